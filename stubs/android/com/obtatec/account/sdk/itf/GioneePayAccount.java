/*
 * Stand-in for the sign-in service's entry (the account app's SDK side). It shows no login page: where
 * the account app would show one, it signs in as the account its settings name (system properties
 * stub.account.u, stub.account.tel, stub.account.passkey; by default the account the account server
 * stand-in knows), logs it into the app and, once the account server has accepted it, stores it
 * through the project's DaoFactory, as that page would. The token then comes from the project's own
 * GetTokenUtil against the account server.
 */
package com.obtatec.account.sdk.itf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.GetTokenUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import org.json.JSONObject;

public class GioneePayAccount {
    private static GioneePayAccount sInstance;

    private GioneePayAccount() {
    }

    public static synchronized GioneePayAccount getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GioneePayAccount();
        }
        GNAccountSDKApplication.getInstance().init(context);
        GnSDKCommonUtils.initStatus();
        return sInstance;
    }

    /**
     * Off the main thread: signs in first when no account is stored for appId and showLoginPage is
     * true, then asks GetTokenUtil for the player's token. On the main thread: onSucess(json) for an
     * answer without "status", else onError(json).
     */
    public void authenticationForStandalone(Activity activity, final String appId,
            final LoginResultListener listener, final boolean showLoginPage, final String channel) {
        GNAccountSDKApplication.getInstance().setAppid(appId);
        new Thread("GioneePayAccount") {
            @Override
            public void run() {
                if (showLoginPage && !CommonUtil.isAccountLoginByAppid(appId)) {
                    signIn(appId, channel);
                }
                String result = GetTokenUtil.getPlayerTokenInfo(appId, appId, channel);
                if (result == null) {
                    result = "{\"status\":\"login\",\"reason\":\"get token error\"}";
                }
                final String answer = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (hasStatus(answer)) {
                            listener.onError(answer);
                        } else {
                            listener.onSucess(answer);
                        }
                    }
                });
            }
        }.start();
    }

    private static boolean hasStatus(String json) {
        try {
            return new JSONObject(json).has("status");
        } catch (Exception e) {
            return true;
        }
    }

    private static void signIn(String appId, String channel) {
        String u = System.getProperty("stub.account.u", "u_1001");
        String tel = System.getProperty("stub.account.tel", "13800000001");
        String passKey = System.getProperty("stub.account.passkey", "pk-1001-secret");
        if (new GSPAutoLoginGnHttpTaskHandler(new HttpTaskCommand<GSPAutoLoginHttpParVo>(new HttpTaskCommandAssistInfo(),
                new GSPAutoLoginHttpParVo(appId, u, passKey, channel))).excute() == null) {
            return;
        }
        DaoFactory.getAccountInfoMainDao().saveAccountHostInfo(
                new AccountInfoMainRowEntity(u, tel, PassKeyUtil.encodePasskey(passKey)));
        GnSDKCommonUtils.initStatus();
    }
}
