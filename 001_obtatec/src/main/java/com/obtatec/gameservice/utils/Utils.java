/*
 * Static helpers for an Android app, nearly all of which reach system services, resources and
 * package data through the application context that CommonApplication.getInstance() returns. Two
 * static blocks run once at class load, one scanning the framework folder and one comparing the
 * phone brand, and their flags decide whether silent install and launcher badge updates apply. The
 * network, display, version and IMEI helpers all feed getPublicStatisArgs, whose underscore-joined
 * string appendPublicArgs attaches to URLs as the "sp" parameter. The remaining groups cover
 * package and archive queries, MD5 hashing, install intents, storage and memory checks, and small
 * view and resource shortcuts. The original and encoded IMEI are cached in static fields after
 * their first lookup.
 */
package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gsp.common.GnCommonConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Every member is static and there is no instance state, so initialisation order matters: the two
 * static blocks and TEST_ENV run in textual order the first time any member of the class is
 * touched.
 */
public class Utils {

    /**
     * Fallback used by isLollipop when reading Build.VERSION_CODES.LOLLIPOP by reflection fails.
     */
    private static final int VERSION_CODES_LOLLIPOP = 21;

    private static final String COLORFUL_LAUNCHER_INFOS_KEY = "miss_infos";

    private static final String GAMEHALL_LAUNCH_ACTIVITY = "GNMainActivity";

    private static final String TAG = "Utils";

    private static final String TEST_FILE = "gamesdk1234567890test";

    private static final int DEFAULT_RANDOM_HOUR = 4;

    /**
     * These four bounds drive the height snapping in getPhonePixels: 700 to 800 is reported as
     * 800, and 1180 to 1280 is reported as 1280.
     */
    private static final int MIN_WVGA_HEIGHT = 700;

    private static final int WVGA_HEIGHT = 800;

    private static final int MIN_HD_HEIGHT = 1180;

    private static final int HD_HEIGHT = 1280;

    private static final int NULL_FLAGS = 0;

    /**
     * isIMEIValid compares the encoded IMEI against this value, and an equal result counts as
     * invalid.
     */
    private static final String INVALID_IMEI = "FD34645D0CF3A18C9FC4E2C49F11C510";

    private static final String SIZE_FORMAT = "0.00";

    /**
     * Folder whose file names the first static block scans.
     */
    private static String sFrameworkPath = "/system/framework";

    private static final String GAME_HALL_PKG = "gn.com.android.gamehall";

    private static final String AMIGAME_PKG = "com.android.amigame";

    /**
     * Action and extra keys of the badge broadcast that refreshNaviLauncherCorner sends.
     */
    private static final String UPDATE_LAUNCH_ACTION = "com.obtatec.intent.action.navil.NEWREMIND";
    private static final String PACKAGE_NAME = "packageName";
    private static final String REMIND_COUNT = "remindCount";
    private static final String LAUNCH_ACTIVITY = "launchActivity";
    /**
     * silentInstall reports success only if the pm output contains this substring.
     */
    private static final String SILENT_INSTALL_SUCCESS = "Success";
    private static final String COLLAPSE_PANELS_METHOD = "collapsePanels";
    private static final String COLLAPSE_METHOD = "collapse";
    private static final String STATUS_BAR = "statusbar";
    private static final int EMPTY_ICON = 0;

    private static final String PROC_MEM_INFO = "/proc/meminfo";

    private static final String FORUM_FROM_GAME = "fromapp=game";
    private static final int VERSION_CODES_ANDROID_M = 23;

    public final static int BUILD_VERSION_CODES_N = 24;
    public static final String GAME_URI = "gameUri";

    private static boolean sIsAmigo = false;
    static {
        if (sIsAmigo == false) {
            // The flag stays false when the folder is missing, when list() returns null, or when
            // no file name contains the substring.
            File frameworkFolder = new File(sFrameworkPath);
            if (frameworkFolder.exists()) {
                String[] files = frameworkFolder.list();
                if (files != null) {
                    for (String fileName : files) {
                        if (fileName.contains("amigo")) {
                            sIsAmigo = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    private static boolean sIsGioneeBrand;
    static {
        // The block expects getPhoneBrand to return non-null because it calls trim() on the
        // result. The comparison ignores case and surrounding whitespace.
        String brand = SystemPropertiesUtil.getPhoneBrand();
        if (brand.trim().equalsIgnoreCase("GiONEE")) {
            sIsGioneeBrand = true;
        } else {
            sIsGioneeBrand = false;
        }
    }

    public static boolean isGioneeBrand() {
        return sIsGioneeBrand;
    }

    public static boolean isAmigo() {
        return sIsAmigo;
    }

    /**
     * Silent install is permitted only on the matching brand, and never for this app's own
     * package.
     */
    public static boolean permitSilentInstall(String pkgName) {
        return isGioneeBrand() && !isClientSelf(pkgName);
    }

    public static boolean isClientSelf(String packageName) {
        // getClientPkg is never null, so a null argument simply yields false.
        return getClientPkg().equals(packageName);
    }

    /**
     * This is the target SDK of the running app, not of the device; buildInstallIntent uses it to
     * choose the URI scheme.
     */
    public static int getTargetSdkVersion() {
        return CommonApplication.getInstance().getApplicationContext().getApplicationInfo().targetSdkVersion;
    }

    public static String getClientPkg() {
        return CommonApplication.getInstance().getApplicationContext().getPackageName();
    }

    public static boolean isFileExisting(String fileName) {
        // An empty name or unmounted storage returns false without touching the disk. A null
        // fileName would throw on isEmpty().
        if (fileName.isEmpty() || !StorageUtils.isSDCardMounted()) {
            return false;
        }
        String filePath = StorageUtils.getHomeDirAbsolute() + File.separator + fileName;
        return new File(filePath).exists();
    }

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(CommonApplication.getInstance().getApplicationContext());
    }

    private static NetworkInfo getActiveNetworkInfo() {
        try {
            // Any exception, such as a missing service, is logged and turned into null, and both
            // hasNetwork and getNetworkType read null as no network.
            ConnectivityManager connectivity = (ConnectivityManager) CommonApplication.getInstance()
                    .getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivity.getActiveNetworkInfo();
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            return null;
        }
    }

    public static boolean hasNetwork() {
        return getActiveNetworkInfo() != null;
    }

    /**
     * -1 - 表示没网络
     */
    public static int getNetworkType() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }
        // The value is one of the ConnectivityManager TYPE_* constants, which isWifiNet and
        // isMobileNet compare against.
        return networkInfo.getType();
    }

    public static boolean isWifiNet(int netType) {
        return netType == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNet() {
        return isMobileNet(getNetworkType());
    }

    private static boolean isMobileNet(int netType) {
        // The five mobile variants all count as mobile. Wi-Fi, any other type and the -1
        // no-network value give false.
        switch (netType) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds eight fields joined by underscores: model, SDK version, ROM version, Android version,
     * width*height, channel, network and encoded IMEI. When isGainNetwork is true, the network
     * slot keeps the literal "null" and NetworkParser is never consulted. For example, a 720x1280
     * screen contributes "720*1280", and the channel field is always "null".
     */
    public static String getPublicStatisArgs(boolean isGainNetwork) {
        StringBuffer buffer = new StringBuffer();
        String network = "null";
        if(!isGainNetwork){
            network = getSubNetwork();
        }
        buffer.append(SystemPropertiesUtil.getDeviceModel())
                .append("_").append(getGameSdkVersion())
                .append("_").append(SystemPropertiesUtil.getGioneeRomVersion())
                .append("_").append(SystemPropertiesUtil.getAndroidVersion())
                .append("_").append(getPhonePixels()[0] + "*" + getPhonePixels()[1])
                .append("_").append(getChannel())
                .append("_").append(network)
                .append("_").append(getEncodeIMEI());
        return buffer.toString();
    }

    public static String getGameSdkVersion() {
        return GnCommonConfig.sGameSDKVersion;
    }

    /**
     * A package that is not installed reports version code 0, so 0 cannot be told apart from a
     * real version 0.
     */
    public static int getAppVersionCode(String pkgName) {
        try {
            return getPackageInfo(pkgName).versionCode;
        } catch (NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 判断一个包名对应的app是不是系统App
     */
    public static boolean isSystemApp(String pkgName) {
        try {
            PackageInfo pInfo = getPackageInfo(pkgName);
            // Only the FLAG_SYSTEM bit is tested, so an updated system app still counts as a
            // system app.
            return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Unlike the public getPackageInfo(String, int), this overload throws NameNotFoundException,
     * and each caller maps it to its own default.
     */
    private static PackageInfo getPackageInfo(String pkgName) throws NameNotFoundException {
        return CommonApplication
                .getInstance()
                .getApplicationContext()
                .getPackageManager()
                .getPackageInfo(pkgName, 0);
    }


    /**
     * 获取应用程序名称
     */
    public static String getAppName(String pkgName) {
        try {
            PackageManager pm = CommonApplication
                    .getInstance()
                    .getApplicationContext()
                    .getPackageManager();
            PackageInfo info = getPackageInfo(pkgName);
            // Both catch blocks fall through to the empty string, so a missing package and a
            // failed label load look the same to the caller.
            return info.applicationInfo.loadLabel(pm).toString();
        } catch (NameNotFoundException e) {
        } catch (Exception e) {
        }
        return "";
    }

    public static int[] getPhonePixels() {
        // Heights inside the two bands are rounded up to the band's standard value. For example, a
        // height of 1184 is reported as 1280 and 760 as 800, while 1000 is unchanged; width is
        // never adjusted.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int curWidth = displayMetrics.widthPixels;
        int curHeight = displayMetrics.heightPixels;
        if (curHeight >= MIN_WVGA_HEIGHT && curHeight <= WVGA_HEIGHT) {
            curHeight = WVGA_HEIGHT;
        }
        if (curHeight >= MIN_HD_HEIGHT && curHeight <= HD_HEIGHT) {
            curHeight = HD_HEIGHT;
        }
        return new int[]{curWidth, curHeight};
    }

    public static String getChannel() {
        // The channel is always the literal "null".
        return "null";
    }

    private static String getSubNetwork() {
        NetworkParser parser = NetworkParser.getInstance();
        return parser.getNetworkType();
    }

    public static String getEncodeIMEI() {
        // Cached lazily. Because TextUtils.isEmpty is the test, an empty encoded result is
        // recomputed on every call.
        if (TextUtils.isEmpty(sEncodeImei)) {
            sEncodeImei = GNEncodeIMEIUtils.get(getOriginalIMEI());
        }
        return sEncodeImei;
    }

    private static String sEncodeImei;

    private static String sOriginalImei = null;

    public static String getOriginalIMEI() {
        // null means the IMEI has not been looked up yet. Once set, possibly to "" for an invalid
        // ID, the value is reused. If the lookup throws, "" is returned without caching, so the
        // next call tries again.
        if (sOriginalImei == null) {
            try {
                String deviceId = CommonUtil.getIMEI(CommonApplication.getInstance().getApplicationContext());
                sOriginalImei = isValidImei(deviceId) ? deviceId : "";
            } catch (Exception e) {
                return "";
            }
        }
        return sOriginalImei;
    }

    private static boolean isValidImei(String deviceId) {
        if (deviceId == null) {
            return false;
        }
        // Rejects null and any string made only of zeros, such as "000000000000000".
        return !deviceId.matches("0+");
    }

    public static boolean isIMEIValid() {
        return !getEncodeIMEI().equals(INVALID_IMEI);
    }

    private static String replace(String str) {
        // replaceAll takes a regex, but an underscore has no special meaning there, so every "_"
        // becomes "+".
        return str.replaceAll("_", "+");
    }


    public static boolean isSamePackage(String fileName, String pkg) {
        boolean same = false;
        // The file name is resolved against the storage home directory. The result is true only
        // when the archive parses and its packageName equals pkg; a parse failure makes
        // getPackageInfoByPath return null, which gives false.
        String filePath = StorageUtils.getHomeDirAbsolute() + File.separator
                + fileName;
        try {
            PackageInfo info = getPackageInfoByPath(filePath);
            if (info != null) {
                if (info.packageName != null) {
                    if (info.packageName.equals(pkg)) {
                        same = true;
                    }
                }
            }
        } catch (Exception e) {
            same = false;
        }
        return same;
    }

    public static String getUrlArg(String url, String key) {
        String value = "";
        if (url == null) {
            return value;
        }
        // The URL is split on '&' only, and the first segment containing "key=" supplies
        // everything after its first '='. For "h?x=1&y=2", key "y" gives "2", and key "x" matches
        // the segment "h?x=1" and gives "1". No match gives "".
        String[] strings = url.split("&");
        for (String string : strings) {
            if (string.contains(key + "=")) {
                value = string.substring(string.indexOf("=") + 1);
                break;
            }
        }
        return value;
    }

    public static boolean isGameInstalled(String packageName) {
        boolean installed = false;
        List<PackageInfo> packages = CommonApplication
                .getInstance()
                .getApplicationContext()
                .getPackageManager()
                .getInstalledPackages(0);
        // Linear scan of every installed package. isAppInstalled instead asks for the one package
        // directly.
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    public static String appendPublicArgs(String url, boolean isGainNetwork) {
        // A HashMap has no fixed iteration order, so the order of sp, client_pkg and brand in the
        // query can vary. Values are appended as they are, without URL encoding.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sp", getPublicStatisArgs(isGainNetwork));
        map.put("client_pkg", getClientPkg());
        map.put("brand", SystemPropertiesUtil.getPhoneBrand());
        StringBuffer stringBuffer = new StringBuffer(url);
        stringBuffer = url.contains("?") ? stringBuffer : stringBuffer.append("?");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            stringBuffer.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return stringBuffer.toString();
    }

    public static String getForumWrapUrl(String url) {
        if (url.contains(FORUM_FROM_GAME)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        return builder.append(url.contains("?") ? "&" : "?").append(FORUM_FROM_GAME).toString();
    }

    public static String getFileMd5(File file) {
        // A null file returns the literal "null", while a read or digest failure is logged and
        // returns null.
        if (file == null) {
            return "null";
        }
        FileInputStream in = null;
        byte digest[] = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[8192];
            int byteCount;
            in = new FileInputStream(file);
            // Reads in 8 KB chunks until read() returns -1. The stream is closed in the finally
            // block on both paths.
            while ((byteCount = in.read(bytes)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            digest = digester.digest();
        } catch (Exception caught) {
            LogUtils.loge(TAG, "Unable to compute MD5 of \"" + file + "\"", caught);
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
            }
        }
        // An MD5 digest is 16 bytes, so a successful result is 32 lowercase hex characters.
        return digest == null ? null : byteArrayToString(digest);
    }


    /**
     * Unlike getFileMd5, a failure here returns "". Each byte is written as two hex digits, with a
     * leading zero added below 0x10; for example, 0x0A becomes "0a".
     */
    public static String getStringMd5(String data) {
        byte[] digest = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digest = digester.digest(data.getBytes("UTF-8"));
        } catch (Exception caught) {
            LogUtils.loge(TAG, "Unable to compute MD5 of \"" + data + "\"", caught);
            return "";
        }

        StringBuilder hexString = new StringBuilder(digest.length * 2);
        for (byte d : digest) {
            final int b = d & 0xFF;
            if (b < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(b));
        }
        return hexString.toString();
    }

    private static String byteArrayToString(byte[] in) {
        // Output is twice the input length, high nibble first. Masking with 0xf after the shift
        // removes sign extension, so (byte)0xF3 gives "f3".
        final char chars[] = new char[in.length << 1];
        for (int i = 0, j = 0; i < in.length; i++) {
            chars[j++] = Character.forDigit((in[i] >> 4) & 0xf, 16);
            chars[j++] = Character.forDigit(in[i] & 0xf, 16);
        }
        return new String(chars);
    }


    /**
     * Passes GET_UNINSTALLED_PACKAGES, and getPackageInfos(int) keeps only packages without the
     * FLAG_SYSTEM bit.
     */
    public static final ArrayList<PackageInfo> getPackageInfos() {
        return getPackageInfos(
                PackageManager.GET_UNINSTALLED_PACKAGES);
    }

    public static final ArrayList<String> getPackageNames() {
        ArrayList<PackageInfo> packageInfos = getPackageInfos();
        ArrayList<String> packageNames = new ArrayList<String>();
        for (PackageInfo packageInfo : packageInfos) {
            packageNames.add(packageInfo.packageName);
        }
        return packageNames;
    }

    /**
     * Defaults to GET_ACTIVITIES. Returns null when the archive cannot be parsed or the call
     * throws.
     */
    public static final PackageInfo getPackageInfoByPath(String filePath) {
        return getPackageInfoByPath(filePath, PackageManager.GET_ACTIVITIES);
    }

    public static final PackageInfo getPackageInfoByPath(String filePath, int flag) {
        PackageManager packageManager = CommonApplication
                .getInstance()
                .getApplicationContext()
                .getPackageManager();
        PackageInfo p = null;

        try {
            p = packageManager.getPackageArchiveInfo(filePath, flag);
        } catch (Exception e) {
        }
        return p;
    }

    public static final String getPackageSignatureByPath(
            PackageManager packageManager, String filePath) {
        // Returns the first signature as a char string. A null PackageInfo, an empty signature
        // array or any other exception lands in the catch and yields null.
        try {
            PackageInfo pkgInfo = packageManager.getPackageArchiveInfo(filePath,
                    PackageManager.GET_SIGNATURES);
            return pkgInfo.signatures[0].toCharsString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null for a missing package instead of throwing.
     */
    public static final PackageInfo getPackageInfoByName(String name) {
        return getPackageInfo(name, PackageManager.GET_ACTIVITIES);
    }

    public static boolean isUrlInvalid(String url) {
        return !isUrlValid(url);
    }

    public static boolean isUrlValid(String url) {
        // Any string that begins with "http" passes, and this covers "https" too. null is invalid.
        return url != null && (url.startsWith("http") || url.startsWith("https"));
    }

    /**
     * Shared lookup through the application context; callers cast the result to the service type
     * they need.
     */
    private static Object getSystemService(String key) {
        return CommonApplication.getInstance().getApplicationContext().getSystemService(key);
    }

    public static String getTopActivityPkgName() {
        // Lollipop and later read the running process list, while older releases read the most
        // recent task.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (isLollipop()) {
            return getNewTopActivityPkgName(activityManager);
        }
        return getOldTopActivityPkgName(activityManager);
    }

    public static boolean isLollipop() {
        // Reads LOLLIPOP by reflection and falls back to 21 if the field cannot be read.
        return Build.VERSION.SDK_INT >= getStaticField(Build.VERSION_CODES.class, "LOLLIPOP",
                VERSION_CODES_LOLLIPOP);
    }

    /**
     * field.get(null) works only for a static field. Any failure, such as a missing field or a
     * value that is not an Integer, is logged, and defaultVal is returned instead.
     */
    public static int getStaticField(Class<?> cls, String name, int defaultVal) {
        int result = defaultVal;
        try {
            Field field = cls.getField(name);
            if (null != field) {
                Object object = field.get(null);
                if (null != object) {
                    result = (int) object;
                }
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return result;
    }

    private static String getOldTopActivityPkgName(ActivityManager activityManager) {
        try {
            // Asks for one task and takes its top activity. An empty list throws in get(0) and
            // ends up as "".
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo info = runningTasks.get(0);
            String packageName = info.topActivity.getPackageName();
            return packageName != null ? packageName : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static String getNewTopActivityPkgName(ActivityManager activityManager) {
        try {
            List<ActivityManager.RunningAppProcessInfo> apps = activityManager.getRunningAppProcesses();
            if (apps == null)
                return "";
            // Returns the process name of the first foreground or visible process, in the order
            // the list comes back. By default a process is named after its package. A null list,
            // no match or an exception gives "".
            for (ActivityManager.RunningAppProcessInfo app : apps) {
                int importance = app.importance;
                String processName = app.processName;
                if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    return processName;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static void copyToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) CommonApplication.getInstance().getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with a plain-text clip holding content.
        ClipData clip = ClipData.newPlainText("gamehall", content);
        clipboardManager.setPrimaryClip(clip);
    }

    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) CommonApplication.getInstance().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view has to be attached so that getWindowToken() refers to its window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) CommonApplication.getInstance().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so if the keyboard is already showing this call
        // hides it.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void sleep(long time) {
        try {
            // An interruption just ends the sleep early; the exception is swallowed.
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }

    public static boolean hasPermission(String permission) {
        try {
            // Outside an incoming binder call, the calling pid and uid are this process's own, so
            // the check then covers the app itself. Any exception counts as not granted.
            return CommonApplication.getInstance().getApplicationContext()
                    .checkPermission(permission,
                            Binder.getCallingPid(), Binder.getCallingUid()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    public static Bitmap transformBase64ToBitmap(String str) {
        byte[] bitmapArray;
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null when the bytes are not an image.
        bitmapArray = Base64.decode(str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    public static boolean isTextAllNum(String text) {
        // Requires at least one ASCII digit and nothing else, so "" gives false and "12a" gives
        // false.
        return Pattern.matches("[0-9]+", text);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Only a live bitmap is recycled. Clearing the parameter does not affect the caller's
        // reference.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public static boolean isLogin() {
        return AccountManager.getLoginStatus();
    }

    public static void clearLogin() {
        // Both flags passed to the account manager are false.
        AccountManager.setLoginStatus(false, false);
    }

    public static float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    public static Resources getResources() {
        return CommonApplication.getInstance().getApplicationContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * args are applied as format arguments to the string resource.
     */
    public static String getString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static int[] getResourceArray(int resId) {
        // Each entry's resource ID is copied out, with 0 where the entry is not a resource. The
        // TypedArray is recycled only after copying, since its values are unusable once recycled.
        TypedArray array = getResources().obtainTypedArray(resId);
        int len = array.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return resIds;
    }

    public static Bitmap takeScreenShot(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        View view = activity.getWindow().getDecorView();
        // Captures the decor view's drawing cache, then crops off the top rec.top rows, the area
        // above the visible frame. The crop is metrics.widthPixels wide and heightPixels minus
        // that offset tall, and it runs before destroyDrawingCache while the cache bitmap is still
        // valid.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        Rect rec = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rec);

        int statusBarHeights = rec.top;
        System.out.println(statusBarHeights);
        bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeights,
                metrics.widthPixels, metrics.heightPixels - statusBarHeights);

        view.destroyDrawingCache();

        return bitmap;
    }

    public static long getRandomTimeMs() {
        // 4 hours is 14,400,000 ms, so the result falls in [0, 14,400,000).
        long max = DEFAULT_RANDOM_HOUR * 60 * 60 * 1000;
        long min = 0;
        return getRandomValue(max, min);
    }

    public static long getRandomTimeMs(int minutes) {
        // The product is computed in int before widening to long. For example, 30 minutes gives a
        // maximum of 1,800,000 ms, and values above 35,791 minutes overflow.
        long max = minutes * 60 * 1000;
        long min = 0;
        return getRandomValue(max, min);
    }

    private static long getRandomValue(long max, long min) {
        // Math.random() is in [0, 1), so the result is uniform in [min, max), truncated toward
        // zero.
        return (long) (Math.random() * (max - min)) + min;
    }

    public static String getUTF8Code(String str) {
        try {
            // On an encoding failure the literal "null" is returned.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return "null";
    }

    public static String transFileSizeToMb(int size) {
        DecimalFormat df = new DecimalFormat(SIZE_FORMAT);
        // Divides by 1,048,576 and formats to two decimals. For example, 1,572,864 bytes gives
        // "1.50M". An int size caps the input below 2048 MB.
        float sizeMb = (float)size / (1024 * 1024);
        return df.format(sizeMb) + "M";
    }

    public static boolean isSameClient(String packageName){
        // true for either of the two fixed package-name constants.
        return GAME_HALL_PKG.equals(packageName) || AMIGAME_PKG.equals(packageName);
    }

    /**
     * 更新游戏大厅在Launcher上的角标
     */
    public static void refreshCornerIcon(int num) {
        // Badges are updated only when the framework scan set the flag. Both the broadcast and the
        // system-settings write are then done with the same count.
        if (!isAmigo()) {
            return;
        }
        Context context = CommonApplication.getInstance().getApplicationContext();
        String packageName = context.getPackageName();
        refreshNaviLauncherCorner(context, packageName, num);
        refreshColorfulLauncherCorner(context, packageName, num);
    }

    private static void refreshNaviLauncherCorner(Context context, String packageName, int num) {
        Intent intent = new Intent(UPDATE_LAUNCH_ACTION);
        intent.putExtra(PACKAGE_NAME, packageName);
        intent.putExtra(REMIND_COUNT, num);
        // The activity name is the package name followed by "." and the launch activity constant.
        intent.putExtra(LAUNCH_ACTIVITY, packageName + "."
                + GAMEHALL_LAUNCH_ACTIVITY);
        context.sendBroadcast(intent);
    }

    private static void refreshColorfulLauncherCorner(Context context, String packageName, int num) {
        // For package "a.b" the key is "a.b_a.b.GNMainActivity.miss_infos". Writing
        // Settings.System requires the app to be allowed to change system settings, otherwise
        // putInt throws.
        String key = packageName + "_" + packageName + "."
                + GAMEHALL_LAUNCH_ACTIVITY + "."
                + COLORFUL_LAUNCHER_INFOS_KEY;
        Settings.System.putInt(context.getContentResolver(), key, num);
    }

    /**
     * synchronized so that installs run one at a time within this process. It runs "pm install
     * -r", which replaces an existing install, and reads stdout to its end. Success means the
     * output contains "Success". An IOException leaves the result empty and returns false. stderr
     * is not read.
     */
    public static synchronized boolean silentInstall(String apkAbsolutePath) {
        String args[] = {"pm", "install", "-r", apkAbsolutePath};
        String result = "";
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        Process process = null;
        InputStream processOutput = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int read = -1;
            process = processBuilder.start();
            // A '/' byte is placed before the captured output. It cannot form part of the
            // "Success" substring, so the check is unaffected.
            baos.write('/');
            processOutput = process.getInputStream();
            while ((read = processOutput.read()) != -1) {
                baos.write(read);
            }
            byte[] data = baos.toByteArray();
            result = new String(data, "UTF-8");
            baos.close();
        } catch (IOException e) {
        } finally {
            try {
                if (processOutput != null) {
                    processOutput.close();
                }
            } catch (IOException e) {
            }
            // The process is destroyed on every path after its output has been read or the read
            // failed.
            if (process != null) {
                process.destroy();
            }
        }
        return result.contains(SILENT_INSTALL_SUCCESS);
    }

    public static String getApplicationLabel(String packageName) {
        PackageManager pm = CommonApplication.getInstance().getApplicationContext().getPackageManager();
        ApplicationInfo ai = null;
        String gameName = null;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
            // Not installed gives null. The cast assumes the label CharSequence is a String.
            gameName = (String)pm.getApplicationLabel(ai);
        } catch (final NameNotFoundException e) {
            gameName = null;
        }
        return gameName;
    }

    public static Bitmap getGamesIcon(String packageName) {
        PackageManager pm = CommonApplication.getInstance().getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        Drawable iconDrawable;
        BitmapDrawable bitmapDrawable;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
            iconDrawable = pm.getApplicationIcon(ai);
            // A BitmapDrawable hands back its own bitmap, while any other drawable is drawn into a
            // new ARGB_8888 bitmap. A missing package gives null.
            if (iconDrawable instanceof BitmapDrawable) {
                bitmapDrawable = (BitmapDrawable) iconDrawable;
                return bitmapDrawable.getBitmap();
            }
            // An adaptive or vector icon is drawn into a bitmap of its own size.
            Bitmap bitmap = Bitmap.createBitmap(iconDrawable.getIntrinsicWidth(),
                    iconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            iconDrawable.draw(canvas);
            return bitmap;
        } catch (final NameNotFoundException e) {
        }
        return null;
    }

    public static String getPercentText(long downloadSize, long fileSize) {
        String percentText;
        // Zero progress or a non-positive size gives "0%". Progress below the size is truncated,
        // so 250 of 1000 gives "25%" and 999 of 1000 gives "99%". Progress at or above the size
        // also gives "99%".
        if (downloadSize == 0 || fileSize <= 0) {
            percentText = "0%";
        } else if (downloadSize < fileSize) {
            percentText = (int) ((float) downloadSize / (float) fileSize * 100) + "%";
        } else {
            percentText = "99%";
        }
        return percentText;
    }

    /**
     * null when the package is missing or the call throws for any reason.
     */
    public static final PackageInfo getPackageInfo(String name, int flag) {
        PackageManager pm = CommonApplication
                .getInstance()
                .getApplicationContext()
                .getPackageManager();
        PackageInfo p = null;

        try {
            p = pm.getPackageInfo(name, flag);
        } catch (Exception e) {
        }
        return p;
    }

    public static final ArrayList<PackageInfo> getPackageInfos(int flag) {
        PackageManager packageManager = CommonApplication
                .getInstance()
                .getApplicationContext()
                .getPackageManager();
        ArrayList<PackageInfo> res = new ArrayList<PackageInfo>();

        try {
            List<PackageInfo> packs = packageManager
                    .getInstalledPackages(flag);
            for (PackageInfo p : packs) {
                // A masked value of 0 means the FLAG_SYSTEM bit is clear, so only non-system
                // packages are kept. On an exception the list holds whatever was collected before
                // the failure.
                if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    res.add(p);
                }
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "Package manager has died");
        }
        return res;
    }

    public static int getDimenPx(int resId) {
        // getDimensionPixelSize rounds to whole pixels, while parsePxByDp truncates instead.
        return getResources().getDimensionPixelSize(resId);
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            Context context = CommonApplication.getInstance().getApplicationContext();
            // With GET_UNINSTALLED_PACKAGES, a package that was uninstalled but kept its data
            // still counts as installed.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    public static String noNullString(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    public static boolean isListReadyForPullStart(ListView listView, int topPadding) {
        // true only when item 0 is the first visible item and its top edge sits exactly at
        // topPadding. An empty list has no child 0 and gives false.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0) != null && listView.getChildAt(0).getTop() == topPadding;
    }

    public static boolean isTextCharacter(char codePoint) {
        // Accepts tab, LF, CR, 0x0 and the ranges 0x20–0xD7FF and 0xE000–0xFFFD. Surrogate halves
        // and 0xFFFE–0xFFFF give false. A char holds at most 0xFFFF, so the last range cannot
        // match here.
        return (codePoint == 0x0) ||
               (codePoint == 0x9) ||
               (codePoint == 0xA) ||
               (codePoint == 0xD) ||
               ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
               ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
               ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    public static boolean isTestEnv() {
        return TEST_ENV;
    }

    /**
     * Evaluated once during class initialisation, after both static blocks. It is true when a
     * fixed marker file exists in the storage home directory while storage is mounted.
     */
    private static final boolean TEST_ENV = isFileExisting(TEST_FILE);

    public static boolean isMapValid(Map<String, Object> map) {
        // A null or empty map counts as invalid.
        return map != null && map.size() > 0;
    }

    public static SpannableString getSpannableString(String content, int start, int end, int colorResId) {
        SpannableString spannable = new SpannableString(content);
        // An empty or reversed range returns the text with no style. Indices beyond the content
        // length make setSpan throw.
        if (start >= end) {
            return spannable;
        }
        spannable.setSpan(new ForegroundColorSpan(
                getResources().getColor(colorResId)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
            // Hiding uses GONE, so the view also gives up its layout space. A null view is
            // ignored.
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
    }

    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= VERSION_CODES_ANDROID_M;
    }

    public static void launchGame(String source, String pkg){
        try {
            // Launches from the top activity. A package with no launcher entry returns a null
            // intent, and the resulting exception, like any other failure, is turned into a toast.
            // The statistic is sent only after the start succeeds.
            Context context = CommonApplication.getInstance().getTopActivity();
            PackageManager pm = context.getPackageManager();
            Intent targetIntent = pm.getLaunchIntentForPackage(pkg);
            // Clearing the package removes the explicit-package restriction from the returned
            // launch intent.
            targetIntent.setPackage(null);
            GameActivityUtils.startActivity(context, targetIntent);
            StatisHelper.get().send(source, "打开游戏", "游戏包名", pkg);
        }catch(Exception e){
            ToastUtils.showLimited(CommonR.string.zzz_can_not_launch_game);
        }
    }

    public static int checkSDCard(long size){
        // If the first check gives 1 or -1, that value is returned. Otherwise the space is checked
        // a second time and that result is returned.
        int state = checkSDCardSpace(size);
        if (state != 0) {
            return state;
        }
        return checkSDCardSpace(size);
    }

    private static int checkSDCardSpace(long size){
        // Returns 1 when free bytes exceed 15 MB (15,728,640) plus size, 0 when they do not, and
        // -1 when there is no directory or an error occurs. For size 104,857,600, more than
        // 120,586,240 bytes must be free. The block count is cast to double, so the product cannot
        // overflow int.
        final int SPACES =  15 * 1024 * 1024;
        String sdcardDir = StorageUtils.getSDCardDir();
        if(null == sdcardDir){
            return -1;
        }
        try {
            StatFs stat = new StatFs(sdcardDir);
            int blockSize = stat.getBlockSize();
            if((double)stat.getAvailableBlocks() * blockSize > SPACES+(int) size){
                return 1;
            }else{
                return 0;
            }
        } catch (Exception e) {
            LogUtils.log(TAG, LogUtils.getFunctionName() + e.getMessage());
            return -1;
        }
    }

    /**
     * Same decoding as transformBase64ToBitmap, with the same failure behaviour.
     */
    public static Bitmap base64ToBitmap(String iconData) {
        byte[] bitmapArray;
        bitmapArray = Base64.decode(iconData, Base64.DEFAULT);
        return BitmapFactory
                .decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    public static String getPhoneRAM() {
        BufferedReader bufferedReader = null;
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(PROC_MEM_INFO), "UTF-8");
            bufferedReader = new BufferedReader(reader, 8192);
            String memStr = bufferedReader.readLine();
            // The first line of /proc/meminfo, such as "MemTotal: 2048000 kB", splits into
            // ["MemTotal:", "2048000", "kB"], and 2048000 / 1024 gives "2000". Any failure,
            // including a missing file, an empty file or an unparsable number, gives "512".
            String[] array = memStr.split("\\s+");
            String totalString = array[1];
            int totalMB = Integer.parseInt(totalString) / 1024;
            return String.valueOf(totalMB);
        } catch (NullPointerException e) {
            return "512";
        } catch (FileNotFoundException e) {
            return "512";
        } catch (IOException e) {
            return "512";
        } catch (Exception e) {
            return "512";
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if(bufferedReader != null){
                    bufferedReader.close();
                }
            } catch (IOException e) {
                LogUtils.printException(e);
            }
        }
    }

    public static int setColorFloat(float alpha) {
        // White with alpha scaled to 0–255 and truncated. For example, 0.5 gives alpha 127.
        return Color.argb((int) (alpha * 255), Color.red(Color.WHITE),
                Color.green(Color.WHITE), Color.blue(Color.WHITE));
    }

    public static RotateAnimation createRotateAnim() {
        // A linear full turn around the view's centre every 500 ms, repeated without end.
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(true);
        anim.setDuration(500);
        return anim;
    }

    public static void setTextInContentView(View contentView, int id, int stringId) {
        // The view found by id must exist and be a TextView, otherwise this throws.
        final TextView titleView = (TextView) contentView.findViewById(id);
        titleView.setText(stringId);
    }

    public static void setTextInContentView(View contentView, int id, String text) {
        final TextView titleView = (TextView) contentView.findViewById(id);
        titleView.setText(text);
    }

    public static void setImageInContentView(View contentView, int id, int drawableId) {
        final ImageView imgView = (ImageView) contentView.findViewById(id);
        imgView.setImageResource(drawableId);
    }

    public static int getResourceIdByRef(String refName, String className) {
        // Looks the name up in this app's own package. It returns 0 and logs when nothing is
        // found, and callers have to handle that 0.
        int id = getResources().getIdentifier(refName, className,
                getClientPkg());
        if (id == 0) {
            LogUtils.loge(TAG, "Resource not found ===:" + refName + " type:"
                    + className);
        }
        return id;
    }

    public static int parsePxByDp(int resId) {
        Context context = CommonApplication.getInstance().getApplicationContext();
        // getDimension already returns pixels, and the cast truncates, so 10.7 px gives 10.
        float dimenValue = context.getResources().getDimension(resId);
        return (int) (dimenValue);
    }

    public static Drawable getDrawable(int id) {
        return Utils.getResources().getDrawable(id);
    }

    public static Drawable createBgDrawableByNinePatch(Context context, int alwaysResID, int pressResID) {
        StateListDrawable sld = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, so the pressed entry must come
        // before the empty catch-all. Otherwise the pressed image would never show.
        sld.addState(new int[]{android.R.attr.state_pressed}, getDrawable(pressResID));
        sld.addState(new int[]{}, getDrawable(alwaysResID));
        return sld;
    }

    public static void installApp(String gameName, Activity activity) {
        // The APK is taken to be at <home dir>/<gameName>.apk. No NEW_TASK flag is added because
        // the launch starts from an Activity.
        File file = new File(StorageUtils.getHomeDirAbsolute() + File.separator
                + gameName + ".apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        GameActivityUtils.startActivity(activity, buildInstallIntent(file, activity, intent));
    }

    public static void installApp(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required here because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GameActivityUtils.startActivity(context, buildInstallIntent(file, context, intent));
    }

    public static Intent buildInstallIntent(File file, Context context, Intent intent) {
        // The non-short-circuit | evaluates all three tests. Any null argument returns null, and
        // callers hand that null straight to startActivity.
        if (null == file | null == context | null == intent) {
            return null;
        }
        // A target SDK of 24 or above gets a content URI from FileProvider, with read and write
        // grants (Android 7 refuses a file URI to such an app). Below 24 gets a plain file URI.
        if (getTargetSdkVersion() >= BUILD_VERSION_CODES_N) {
            Uri uri = FileProvider.getUriForFile(context, getProviderName(), file);
            if (uri == null) {
                return null;
            }
            // The grant is made to this app's own package, in addition to the flags on the intent
            // itself.
            context.grantUriPermission(getClientPkg(), uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        return intent;
    }

    private static String getProviderName() {
        // FileProvider authority formed from the client package plus ".fileprovider";
        // getUriForFile throws IllegalArgumentException when no matching provider or path
        // configuration exists.
        return getClientPkg() + ".fileprovider";
    }

    public static File getFile(String type, String path) {
        // Resolves path under the public external directory for type. For example,
        // DIRECTORY_DOWNLOADS with "a/b.apk" gives a file at "a/b.apk" inside that directory.
        File typeFile = Environment.getExternalStoragePublicDirectory(type);
        Uri appendedPathUri = Uri.withAppendedPath(Uri.fromFile(typeFile), path);
        return new File(appendedPathUri.getPath());
    }
}
