/*
 * Tracks the signed-in account in two places: an in-memory AccountInfo for user id, name, pass key
 * and play id, and profile fields plus a login flag persisted through AccountPreferenceManager.
 * init must run before the plain getters and setters, which use the shared AccountInfo without a
 * null check; only isAccountChanged and isUserIdChanged create it on demand. autoLogin checks the
 * network, fetches server time on a worker thread and, only if that succeeds, hands over to
 * GNAccountManager. onAutoLoginSuccess then saves the profile and raises LOGIN_SUCCESS. Results
 * reach listeners as GameListenerManager events.
 */
package com.obtatec.gameservice.account;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.gameservice.account.gionee.GNAccountManager;
import com.obtatec.gameservice.common.BitmapManager;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.AccountPreferenceManager;
import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gameservice.utils.FileUtil;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {
	private static final String TAG = "AccountManager";

	private static final String ACCOUNT_NAME_KEY = "account_name_key";
	private static final String ACCOUNT_NICK_KEY = "nick_name_key";
	private static final String ACCOUNT_SEX_KEY = "nick_sex_key";
	private static final String ACCOUNT_ICON_URL_KEY = "icon_url_key";
	private static final String ACCOUNT_FAVOR_KEY = "nick_favor_key";
	private static final String UUID_KEY = "account_uuid_key";
	private static final String LAST_CHECK_TIME_KEY = "last_check_time_key";
	private static final String USER_LOGIN_STATUS_KEY = "user_login_status_key";
	private static final String ACCOUNT_VIP_LEVEL = "account_vip_level_key";
	/**
	 * Compared with the reply's code as a string by isVipLevelInvalid.
	 */
	private static final String VIP_LEVEL_INVALID = "1";

	private final static String APP_ID = "app_id";

	/**
	 * A reply code equal to this makes isLoginExpired clear the login.
	 */
	private static final String LOGIN_EXPIRED = "0";

	/**
	 * Shared by every static method; it stays null until init, isAccountChanged or isUserIdChanged
	 * creates it.
	 */
	private static AccountInfo sCurAccountInfo;

	public static void init() {
		sCurAccountInfo = new AccountInfo();
	}

	public static void resetData() {
		// Clears the fields in place and keeps the same object; throws if init has not run.
		sCurAccountInfo.reset();
	}

	public static boolean getLoginStatus() {
		return AccountPreferenceManager.getBoolean(USER_LOGIN_STATUS_KEY,
				false);
	}

	/**
	 * Persists the flag first, then fires LOGIN_SUCCESS when isLogin is true and ACCOUNT_OFFLINE
	 * otherwise.
	 */
	public static void setLoginStatus(boolean isLogin, boolean isOfflineGame) {
		AccountPreferenceManager.putBoolean(USER_LOGIN_STATUS_KEY, isLogin);
		onStatusChange(isLogin, isOfflineGame);
	}

	private static void onStatusChange(boolean isLogin, boolean isOfflineGame) {
		if (isLogin) {
			GameListenerManager.onEvent(GameListenerManager.LOGIN_SUCCESS);

		} else {
			GameListenerManager
					.onEvent(GameListenerManager.ACCOUNT_OFFLINE);
		}
	}

	public static void autoLogin() {
		// With no network the failure event fires at once and no statistics or login request is
		// sent.
		if (!Utils.hasNetwork()) {
			GameListenerManager.onEvent(GameListenerManager.ON_LOGIN_FAILED);

			return;
		}

		StatisHelper.get().send("账户", "自动登录");

		// login runs on the thread pool while updateAccountInfo is called right away on this
		// thread; neither waits for the other.
		loginAsync();
		updateAccountInfo(null);

	}

	public static void updateAccountInfo(GetInfoListener listener) {

		GNAccountManager.getAccountInfo(listener);

	}

	public static void updateAccountFromBIInfo(BiInfo biInfo) {

		String passKey = biInfo.getPk();
		String userId = biInfo.getUid();
		String accountName = biInfo.getTn();
		String playId = biInfo.getPlayerId();

		// Each value goes through the AccountInfo setters, so a null field from biInfo does not
		// reach the getters as null.
		sCurAccountInfo.setUserId(userId);
		sCurAccountInfo.setAccountName(accountName);
		sCurAccountInfo.setPassKey(passKey);
		sCurAccountInfo.setPlayId(playId);

	}

	private static void loginAsync() {
		ThreadPoolUtil.post(new Runnable() {

			@Override
			public void run() {
				login();
			}
		});
	}

	private static void login() {
		String serverTime = getServiceTime();

		// The time value is used only as a gate: an empty result fails the login, and any other
		// value goes on to loginAsync's main-account login.
		if (serverTime.isEmpty()) {

			GameListenerManager
					.onEvent(GameListenerManager.ON_LOGIN_FAILED);
			return;
		}

		GNAccountManager.loginMainAccount();
	}

	// Server time in seconds, or an empty string if it could not be fetched
	private static String getServiceTime() {
		String response = JsonUtils
				.postData("https://accounts.example/api/account/gettime/");
		if (!JsonUtils.hasGioneeSign(response)) {
			LogUtils.logd(TAG, "getServiceTime" + response);
			return "";
		}

		try {
			// The reply nests the api object as a string, so it is parsed a second time before
			// Date is read.
			JSONObject jsonObject = new JSONObject(response);
			JSONObject api = new JSONObject(
					jsonObject.getString(AccountConstants.ACCOUNT_API));
			String dateString = api
					.getString(AccountConstants.ACCOUNT_SERVER_DATE);

			SimpleDateFormat formatter = new SimpleDateFormat(
					"EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
			Date date = formatter.parse(dateString);
			// Milliseconds divided by 1000 drops the remainder, for example 1500 ms becomes "1".
			return String.valueOf(date.getTime() / 1000);
		} catch (JSONException e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		} catch (ParseException e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}

		return "";
	}

	public static void onAutoLoginSuccess(String response, boolean isOfflineGame) {
		saveUserInfo(response);
		setLoginStatus(true, isOfflineGame);
	}

	/**
	 * Fields are saved in order. A missing required key throws and skips every later save,
	 * including the icon and the forum token. A missing or non-numeric sex is saved as 0.
	 */
	private static void saveUserInfo(String loginResponse) {
		try {
			JSONObject loginInfo = new JSONObject(loginResponse);
			// A reply without an account object saves nothing and raises no error.
			if (!loginInfo.has(AccountConstants.ACCOUNT)) {
				return;
			}
			JSONObject account = loginInfo.getJSONObject(AccountConstants.ACCOUNT);

			saveUUID(account.getString(AccountConstants.ACCOUNT_UUID));
			saveAccountName(account.getString(AccountConstants.ACCOUNT_USER_NAME));
			saveLastCheckTime(account.getString(AccountConstants.ACCOUNT_LLTIME));
			saveNickName(account.getString(AccountConstants.ACCOUNT_NICK_NAME));
			saveSex(account.optInt(AccountConstants.ACCOUNT_SEX));
			saveFavorType(account
					.optString(AccountConstants.ACCOUNT_FAVOR_TYPE));
			saveUserVIPLevel(account.optString(AccountConstants.ACCOUNT_VIP_LEVEL));

			String icon = account.optString(AccountConstants.ACCOUNT_USER_ICON);
			saveIconUrl(icon);
			// Starts a background download of the icon; the icon URL was stored on the line above.
			checkUserIcon(icon);

			loadForumToken();

		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}
	}

	private static void loadForumToken() {
		GNAccountManager.loadForumToken();
	}

	public static boolean isAccountChanged(String account) {
		if (null == sCurAccountInfo) {
			init();
			return true;
		} else {
			// A null or changed name counts as a change; TextUtils.equals treats two nulls as
			// equal.
			return !TextUtils.equals(account, sCurAccountInfo.getAccountName());
		}
	}

	public static boolean isUserIdChanged(String userId) {
		if (null == sCurAccountInfo) {
			init();
			return true;
		} else {
			return !TextUtils.equals(userId, sCurAccountInfo.getUserId());
		}

	}

	public static void setUserId(String userId) {
		sCurAccountInfo.setUserId(userId);
	}

	public static void setAccountName(String accountName) {
		sCurAccountInfo.setAccountName(accountName);
	}

	

	private static void saveAccountName(String accountName) {
		AccountPreferenceManager.putString(ACCOUNT_NAME_KEY, accountName);
	}

	public static String getAccountName() {

		return sCurAccountInfo.getAccountName();
	}

	public static String getPassKey() {
		return sCurAccountInfo.getPassKey();
	}

	public static String getNickName() {
		String nickName = AccountPreferenceManager.getString(ACCOUNT_NICK_KEY);
		if (TextUtils.isEmpty(nickName)) {
			// Falls back to the in-memory account name when no nickname is stored.
			nickName = getAccountName();
		}
		return nickName;
	}

	public static void saveNickName(String nickName) {
		AccountPreferenceManager.putString(ACCOUNT_NICK_KEY, nickName);
	}

	public static void saveSex(int sex) {
		AccountPreferenceManager.putInt(ACCOUNT_SEX_KEY, sex);
	}

	public static Bitmap getUserIcon() {
		// The cache is keyed by account name. On a miss, a download from the stored URL starts and
		// the default drawable is returned at once.
		Bitmap bitmap = BitmapManager.getFromCache(getAccountName());
		Resources res = Utils.getResources();
		if (bitmap == null) {
			checkUserIcon(getIconUrl());

			return BitmapFactory.decodeResource(res, CommonR.drawable.zzz_user_icon);
		}
		return BitmapManager.makeAccountRoundCorner(bitmap);
	}

	private static String getIconUrl() {
		return AccountPreferenceManager.getString(ACCOUNT_ICON_URL_KEY);
	}

	public static void saveFavorType(String favorType) {
		// An empty or missing favor type removes the key instead of storing "".
		if (TextUtils.isEmpty(favorType)) {
			AccountPreferenceManager.remove(ACCOUNT_FAVOR_KEY);
		} else {
			AccountPreferenceManager.putString(ACCOUNT_FAVOR_KEY, favorType);
		}

	}

	public static void saveIconUrl(final String iconUrl) {
		AccountPreferenceManager.putString(ACCOUNT_ICON_URL_KEY, iconUrl);
	}

	private static void checkUserIcon(final String iconUrl) {
		ThreadPoolUtil.post(new Runnable() {

			@Override
			public void run() {
				// Downloads first, then looks the bitmap up in the cache under the URL. A miss
				// stops the task before anything is copied.
				File downloadedFile = BitmapManager.downloadImage(iconUrl);
				final Bitmap bitmap = BitmapManager.getFromCache(iconUrl);
				if (bitmap == null) {
					return;
				}
				// The bitmap here only confirms the download decoded, so it is recycled before the
				// file copy.
				Utils.recycleBitmap(bitmap);
				File accountIconFile = BitmapManager.getCacheFile(getAccountName());
				if (downloadedFile == null || accountIconFile == null) {
					return;
				}

				// Copies the downloaded file to the cache file for the account name, the same key
				// getUserIcon reads. The icon event fires only when the copy succeeds.
				boolean isSuccess = FileUtil.copyFile(downloadedFile, accountIconFile);
				if (isSuccess) {
					GameListenerManager.onEvent(GameListenerManager.ACCOUNT_ICON_DOWNLOADED);
				}
			}
		});
	}

	public static String getUUID() {

		// Returns the in-memory user id from the shared AccountInfo.
		return sCurAccountInfo.getUserId();
	}

	public static void saveUUID(String uid) {
		AccountPreferenceManager.putString(UUID_KEY, uid);
	}

	public static void saveLastCheckTime(String time) {
		AccountPreferenceManager.putString(LAST_CHECK_TIME_KEY, time);
	}

	public static void saveUserVIPLevel(String level) {
		AccountPreferenceManager.putString(ACCOUNT_VIP_LEVEL, level);
	}

	public static String getUserVIPLevel() {
		String level = AccountPreferenceManager.getString(ACCOUNT_VIP_LEVEL);
		if (TextUtils.isEmpty(level)) {
			// A missing level reads as "1", matching VIP_LEVEL_DEFAULT.
			level = "1";
		}
		return level;
	}

	public static String appendAccount(String url) {
		StringBuffer buffer = new StringBuffer(url);
		// Example: "a/b" becomes "a/b?uname=N&puuid=U" and "a/b?x=1" becomes
		// "a/b?x=1&uname=N&puuid=U", with N the account name and U the user id.
		boolean hasParameter = url.contains("?");
		if (hasParameter) {
			buffer = buffer.append("&").append(
					AccountConstants.ACCOUNT_USER_NAME + "=");
		} else {
			buffer = buffer.append("?").append(
					AccountConstants.ACCOUNT_USER_NAME + "=");
		}
		buffer.append(getAccountName()).append(
				"&puuid=").append(getUUID());
		return buffer.toString();
	}

	public static boolean isVipLevelInvalid(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (!jsonObject.has(AccountConstants.ACCOUNT_CODE)) {
				return false;
			}
			// Android's getString turns a numeric code into its text, so both 1 and "1" match
			// VIP_LEVEL_INVALID.
			String code = jsonObject.getString(AccountConstants.ACCOUNT_CODE);
			if (!VIP_LEVEL_INVALID.equals(code)) {
				return false;
			}
			return true;
		} catch (JSONException e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
			return false;
		}
	}

	public static String getPlayId() {

		return sCurAccountInfo.getPlayId();
	}

	public static boolean isLoginExpired(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (!jsonObject.has(AccountConstants.ACCOUNT_CODE)) {
				return false;
			}
			String code = jsonObject.getString(AccountConstants.ACCOUNT_CODE);
			if (!LOGIN_EXPIRED.equals(code)) {
				return false;
			}
			LogUtils.logd(TAG, "Data expired" + response);
			// Besides returning true, this clears the stored login as a side effect, so calling it
			// on a reply is not read-only.
			Utils.clearLogin();
			return true;
		} catch (JSONException e) {
		}
		return false;
	}

	public static String appendEncryptedAccount(String url) {
		StringBuffer buffer = new StringBuffer(url);
		boolean hasParameter = url.contains("?");
		if (hasParameter) {
			buffer = buffer.append("&").append(
					AccountConstants.ACCOUNT_TOKEN + "=");
		} else {
			buffer = buffer.append("?").append(
					AccountConstants.ACCOUNT_TOKEN + "=");
		}
		// The token is read from preferences and may be empty if loadForumToken has not stored
		// one.
		buffer.append(getForumToken());
		return buffer.toString();
	}

	public static String getForumToken() {
		return AccountPreferenceManager.getString(AccountConstants.ACCOUNT_FORUM_TOKEN);
	}
}
