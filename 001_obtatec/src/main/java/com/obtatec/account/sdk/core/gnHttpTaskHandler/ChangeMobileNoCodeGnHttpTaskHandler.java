/*
 * Handles the reply to a mobile-change request that has no code. After base success handling it
 * reports the change and saves the new number tn as the stored old username. It then broadcasts
 * the new number and the user id inside the host app. Each success reads the username that the
 * previous success saved, which links one change to the next.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.content.Intent;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.vo.httpParVo.ChangeMobileNoCodeHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class ChangeMobileNoCodeGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private static final String NEW_PHONE_NUMBER = "newPhoneNumber";
	private static final String NEW_PHONE_UID = "newPhoneUid";
	private static final String CHANGE_MOBILE_SUCESS_BROADCAST_ACTION = "com.obtatec.changeMobileSucess";
	private static final String TAG = "ChangeMobileNoCodeGnHttpTaskHandler";

	public ChangeMobileNoCodeGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}

	@Override
	public int getSuccessCode() {
		return 401;
	}

	@Override
	public int getFailCode() {
		return 400;
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		ChangeMobileNoCodeHttpParVo vo = (ChangeMobileNoCodeHttpParVo) httpParVo;
		// This read must come before saveOldUsername overwrites the value. That way the statistic
		// pairs the previously saved name, or an empty string if none was saved, with the new
		// number. Swapping the two steps would report the new number twice.
		String oldUsername = GNAccountSDKApplication.getSp().getString("oldUsername",
				"");
		StaticsAssistant.getInstance().submitChangePhoneResult(oldUsername, vo.getTn());
		LogUtil.e("changeMobileNoCode success");
		GnSDKCommonUtils.saveOldUsername(vo.getTn());
		sendChangeMobileBroadCast(vo);
	}

	/**
	 * The extras use the keys newPhoneNumber and newPhoneUid. setPackage keeps the broadcast
	 * inside the host app.
	 */
	private void sendChangeMobileBroadCast(ChangeMobileNoCodeHttpParVo vo) {
		Intent intent = new Intent();
		intent.setAction(CHANGE_MOBILE_SUCESS_BROADCAST_ACTION);
		intent.setPackage(GNAccountSDKApplication.getInstance().getContext().getPackageName());
		intent.putExtra(NEW_PHONE_NUMBER, vo.getTn());
		intent.putExtra(NEW_PHONE_UID, GNAccountSDKApplication.getInstance()
				.getUser_id());
		GNAccountSDKApplication.getInstance().getContext().sendBroadcast(intent);
	}

}
