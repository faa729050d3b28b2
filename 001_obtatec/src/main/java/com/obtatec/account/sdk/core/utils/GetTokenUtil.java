/*
 * Builds the JSON text that callers receive when they ask for an account token.
 * getMainAccountTokenInfo works from the SDK's in-memory login state and the calling package's
 * signing digests. getPlayerTokenInfo works from stored account and player rows, and may first run
 * an auto-login task to create a missing player row. Both return an "unlogin" JSON when no one is
 * logged in. Both hand a server response that contains "status" back unchanged. Otherwise they
 * merge the token ("as"), the optional level ("ul") and the player fields into one JSON string.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenUtil {

    /**
     * Returns unlogin JSON, a passed-through server failure, a fixed "get token error" JSON, or
     * the merged token JSON. It may block the calling thread while a login is in progress.
     */
    public static String getMainAccountTokenInfo(Context context, final String appid) {
        String info = null;
        String username = null;
        String user_id = null;
        final long threadId = Thread.currentThread().getId();
        GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
        String unlogin = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
        LogUtil.i("getInfo thread = " + threadId);
        AccountStatus status = app.getStatus();
        LogUtil.i("status = " + status);
        switch (status) {
            case UNLOGIN:
                return unlogin;
            case LOGINING:
                // Polls every 300 ms until the status leaves LOGINING. An interrupt is only
                // logged, so the wait goes on.
                while (AccountStatus.LOGINING == app.getStatus()) {
                    try {
                        Thread.sleep(300);
                        LogUtil.i("WAIT FOR LOGINING");
                    } catch (InterruptedException e) {
                        LogUtil.e("getInfo() exception=" + e);
                        e.printStackTrace();
                    }
                }
                // Any other end state falls through to the LOGIN case on purpose, so the username
                // and user id are read only after the login has finished.
                if (AccountStatus.UNLOGIN == app.getStatus()) {
                    return unlogin;
                }
            case LOGIN:
                username = app.getUsername();
                user_id = app.getUser_id();
                break;
            default:
                return unlogin;
        }

        String packageSignatures = null;
        String signatures = new SignUtil(context).getSign(context .getPackageName());

        // The server receives "packageName:digests", where digests is SignUtil's concatenated MD5
        // string. It is "" when the signatures cannot be read, giving "packageName:".
        packageSignatures = context.getPackageName() + ":" + signatures;
        // No gvCode is sent on this path; the request is identified by the app id and the package
        // signature.
        String value = getTokenWithSignatures(appid, null, packageSignatures);

        String as = null;
        String ul = null;
        String pid = null;
        String player_na = null;
        if (null != value) {
            try {
                // The player lookup sits inside the try, so a database exception also produces the
                // "get token error" result.
                PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appid);
                if (null != playerInfoRowEntity) {
                    pid = playerInfoRowEntity.getPid();
                    player_na = playerInfoRowEntity.getNa();
                }
                JSONObject object = new JSONObject(value);
                // A "status" key marks a failure reply, which is returned to the caller as is.
                if (object.has("status")) {
                    info = value;
                } else {
                    as = object.getString("as");
                    // pid and player_na are added only when a player row exists for appid and the
                    // reply also has "ul".
                    if (object.has("ul") && null != pid) {
                        ul = object.getString("ul");
                        info = "{\"user_id\":\"" + user_id + "\",\"tel_no\":\"" + username + "\",\"pid\":\"" + pid + "\",\"player_na\":" + JSONObject.quote(player_na) + ",\"token\":" + as
                                + ",\"ul\":" + ul + "}";
                    } else if (object.has("ul")) {
                        ul = object.getString("ul");
                        info = "{\"user_id\":\"" + user_id + "\",\"tel_no\":\"" + username + "\",\"token\":" + as + ",\"ul\":" + ul + "}";
                    } else {
                        info = "{\"user_id\":\"" + user_id + "\",\"tel_no\":\"" + username + "\",\"token\":" + as + "}";
                    }
                    // Usage is reported only on the success branch, not when the server reports a
                    // status.
                    GnSDKCommonUtils.submitCallInterfaceResult(appid, "获取Token");
                }
            } catch (Exception e) {
                LogUtil.e("getInfo() exception=" + e);
                e.printStackTrace();
                info = "{\"status\":\"login\",\"reason\":\"get token error\"}";
            }
        } else {
            info = "{\"status\":\"login\",\"reason\":\"get token error\"}";
        }
        LogUtil.i(info);
        return info;
    }

    /**
     * Unlike the main-account path, this takes the user id and passkey from stored rows rather
     * than from the in-memory login state. It returns null when the token request itself returns
     * null.
     */
    public static String getPlayerTokenInfo(final String packageAppid, final String appid, final String channel) {
        String returnValue = null;
        AccountInfoMainRowEntity accountInfo = getAccountInfo(packageAppid);
        if (isUnlogin(accountInfo)) {
            return "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
        }
        // A user with no player row for this appid gets one through the auto-login request before
        // the token is fetched.
        PlayerInfoRowEntity playerInfo = getPlayerInfo(accountInfo.getU(), appid);
        if (playerInfo == null) {
            createPlayerInfo(appid, channel, accountInfo);
            // The check only passes if, at this point, the newest stored player row of any app
            // belongs to appid. This relies on createPlayerInfo having stored its row before this
            // read.
            playerInfo = getCreatedPlayerInfo();
            if(!isCreatePlayerInfoSuccess(playerInfo,appid)){
                return ResponseCode.getErrorResult("unlogin", "unlogin", 91001, "get playerInfo fail");
            }
        }
        String result = getToken(appid, accountInfo.getU(),
                GnSDKCommonUtils.decodePasskey(accountInfo.getPk()));

        if (null != result) {
            try {
                JSONObject resultObj = new JSONObject(result);
                // A reply carrying "status" is returned unchanged, as in getMainAccountTokenInfo.
                if (getTokenFail(resultObj)) {
                    returnValue = result;
                } else {
                    returnValue = buildReturnValue(accountInfo, playerInfo, resultObj);
                }
            } catch (Exception e) {
                LogUtil.e("getInfo() exception=" + e);
                // Parse failures, and an "as" that is not a JSON object, end here with code 91020
                // and the exception text as the detail.
                returnValue = ResponseCode.getErrorResult("login", "get token error",
                        91020, e.toString());
            }
        }
        return returnValue;
    }

    private static PlayerInfoRowEntity getCreatedPlayerInfo() {
        return DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
    }

    /**
     * Builds the reply with JSONObject, so every value is escaped correctly. The ul, pid and
     * player_na keys are left out when they are empty or null; user_id, tel_no and token are
     * always put.
     */
    private static String buildReturnValue(AccountInfoMainRowEntity accountInfo, PlayerInfoRowEntity playerInfoRowEntity, JSONObject resultObj)
            throws JSONException {
        String username = accountInfo.getTn();
        String userId = accountInfo.getU();
        String playerId = playerInfoRowEntity.getPid();
        String playerNa = playerInfoRowEntity.getNa();
        // Throws JSONException if "as" is missing or is not an object; the caller turns that into
        // the 91020 error.
        JSONObject tokenObj = resultObj.getJSONObject("as");
        String userLevel = "";
        if (resultObj.has("ul")) {
            userLevel = resultObj.getString("ul");
        }
        JSONObject infoObj = new JSONObject();
        infoObj.put("user_id", userId);
        infoObj.put("tel_no", username);
        infoObj.put("token", tokenObj);
        if (!TextUtils.isEmpty(userLevel)) {
            infoObj.put("ul", userLevel);
        }
        if (!TextUtils.isEmpty(playerId)) {
            infoObj.put("pid", playerId);
        }
        if (!TextUtils.isEmpty(playerNa)) {
            infoObj.put("player_na", playerNa);
        }
        return infoObj.toString();
    }

    private static boolean getTokenFail(JSONObject resultObj) {
        return resultObj.has("status");
    }

    private static boolean isCreatePlayerInfoSuccess(
            PlayerInfoRowEntity playerInfoRowEntity,String appid) {
        // Throws if appid is null, because equals is called on it.
        return playerInfoRowEntity !=null && appid.equals(playerInfoRowEntity.getA());
    }

    /**
     * Sends an auto-login request for this app and channel, using the account's user id and
     * decoded passkey.
     */
    public static void createPlayerInfo(final String appid, final String channel, AccountInfoMainRowEntity accountInfo) {
        new GSPAutoLoginGnHttpTaskHandler(
                new HttpTaskCommand<GSPAutoLoginHttpParVo>(new HttpTaskCommandAssistInfo(),
                        new GSPAutoLoginHttpParVo(appid, accountInfo.getU(), PassKeyUtil.decodePasskey(accountInfo.getPk()), channel))).excute();
    }

    private static PlayerInfoRowEntity getPlayerInfo(final String u, final String appid) {
        return DaoFactory.getAccountInfoMainDao()
                .getPlayerInfo(u, appid);
    }

    private static boolean isUnlogin(AccountInfoMainRowEntity accountInfo) {
        return accountInfo == null || TextUtils.isEmpty(accountInfo.getU());
    }

    /**
     * With an empty appid, the account comes from the newest player row of any app; with no player
     * row there is no account (null).
     */
    private static AccountInfoMainRowEntity getAccountInfo(String appid) {
        PlayerInfoRowEntity playerInfoRowEntity = null;
        if (TextUtils.isEmpty(appid)) {
            playerInfoRowEntity = getCreatedPlayerInfo();
        } else {
            playerInfoRowEntity = DaoFactory.getAccountInfoMainDao()
                    .getLastPlayerInfo(appid);
        }
        if (playerInfoRowEntity == null) {
            return null;
        }
        return DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfoRowEntity.getU());
    }

    /**
     * Requests a token with the account's user id and passkey. The thread logging helps trace the
     * calling thread, since callers may block on the network.
     */
    public static String getToken(String appId, String u, String pk) {
        final long threadId = Thread.currentThread().getId();
        final String threadName = Thread.currentThread().getName();
        LogUtil.i("ThreadId=" + threadId + ", ThreadName=" + threadName);
        GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(appId, u, pk);
        return GnSDKCommonUtils.getToken(getTokenHttpParVo);
    }

    /**
     * Requests a token identified by the app id, an optional gvCode and the "package:digest"
     * string set as hapk. No user credentials are sent.
     */
    public static String getTokenWithSignatures(String appId, String gvCode, String signatures) {
        final long threadId = Thread.currentThread().getId();
        final String threadName = Thread.currentThread().getName();
        LogUtil.i("ThreadId=" + threadId + ", ThreadName=" + threadName);
        GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(appId, gvCode);
        getTokenHttpParVo.setHapk(signatures);
        return GnSDKCommonUtils.getToken(getTokenHttpParVo);
    }
}
