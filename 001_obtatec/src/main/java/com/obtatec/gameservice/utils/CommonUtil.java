/*
 * Reads the telephony device id, turning both a missing id and a refused permission into an empty
 * string so callers never receive null.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CommonUtil {

    /**
     * The device id, or "" when the system refuses it (apps may no longer read it on newer systems).
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
