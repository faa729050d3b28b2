/*
 * Requests the draw-over-other-apps permission on Android M and later. When the check fails, a
 * dialog that cannot be cancelled offers to open this package's overlay-permission settings page,
 * started for a result with a fixed request code. The host activity must forward onActivityResult
 * here; that method checks the permission again and shows a toast with the outcome.
 * Settings.canDrawOverlays and the settings action are reached by reflection, so a missing method
 * means "denied" and a missing field means the local action string is used.
 */
package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OverlayPermissionManager {
    public static final String ACTION_MANAGE_OVERLAY_PERMISSION = "android.settings.action.MANAGE_OVERLAY_PERMISSION";
    public static final String PACKAGE = "package:";
    private static final String TAG = "OverlayPermissionManager";
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 0xFF;

    /**
     * Does nothing when Utils.isAndroidM is false or when the permission is already granted.
     */
    public static void requestFloatWindowsPermission(Activity activity) {
        if (!Utils.isAndroidM()) {
            return;
        }

        if (!getCanDrawOverlays(activity)) {
            PermissionRequestDialog dialog = new PermissionRequestDialog(activity);
            dialog.show();
        }
    }

    /**
     * The toast depends on the permission state after returning from settings, not on resultCode
     * or data.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (OVERLAY_PERMISSION_REQ_CODE != requestCode) {
            return;
        }
        if (getCanDrawOverlays(activity)) {
            ToastUtils.showLimited(CommonR.string.zzz_overlay_permission_granted_success);
        } else {
            ToastUtils.showLimited(CommonR.string.zzz_overlay_permission_granted_failed);
        }
    }

    /**
     * Calls the static Settings.canDrawOverlays by reflection and turns the result into a String
     * and then a Boolean, so anything other than "true" counts as false. Any exception is logged
     * and also gives false.
     */
    private static boolean getCanDrawOverlays(Activity activity) {
        boolean canDrawOverlays = false;
        try {
            Class<?>[] parameterTypes = { Context.class };
            Method method = Settings.class.getMethod("canDrawOverlays", parameterTypes);
            Object object = method.invoke(null, activity);
            canDrawOverlays = Boolean.valueOf(String.valueOf(object));
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return canDrawOverlays;
    }

    /**
     * Cannot be closed by the back key or an outside tap, so the user must press cancel, close or
     * go-to-settings.
     */
    private static class PermissionRequestDialog extends Dialog {
        protected Activity mActivity;

        public PermissionRequestDialog(Activity activity) {
            super(activity, CommonR.style.zzz_quit_dialog);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mActivity = activity;
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(CommonR.layout.zzz_request_permission_layout);
            setListener();
        }

        /**
         * Cancel and close share one listener that reports failure and dismisses. The settings
         * button dismisses first, then starts the settings page for a result through the stored
         * activity.
         */
        private void setListener() {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showLimited(CommonR.string.zzz_overlay_permission_granted_failed);
                    dismiss();
                }
            };
            findViewById(CommonR.id.zzz_permission_cancel).setOnClickListener(listener);
            findViewById(CommonR.id.zzz_request_permission_close).setOnClickListener(listener);
            findViewById(CommonR.id.zzz_go_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Uses Settings.ACTION_MANAGE_OVERLAY_PERMISSION when that field is present
                    // and the local constant otherwise; the "package:" URI points the settings
                    // page at this app's entry.
                    Intent overlayIntent = new Intent(getStaticField(Settings.class,
                            "ACTION_MANAGE_OVERLAY_PERMISSION", ACTION_MANAGE_OVERLAY_PERMISSION),
                            Uri.parse(PACKAGE + mActivity.getPackageName()));
                    mActivity.startActivityForResult(overlayIntent, OVERLAY_PERMISSION_REQ_CODE);
                }
            });
        }

        /**
         * Returns the named static field's value as a string, or defaultValue when the field is
         * missing, cannot be read or holds null.
         */
        private static String getStaticField(
                final Class cls, String fieldName, String defaultValue) {
            String returnValue = defaultValue;
            try {
                Field field = cls.getField(fieldName);
                if (null != field) {
                    Object object = field.get(null);
                    if (null != object) {
                        returnValue = String.valueOf(object);
                    }
                }
            } catch (Exception e) {
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            }
            return returnValue;
        }
    }
}
