/*
 * Adapts the GnCommplatform calls to the offline SDK. init only records the app id, the floating
 * box corner and activity results go on to the offline SDK singletons, and the install check
 * reports through its listener. One lazily made instance serves the whole process.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.pay.GamePlayByTradeData;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;

/**
 * The platform GnCommplatform.getInstance finds by name: it hands each call on to the offline SDK.
 */
public class GnCommplatformImpl extends GnCommplatformImplForBase {
    private static final String TAG = "GnCommplatformImpl";
    private static GnCommplatformImpl sInstance;

    private GnCommplatformImpl() {
    }

    /**
     * Synchronized so that concurrent first calls still make only one instance; ctx is not used.
     */
    public static synchronized GnCommplatformImpl getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new GnCommplatformImpl();
        }
        return sInstance;
    }

    @Override
    public void init(Context context, GnEType type, String appId) {
        // context and type are ignored; only the app id is kept, in GnCommonConfig.sAppId.
        GnCommonConfig.sAppId = appId;
    }

    /**
     * Only checks: the listener hears onComplete when the plugin is installed, and nothing otherwise.
     */
    @Override
    public boolean checkLocalEnvironment(Activity act, GnBaseInstallListener listener) {
        // checkInstanllState comes from the base class; listener is used only when the plugin is
        // installed, so it may be null otherwise.
        boolean installed = checkInstanllState(act);
        if (installed) {
            listener.onComplete();
        }
        return installed;
    }

    @Override
    public void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel model) {
        GamePlatformImpl.getInstance().setFloatingBoxOriginPosition(model);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any exception from the pay side is logged and dropped, so the host's
            // onActivityResult never throws from here.
            GamePlayByTradeData.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }
}
