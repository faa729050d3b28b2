/*
 * Handles the reply to a mobile-binding request. It runs the base handler's success handling
 * first. It then reports the bound number tn to StaticsAssistant and broadcasts it with the
 * current user id. The statistic is submitted before the broadcast goes out.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.content.Intent;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.vo.httpParVo.BindMobileNoCodeHttpParVo;

public class BindMobileNoCodeGnHttpTaskHandler extends GnHttpTaskBaseHandler {
    private static final String TAG = "BindMobileNoCodeGnHttpTaskHandler";
    private static final String BIND_MOBILE_SUCESS_BROADCAST_ACTION = "com.obtatec.bindMobileSucess";

    public BindMobileNoCodeGnHttpTaskHandler(HttpTaskCommand command) {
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

    /**
     * Puts tn from the request object and u from the application's current user id into the
     * intent. setPackage limits delivery to the host app's own package, so receivers in other apps
     * do not get it.
     */
    private void bindChangeMobileBroadCast(BindMobileNoCodeHttpParVo vo) {
        Intent intent = new Intent();
        intent.setAction(BIND_MOBILE_SUCESS_BROADCAST_ACTION);
        intent.setPackage(GNAccountSDKApplication.getInstance().getContext().getPackageName());
        intent.putExtra("tn", vo.getTn());
        intent.putExtra("u", GNAccountSDKApplication.getInstance().getUser_id());
        GNAccountSDKApplication.getInstance().getContext().sendBroadcast(intent);
    }

    @Override
    public void handleResponseSuccess() throws Throwable, Exception {
        super.handleResponseSuccess();
        // httpParVo is the inherited request object. The cast throws ClassCastException if this
        // handler is built for any other parameter type.
        BindMobileNoCodeHttpParVo bindMobileNoCodeHttpParVo = (BindMobileNoCodeHttpParVo) httpParVo;
        StaticsAssistant.getInstance().submitBindPhoneResult(bindMobileNoCodeHttpParVo.getTn());
        bindChangeMobileBroadCast(bindMobileNoCodeHttpParVo);
    }
}
