/*
 * Static entry points over the singleton session, its preferences, the store and the token
 * request. Everything here except the token call reads the context set by
 * GNAccountSDKApplication.init, so init must run first.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.util.List;

public class GnSDKCommonUtils {

    public static void saveOldUsername(String username) {
        // commit writes synchronously and returns only after the value is stored, unlike apply.
        GNAccountSDKApplication.getSp().edit().putString("oldUsername", username).commit();
    }

    public static void submitCallInterfaceResult(String appid, String name) {
        StaticsAssistant.getInstance().submitCallInterfaceResult(appid, name);
    }

    public static String decodePasskey(String encoded) {
        return PassKeyUtil.decodePasskey(encoded);
    }

    /** Runs the token request on this thread; the answer JSON, or null when there is none. */
    public static String getToken(GetTokenHttpParVo vo) {
        // The cast can't fail: the base handler's result is set only from a String, so this
        // returns that string or null.
        return (String) new GetTokenGnHttpTaskHandler(
                new HttpTaskCommand<GetTokenHttpParVo>(new HttpTaskCommandAssistInfo(), vo)).excute();
    }

    /**
     * Sets the session from the store: the newest stored account is the signed-in one (LOGIN); with
     * none the status is UNLOGIN.
     */
    public static void initStatus() {
        GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
        List<AccountInfoMainRowEntity> accounts = DaoFactory.getAccountInfoMainDao().getAccountHostInfos();
        // getAccountHostInfos lists newest first, so index 0 is the most recently saved account.
        AccountInfoMainRowEntity account = accounts.isEmpty() ? null : accounts.get(0);
        // The account is set before the volatile status, so a thread that reads LOGIN also sees
        // the account fields.
        app.setAccount(account);
        app.setStatus(account == null ? AccountStatus.UNLOGIN : AccountStatus.LOGIN);
    }

    public static String getApkPackageName() {
        // The host app's package name, read from the context set by init.
        return GNAccountSDKApplication.getInstance().getContext().getPackageName();
    }
}
