/*
 * Links the game service to the account SDK. init must run first so the SDK's store and status are
 * ready. getAccountInfo reads this game's last player from that store, and loginMainAccount logs
 * the main account into the game hall. loadForumToken then asks with the token that login left in
 * sToken. Each success ends in AccountManager.updateAccountFromBIInfo, so AccountManager holds the
 * current account. Failures show as the listener's error or as the login-failed event.
 */
package com.obtatec.gameservice.account.gionee;

import android.app.Activity;
import android.content.Context;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.AccountInfoMainDao;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GetTokenUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.account.AccountConstants;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.constant.UrlConstant;
import com.obtatec.gameservice.forum.ForumStatus;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.AccountPreferenceManager;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gsp.common.GnCommonConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The game service's link to the account SDK: the account signed into this game (app id
 * GnCommonConfig.sAppId), its login at the game hall and its forum token.
 */
public class GNAccountManager {
    private static final String TAG = "GNAccountManager";
    /**
     * Key of the forum token in the game hall's reply.
     */
    private static final String FORUM_TOKEN = "forumToken";
    /** The account token of the last game-hall login, which the forum token is asked with. */
    private static String sToken;

    /**
     * Must run before getAccountInfo or loginMainAccount, which read the account SDK's context and
     * its store through the DAOs.
     */
    public static void init() {
        GNAccountSDKApplication.getInstance().init(CommonApplication.getInstance().getApplicationContext());
        GnSDKCommonUtils.initStatus();
    }

    /**
     * Reads the account signed into this game from the account SDK's store into AccountManager; the
     * listener, if any, gets the BiInfo, or "unlogin" when there is none.
     */
    public static void getAccountInfo(GetInfoListener listener) {
        BiInfo info = null;
        AccountInfoMainDao dao = DaoFactory.getAccountInfoMainDao();
        // The player row links the account to this game's app id. With no player row, account
        // stays null and the listener gets "unlogin".
        PlayerInfoRowEntity player = dao.getLastPlayerInfo(GnCommonConfig.sAppId);
        AccountInfoMainRowEntity account = player == null ? null : dao.getAccountHostInfo(player.getU());
        if (account != null) {
            // The stored passkey is decoded before it goes into BiInfo. player is non-null here,
            // because account is only read when a player exists.
            info = new BiInfo(PassKeyUtil.decodePasskey(account.getPk()), account.getU(), account.getTn(),
                    player.getPid());
            AccountManager.updateAccountFromBIInfo(info);
        }
        // AccountManager has already been updated at this point, so a call with a null listener
        // still refreshes the account.
        if (listener == null) {
            return;
        }
        if (info != null) {
            listener.onSucess(info);
        } else {
            listener.onError("unlogin");
        }
    }

    /**
     * Runs on a worker thread: the main account's token from the account SDK, then the game-hall
     * auto-login with it. A signed reply with the account logs the user in (event 1); anything else
     * fires event 11.
     */
    public static void loginMainAccount() {
        try {
            Context context = GNAccountSDKApplication.getInstance().getContext();
            JSONObject tokenInfo = new JSONObject(GetTokenUtil.getMainAccountTokenInfo(context, GnCommonConfig.sAppId));
            // When the SDK's reply carries the login-status field, the token fields are not read
            // and control falls through to the failure event.
            if (!tokenInfo.has(AccountConstants.ACCOUNT_LOGIN_STATUS)) {
                String token = tokenInfo.getString(AccountConstants.ACCOUNT_TOKEN);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(AccountConstants.ACCOUNT_UUID, tokenInfo.getString(AccountConstants.ACCOUNT_USER_ID));
                params.put(AccountConstants.ACCOUNT_NAME, tokenInfo.getString(AccountConstants.ACCOUNT_TEL_NO));
                params.put(AccountConstants.ACCOUNT_TOKEN, token);
                String response = JsonUtils.postData(UrlConstant.ACCOUNT_AUTO_LOGIN_URL, params);
                // Both the signature check and the account field must pass. A signed reply without
                // the account falls through to the failure event.
                if (JsonUtils.hasGioneeSign(response) && new JSONObject(response).has(AccountConstants.ACCOUNT)) {
                    // sToken is set only here, so loadForumToken run before a successful login
                    // posts a null token.
                    sToken = token;
                    // The local account is refreshed before onAutoLoginSuccess handles the reply.
                    updateAccount(params.get(AccountConstants.ACCOUNT_UUID));
                    AccountManager.onAutoLoginSuccess(response, true);
                    return;
                }
                LogUtils.logd(TAG, "autologin " + response);
            }
        } catch (Exception e) {
            // JSON errors, missing fields and any exception from the call all end at the same
            // failure event below.
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        GameListenerManager.onEvent(GameListenerManager.ON_LOGIN_FAILED);
    }

    /**
     * AccountManager takes the account the game hall logged in, with its player in this game, which
     * the account server makes when the account has none here yet (it was signed in by another app).
     */
    private static void updateAccount(String userId) {
        AccountInfoMainDao dao = DaoFactory.getAccountInfoMainDao();
        AccountInfoMainRowEntity account = dao.getAccountHostInfo(userId);
        // A missing account row throws here. loginMainAccount's catch then turns that into the
        // failure event.
        String passKey = PassKeyUtil.decodePasskey(account.getPk());
        if (dao.getPlayerInfo(userId, GnCommonConfig.sAppId) == null) {
            GetTokenUtil.createPlayerInfo(GnCommonConfig.sAppId, "", account);
        }
        // The player is read again after createPlayerInfo so a newly made pid is used. If it is
        // still absent, BiInfo gets a null pid.
        PlayerInfoRowEntity player = dao.getPlayerInfo(userId, GnCommonConfig.sAppId);
        AccountManager.updateAccountFromBIInfo(new BiInfo(passKey, userId, account.getTn(), player == null ? null : player.getPid()));
    }

    /**
     * On a worker thread: asks the game hall for the forum token of the logged-in user and stores it
     * with the time it was got.
     */
    public static void loadForumToken() {
        // The caller gets no result, and a failure is only logged.
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(AccountConstants.ACCOUNT_UUID, AccountManager.getUUID());
                params.put(AccountConstants.ACCOUNT_TOKEN, sToken);
                String response = JsonUtils.postData(UrlConstant.ACCOUNT_TOKEN_URL, params);
                try {
                    // An unsigned reply leaves the stored token and its time unchanged.
                    if (JsonUtils.hasGioneeSign(response)) {
                        AccountPreferenceManager.putString(AccountConstants.ACCOUNT_FORUM_TOKEN,
                                new JSONObject(response).getString(FORUM_TOKEN));
                        // The fetch time and the reset flag are set only after the token is
                        // stored.
                        ForumStatus.setForumTokenGetTime(System.currentTimeMillis());
                        ForumStatus.setNeedResetForumToken(true);
                    }
                } catch (Exception e) {
                    LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                }
            }
        });
    }

    public static void login(Activity activity) {
        GamePlatformImpl.getInstance().loginAccountAuto(activity, true);
    }

    /**
     * Switching to another account signs the current one out, so the sign-in runs again with its
     * login page.
     */
    public static void switchSubAccount(Activity activity) {
        AccountUtil.logout(AccountManager.getUUID());
        login(activity);
    }
}
