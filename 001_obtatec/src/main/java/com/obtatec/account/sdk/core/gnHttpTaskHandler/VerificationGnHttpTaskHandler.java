/*
 * Copies the profile fields of a successful verification reply into the shared bundle, each one
 * only when its key is present. u, na and ptr are stored as strings under user_id, nickname and
 * portrait. ul and sty are stored as ints under userLevel and snsType.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class VerificationGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private static final String TAG = "LoginGnHttpTaskHandler";

	public VerificationGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}

	@Override
	public int getSuccessCode() {
		return 421;
	}

	@Override
	public int getFailCode() {
		return 420;
	}
	
	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		LogUtil.i(TAG, "Verification SUCCESS");
		if (mResponseJSONObject.has("u")) {
			String user_id = mResponseJSONObject.getString("u");
			if (null != user_id) {
				mBundle.putString("user_id", user_id);
			}
		}
		
		if (mResponseJSONObject.has("na")) {
			String nickName = mResponseJSONObject.getString("na");
			if (null != nickName) {
				mBundle.putString("nickname", nickName);
			}
		}
		
		if (mResponseJSONObject.has("ptr")) {
			String portrait = mResponseJSONObject.getString("ptr");
			if (null != portrait) {
				mBundle.putString("portrait", portrait);
			}
		}
		
		if (mResponseJSONObject.has("ul")) {
			// getInt throws JSONException when ul is not a number. The method lets it propagate,
			// so snsType is then never added to the bundle.
			int userLevel = mResponseJSONObject.getInt("ul");
			mBundle.putInt("userLevel", userLevel);
		}
		
		if (mResponseJSONObject.has("sty")) {
			int snsType = mResponseJSONObject.getInt("sty");
			mBundle.putInt("snsType", snsType);
		}
	}
}
