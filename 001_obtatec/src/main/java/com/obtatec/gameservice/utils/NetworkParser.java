/*
 * Reports the active connection as a short label: wifi, or an operator code followed by 2g, 3g, 4g
 * or unknown for mobile data. It combines ConnectivityManager, TelephonyManager and the subscriber
 * id. A lazily created singleton captures the application context when it is built, so
 * CommonApplication must be ready before the first getInstance call. When TelephonyManager reports
 * an unknown mobile type, a reflective query to a multi-SIM telephony service is tried before the
 * code settles on unknown.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.obtatec.gameservice.CommonApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetworkParser {
    public static final String SUBTYPE_WIFI = "wifi";

    public static final String SUBTYPE_2G = "2g";
    public static final String SUBTYPE_3G = "3g";
    public static final String SUBTYPE_4G = "4g";
    public static final String SUBTYPE_UNKNOWN = "unknown";

    // Prevent external instantiation
    private NetworkParser() {

    }

    /**
     * Initialised when the private constructor runs, so the application context is captured once
     * for the singleton's lifetime.
     */
    private Context mContext = CommonApplication.getInstance().getApplicationContext();

    private static NetworkParser sParser;

    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Builds the instance on the first call and returns that same instance afterwards.
     */
    public static NetworkParser getInstance() {
        if (sParser == null) {
            sParser = new NetworkParser();
        }

        return sParser;
    }


    /**
     * Returns null when there is no active network or when its type is neither mobile nor wifi.
     * For mobile, the result is the operator code, passed through Utils.noNullString, followed by
     * the generation. Example: LTE with a subscriber id starting "46001" gives "un" plus "4g",
     * which is "un4g".
     */
    public String getNetworkType() {
        String subType = getNetwork();
        if (subType == null) {
            return null;
        }

        if (subType.equals(SUBTYPE_WIFI)) {
            return SUBTYPE_WIFI;
        }

        return Utils.noNullString(getOperator()) + subType;
    }

    /**
     * Returns the label without an operator code: "wifi", "2g", "3g", "4g", "unknown", or null.
     */
    public String getNetwork() {
        return getSubType(getCurNetworkInfo());
    }

    private NetworkInfo getCurNetworkInfo() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Compares the first five digits of the subscriber id with fixed prefixes. "46000" and "46002"
     * share one code; a null id or any other prefix gives null.
     */
    private String getOperator() {
        String imsi = getTelephonyManager().getSubscriberId();
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                return "cm";
            } else if (imsi.startsWith("46001")) {
                return "un";
            } else if (imsi.startsWith("46003")) {
                return "net";
            }
        }

        return null;
    }

    /**
     * Recognises only TYPE_MOBILE and TYPE_WIFI; any other active network type returns null, the
     * same as having no network.
     */
    private String getSubType(NetworkInfo info) {
        if (null != info) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return getNetworkName(getTelephonyManager().getNetworkType());
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return SUBTYPE_WIFI;
            }
        }

        return null;
    }

    /**
     * Returns the subscriber id exactly as TelephonyManager reports it, without parsing.
     */
    public String getImsi() {
        return getTelephonyManager().getSubscriberId();
    }

    /**
     * Groups TelephonyManager types into generations. Any type not listed in the switch, including
     * one the multi-SIM query still cannot resolve, returns "unknown".
     */
    private String getNetworkName(int networkType) {
        if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {  // Getting UNKNOWN, trying on Qualcomm
            networkType = getNetworkTypeOnQualcomm();
        }

        switch (networkType) {

            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return SUBTYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return SUBTYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return SUBTYPE_4G;
            default:
                return SUBTYPE_UNKNOWN;
        }

    }

    /**
     * String names for the TelephonyManager network types that getNetworkName groups.
     */
    static final class NetworkTypeList {
        public static final String NETWORK_CDMA = "CDMA" ;
        public static final String NETWORK_EDGE = "EDGE" ;
        public static final String NETWORK_GPRS = "GPRS" ;
        public static final String NETWORK_1X_RTT = "1xRTT" ;
        public static final String NETWORK_IDEN = "iDen" ;
        public static final String NETWORK_UMTS = "UMTS" ;
        public static final String NETWORK_EVDO_0 = "EVDO_0" ;
        public static final String NETWORK_EVDO_A = "EVDO_A" ;
        public static final String NETWORK_EVDO_B = "EVDO_B" ;
        public static final String NETWORK_HSDPA = "HSDPA" ;
        public static final String NETWORK_HSUPA = "HSUPA" ;
        public static final String NETWORK_HSPA = "HSPA" ;
        public static final String NETWORK_EHRPD = "EHRPD" ;
        public static final String NETWORK_HSPAP = "HSPAP" ;
        public static final String NETWORK_LTE = "LTE" ;
        public static final String NETWORK_UNKOWN = "Unknown" ;
    }

    /**
     * Asks the MSimTelephonyManager behind the "phone_msim" service for the preferred data
     * subscription, then for that subscription's network type. Any reflective failure, including a
     * missing class or method, a failing call or a null service, falls back to
     * NETWORK_TYPE_UNKNOWN.
     */
    private int getNetworkTypeOnQualcomm() {
        try {
            Class<?> multiSimClass = Class.forName("android.telephony.MSimTelephonyManager");
            Object multiSimService = mContext.getSystemService("phone_msim");
            Method preferredMethod = multiSimClass.getMethod("getPreferredDataSubscription");
            int curSim = (Integer) preferredMethod.invoke(multiSimService);
            Method networkTypeMethod = multiSimClass.getMethod("getNetworkType", int.class);
            return (Integer) networkTypeMethod.invoke(multiSimService, curSim);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }
        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }
}
