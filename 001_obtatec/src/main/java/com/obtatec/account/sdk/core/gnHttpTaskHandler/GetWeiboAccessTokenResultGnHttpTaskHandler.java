/*
 * Turns a server reply into a credential JSON string with access_token, an optional uid and
 * appkey. Every failure hook (wrong content type, empty reply, any error code) gives the same
 * unBind status. The success and fail codes are both -1.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.os.Bundle;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

import org.json.JSONObject;

public class GetWeiboAccessTokenResultGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public GetWeiboAccessTokenResultGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}

	@Override
	protected void handleContentTypeIsWrong() {
		setResult("{\"status\":\"unBind\"}");
	}

	@Override
	protected void doSomeThingWhenHasR(int r, Bundle b, String responseContent) {
		setResult("{\"status\":\"unBind\"}");
	}

	@Override
	protected void handleResponseIsEmpty() {
		setResult("{\"status\":\"unBind\"}");
	}

	@Override
	public int getSuccessCode() {
		return -1;
	}

	@Override
	public int getFailCode() {
		return -1;
	}
	
	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		JSONObject dataObj = mResponseJSONObject.getJSONObject("1");
		String access_token = dataObj.getString("access_token");
		String uid = null;
		if (dataObj.has("cid")) {
			uid = dataObj.getString("cid");
		}
		// Each value's closing quote comes from the next fragment. For example, access_token abc
		// with cid 7 gives {"access_token":"abc","uid":"7","appkey":...}. Without cid the uid part
		// is left out.
		String result = "{\"access_token\":\"" + access_token;
		if (null != uid) {
			result += "\",\"uid\":\"" + uid;
		}
		result += "\",\"appkey\":\"" + "YOUR_WEIBO_APP_KEY" + "\"}";
		setResult(result);
	}
	
}
