/*
 * Handler for the auto-login request, run through the base excute. The player row joins the
 * request's u and a with the answer's pid and na.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;

/**
 * Logs the user into the app and stores the player the server answers ({"pid","na"}) as the
 * newest player row of that user and app. An error "r" stores nothing.
 */
public class GSPAutoLoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    public GSPAutoLoginGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    public int getSuccessCode() {
        // Both codes are -1; excute never reads them.
        return -1;
    }

    @Override
    public int getFailCode() {
        return -1;
    }

    @Override
    public void handleResponseSuccess() throws Throwable {
        super.handleResponseSuccess();
        // The command must carry a GSPAutoLoginHttpParVo; any other body throws
        // ClassCastException, which excute logs.
        GSPAutoLoginHttpParVo vo = (GSPAutoLoginHttpParVo) httpParVo;
        PlayerInfoRowEntity player = new PlayerInfoRowEntity(vo.getU(), vo.getA(),
                mResponseJSONObject.getString("pid"), mResponseJSONObject.optString("na"));
        DaoFactory.getAccountInfoMainDao().savePlayerInfo(player);
        // Set only after the player row is saved, so a non-null result means the store holds the
        // player.
        setResult(mResponseContent);
    }
}
