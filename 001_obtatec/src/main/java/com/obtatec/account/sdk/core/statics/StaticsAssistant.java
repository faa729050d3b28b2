/*
 * Turns account actions such as registrations, password changes, logins, phone binding and token
 * mismatches into named statistics events passed to StaticsApiWrapper. Most methods take the
 * context from the GNAccountSDKApplication singleton rather than from a parameter, so that
 * application object must be available before they are called; only init and submitStartEvent use
 * the context given to them. Result-style methods encode success as the label "Y" or "N" and
 * attach details in a map.
 */
package com.obtatec.account.sdk.core.statics;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import java.util.HashMap;
import java.util.Map;

public class StaticsAssistant {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static StaticsAssistant sInstance = new StaticsAssistant();

	public static final String[] VALUE_KEYS = { "data_contact", "data_sms", "data_calllog", "data_calendar", "data_wifi" };

	private StaticsAssistant() {
	}

	public static StaticsAssistant getInstance() {
		return sInstance;
	}

	/**
	 * Reports a start as a resume through the wrapper's onResume.
	 */
	public void submitStartEvent(Context context) {
		StaticsApiWrapper.onResume(context);
	}

	public void init(Context context) {
		StaticsApiWrapper.init(context);
	}

	/**
	 * On success the three-argument onEvent is sent with label "Y" and no map. On failure the
	 * label is "N" and the map carries the code, so succ false with errorCode 5 sends "N" with
	 * {"错误类型": 5}.
	 */
	public void submitOneKeyRegisteResult(boolean succ, int errorCode) {
		String succString = succ ? "Y" : "N";
		Map<String, Object> map = new HashMap<String, Object>();
		if (!succ) {
			map.put("错误类型", errorCode);
		}
		if (succ) {
			StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "一键注册", succString);
		} else {
			StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "一键注册", succString, map);
		}
	}

	public void submitSetPasswordOneKeyRegisteResult(boolean succ, int errorCode) {
		String succString = succ ? "Y" : "N";
		Map<String, Object> map = new HashMap<String, Object>();
		if (!succ) {
			map.put("错误类型", errorCode);
		}
		if (succ) {
			StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "带密码注册", succString);
		} else {
			StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "带密码注册", succString, map);
		}
	}

	/**
	 * Unlike the two methods above, the map is created only on failure, so the null map is never
	 * passed on.
	 */
	public void submitDownSMSRegisteResult(boolean succ, int errorCode) {
		String succString = succ ? "Y" : "N";
		Map<String, Object> map = null;
		if (!succ) {
			map = new HashMap<String, Object>();
			map.put("错误类型", errorCode);
		}

		if (succ) {
			StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "下行短信注册", succString);
		} else {
			StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "下行短信注册", succString, map);
		}
	}

	public void submitResetPasswordResult() {
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "重置密码");
	}

	/**
	 * Both numbers are put into the map as given, including null values, and the label is null.
	 */
	public void submitChangePhoneResult(String oldNumber, String newNumber) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("旧手机", oldNumber);
		map.put("新手机", newNumber);
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "更换手机号", null, map);
	}

	/**
	 * The caller key is left out when appKey is null or empty, but the interface name is always
	 * put, even if null.
	 */
	public void submitCallInterfaceResult(String appKey, String interfaceName) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(appKey)) {
			map.put("调用者", appKey);
		}
		map.put("接口名", interfaceName);
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "调用接口", null, map);
	}

	/**
	 * The bound phone number itself is sent as the label.
	 */
	public void submitBindPhoneResult(String bindPhone) {
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "绑定手机号", bindPhone);
	}

	public void submitChangePasswordResult() {
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "修改密码");
	}

	public void submitSetPasswordProtectResult() {
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "密码保护");
	}

	public void submitQQLoginResult() {
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "QQ登录");
	}

	public void submitWeiBoLoginResult() {
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "微博登陆");
	}
	public void submitEmailLoginResult() {
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "Emal登录");
	}
	
	/**
	 * Sends the encrypted IMEI, the ids and the token, plus the current time in milliseconds since
	 * the epoch, with an empty label.
	 */
	public void submitTokenErrorResult(String appID, String token, String localUID, String serverUID) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("IMEI", GNAccountSDKApplication.getInstance().getEncryptedImei());
		params.put("AppID", appID);
		params.put("token", token);
		params.put("localUID", localUID);
		params.put("serverUID", serverUID);
		params.put("time", System.currentTimeMillis());
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance().getContext(), "tokenError", "", params);
	}
}
