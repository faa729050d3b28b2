/*
 * Reads device facts: system properties fetched reflectively through getSystemProp, the IMEI
 * through CommonApplication's context, and screen size from display metrics. Most string getters
 * pass "null" as the default, so a missing property comes back as that literal word. The getters
 * then normalise the value by trimming, cutting or swapping "_" for "+", and some re-encode it
 * with Utils.getUTF8Code.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.obtatec.gameservice.CommonApplication;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemPropertiesUtil {

    private static final String PROP_GNROMVER = "ro.gn.gnromvernumber";
    private static final String PROP_ANDROIDVER = "ro.build.version.release";
    private static final String PROP_MODEL = "ro.product.model";
    private static final String PROP_BRAND = "ro.product.brand";
    private static final String VM_HEAPSIZE = "dalvik.vm.heapsize";
    private static final int WVGA_HEIGHT = 800;
    private static final int MIN_WVGA_HEIGHT = 700;
    private static final int HD_HEIGHT = 1280;
    private static final int MIN_HD_HEIGHT = 1180;
    private static final int DEFAULT_VM_HEAPSIZE = 24;

    /**
     * Hands the raw IMEI to GNEncodeIMEIUtils.get; that IMEI is "" when reading it failed.
     */
    public static String getEncodeIMEI() {
        return GNEncodeIMEIUtils.get(getOriginalIMEI());
    }

    public static String getOriginalIMEI() {
        // Any exception while getting the context or the IMEI yields "" instead of propagating.
        try {
            Context context = CommonApplication.getInstance().getApplicationContext();
            return CommonUtil.getIMEI(context);
        } catch (Exception e) {
            return "";
        }
    }

    // Replaces every "_" with "+"
    private static String replace(String str) {
        return str.replaceAll("_", "+");
    }

    public static String getDeviceModel() {
        String model = getSystemProp(PROP_MODEL, "null");
        // The "null" default is left untouched, so callers receive it unchanged.
        if (!"null".equals(model)) {
            model = replace(model.trim());
        }
        return Utils.getUTF8Code(model);
    }

    public static String getGioneeRomVersion() {
        String version = getSystemProp(PROP_GNROMVER, "null");
        if (!"null".equals(version)) {
            // Drops everything before the first digit, e.g. "V3.1_a" becomes "3.1_a" and, after
            // replace, "3.1+a"; a value with no digit is kept whole.
            Matcher matcher = Pattern.compile("[0-9]").matcher(version);
            if (matcher.find()) {
                version = version.substring(matcher.start());
            }
        }
        return replace(version);
    }

    public static String getAndroidVersion() {
        String version = getSystemProp(PROP_ANDROIDVER, "null");
        if (!"null".equals(version)) {
            // e.g. "11" becomes "Android11"; a missing property stays "null".
            version = "Android" + version;
        }
        return replace(version);
    }

    public static String getPhoneBrand() {
        return Utils.getUTF8Code(getSystemProp(PROP_BRAND, "null"));
    }

    public static int getVMHeapsizeMb() {
        try {
            String heapSize = getSystemProp(VM_HEAPSIZE, String.valueOf(DEFAULT_VM_HEAPSIZE));
            // The character class matches any one of M, m, B, b or *, so the value is cut at the
            // first such character: "256m" parses as 256. Anything unparsable, including an empty
            // prefix, falls back to 24.
            Matcher matcher = Pattern.compile("[M*m*B*b*]").matcher(heapSize);
            if (matcher.find()) {
                heapSize = heapSize.substring(0, matcher.start());
            }
            return Integer.parseInt(heapSize);
        } catch (Exception e) {
            return DEFAULT_VM_HEAPSIZE;
        }
    }

    public static int[] getPhonePixels() {
        Context context = CommonApplication.getInstance().getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Heights up to 100 px below a nominal size are snapped up to it, e.g. 1184 reports as
        // 1280 and 720 as 800; the width is returned as is.
        if (heightPixels >= MIN_WVGA_HEIGHT && heightPixels <= WVGA_HEIGHT) {
            heightPixels = WVGA_HEIGHT;
        }
        if (heightPixels >= MIN_HD_HEIGHT && heightPixels <= HD_HEIGHT) {
            heightPixels = HD_HEIGHT;
        }
        return new int[]{
                widthPixels, heightPixels
        };
    }

    public static String getSystemProp(String key, String defVal) {
        String info = defVal;
        try {
            // android.os.SystemProperties is reached by reflection; any failure in lookup or
            // invocation prints the trace and returns defVal.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            info = (String)method.invoke(null, key, defVal);
        } catch (Exception e) {
            e.printStackTrace();
            info = defVal;
        }
        return info;
    }
}
