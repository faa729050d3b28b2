/*
 * Gathers device facts (system properties read through reflection, display size, an installed
 * package's version name and the IMEI) and joins them into one underscore-separated statistics
 * string. The property, package and IMEI readers fall back to a default instead of throwing.
 * replace turns underscores inside the model and version fields into '+' so they cannot be
 * mistaken for separators.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.net.GNEncodeIMEIUtils;
import com.obtatec.gameservice.utils.NetworkParser;
import com.obtatec.gameservice.utils.CommonUtil;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The raw Class type in getSystemProp is why rawtypes warnings are suppressed.
 */
@SuppressWarnings("rawtypes")
public class SystemPropertiesUtil {

    // 屏幕分辨率
    private static final int MIN_WVGA_HEIGHT = 700;

    private static final int WVGA_HEIGHT = 800;

    private static final int MIN_HD_HEIGHT = 1180;

    private static final int HD_HEIGHT = 1280;

    private static final String PROP_BRAND = "ro.product.brand";

    private static final String PROP_MODEL = "ro.product.model";

    private static final String PROP_GNROMVER = "ro.gn.gnromvernumber";

    private static final String PROP_ANDROIDVER = "ro.build.version.release";

    public static String getEncodeIMEI() {
        return GNEncodeIMEIUtils.get(getOriginalIMEI());
    }

    /**
     * Any exception while getting the context or the IMEI yields an empty string, which
     * getEncodeIMEI then passes on.
     */
    public static String getOriginalIMEI() {
        try {
            Context context = GamePlatformImpl.getAppContext();
            return CommonUtil.getIMEI(context);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Field order is model, SDK version, ROM version, Android version, width*height, channel,
     * network and encoded IMEI. With needCache true, the network field stays the "null" text and
     * NetworkParser is not queried.
     */
    public static String getPublicStatisArgs(boolean needCache) {
        StringBuffer buffer = new StringBuffer();
        String network = Constant.NULL;
        if (!needCache) {
            network = getSubNetwork();
        }

        buffer.append(getDeviceModel()).append("_")// MODEL
                .append(getGameSdkVersion()).append("_")// SDK_VERSION
                .append(getGioneeRomVersion()).append("_")// GIONEE_VERSION
                .append(getAndroidVersion()).append("_")// ANDROID_VERSION
                .append(getPhonePixels()[0] + "*" + getPhonePixels()[1]).append("_")// PIXELS
                .append(getChannel()).append("_")// channel
                .append(network).append("_") // Sub_network
                .append(getEncodeIMEI()); // IMEI
        return buffer.toString();
    }

    /**
     * Always returns the "null" text, so the channel field is fixed.
     */
    private static Object getChannel() {
        return Constant.NULL;
    }

    private static String getGameSdkVersion() {
        try {
            PackageInfo packageInfo = Utils.getPackageInfo(Constant.GSP_PACKAGE_NAME);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return Constant.DEFAULT_VERSION_NAME;
        }
    }

    private static String getSubNetwork() {
        NetworkParser parser = NetworkParser.getInstance();
        return parser.getNetworkType();
    }

    public static String getPhoneBrand() {
        String phoneBrand = Constant.NULL;
        phoneBrand = getSystemProp(PROP_BRAND, Constant.NULL);
        return Utils.getUTF8Code(phoneBrand);
    }

    /**
     * Brand and model both pass through Utils.getUTF8Code. Only the model is trimmed and has its
     * underscores replaced, and only when it is not the "null" text.
     */
    public static String getDeviceModel() {
        String deviceModel = Constant.NULL;
        deviceModel = getSystemProp(PROP_MODEL, Constant.NULL);
        if (!Constant.NULL.equals(deviceModel)) {
            deviceModel = replace(deviceModel.trim());
        }
        return Utils.getUTF8Code(deviceModel);
    }

    /**
     * Drops everything before the first digit, then swaps underscores: "abc3.1_x" becomes "3.1_x"
     * and then "3.1+x". A value with no digit is kept whole.
     */
    public static String getGioneeRomVersion() {
        String version = Constant.NULL;
        version = getSystemProp(PROP_GNROMVER, Constant.NULL);
        if (!Constant.NULL.equals(version)) {
            Pattern pattern = Pattern.compile("[0-9]");
            Matcher m = pattern.matcher(version);
            if (m.find()) {
                version = version.substring(m.start());
            }
        }
        return replace(version);
    }

    /**
     * A release of "9" yields "Android9"; the "null" default passes through without the prefix.
     */
    public static String getAndroidVersion() {
        String version = Constant.NULL;
        version = getSystemProp(PROP_ANDROIDVER, Constant.NULL);
        if (!Constant.NULL.equals(version)) {
            version = "Android" + version;
        }
        return replace(version);
    }

    private static String replace(String str) {
        return str.replaceAll("_", "+");
    }

    /**
     * Width is returned as is. Heights from 700 to 800 snap to 800 and heights from 1180 to 1280
     * snap to 1280, so 1208 becomes 1280 while 1100 stays 1100.
     */
    public static int[] getPhonePixels() {
        Context context = GamePlatformImpl.getAppContext();
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int curWidth = metric.widthPixels;
        int curHeight = metric.heightPixels;
        if (curHeight >= MIN_WVGA_HEIGHT && curHeight <= WVGA_HEIGHT) {
            curHeight = WVGA_HEIGHT;
        }
        if (curHeight >= MIN_HD_HEIGHT && curHeight <= HD_HEIGHT) {
            curHeight = HD_HEIGHT;
        }
        return new int[] { curWidth, curHeight };
    }

    /**
     * Calls the static get(String, String) of android.os.SystemProperties through reflection, so
     * invoke takes a null receiver. Any failure in the lookup or the call prints the stack trace
     * and returns defaultValue.
     */
    public static String getSystemProp(String prop, String defaultValue) {
        String info = defaultValue;
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            info = (String) get.invoke(null, prop, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            info = defaultValue;
        }
        return info;
    }
}
