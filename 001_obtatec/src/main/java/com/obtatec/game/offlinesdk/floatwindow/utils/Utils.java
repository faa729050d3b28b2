package com.obtatec.game.offlinesdk.floatwindow.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.obtatec.game.offlinesdk.business.gift.OfflineGameListData;
import com.obtatec.game.offlinesdk.business.help.CustomerServiceActivity;
import com.obtatec.game.offlinesdk.business.usercenter.MineActivity;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowsManager;
import com.obtatec.game.offlinesdk.floatwindow.net.GNEncodeIMEIUtils;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.QuitInfoManager;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.net.UrlTranslator;
import com.obtatec.gameservice.utils.CommonUtil;
import com.obtatec.gameservice.utils.GameHallUtils;
import com.obtatec.gameservice.utils.StorageUtils;
import com.obtatec.gsp.common.GnCommonConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("deprecation")
public class Utils {
    private static final String TAG = Utils.class.getSimpleName();
    
    /**
     * Actions for screens in the client package; each launcher that uses one also calls
     * setPackage(getClientPkg()), so the intent can only resolve inside that package.
     */
    private static final String ACTION_CUSTOMER_SERVICE = "com.obtatec.pay.ic.CUSTOMER_SERVICE";
    
    private static final String AMIGOPLAY_INTENT_ACTION_PERSONAL_CENTER = "amigoplay.intent.action.PERSONAL_CENTER";
    
    private static final String AMIGOPLAY_INTENT_ACTION_EVENTLIST = "amigoplay.intent.action.PERSONAL_CENTER_EVENT";
    
    private static final String AMIGOPLAY_INTENT_ACTION_WELFARE = "amigoplay.intent.action.PERSONAL_CENTER_WELFARE";
    
    private static final String AMIGOPLAY_INTENT_ACTION_LOTTERY_DRAW_DETAIL = "amigoplay.intent.action.LOTTERY_DRAW_DETAIL";
    
    /**
     * Passed as the "targetAction" extra to the game hall's SDK entry action rather than used as
     * the intent's own action.
     */
    private static final String ACTION_GAMEHALL = "gn.com.android.gamehall.action.HOME";
    
    private static final String UTF_8 = "UTF-8";
    
    /**
     * Marker file name that isFileExisting looks for in the storage home directory to decide
     * TEST_ENV.
     */
    private static final String TEST_FILE = "gamesdk1234567890test";
    
    /**
     * Filled lazily by getOriginalIMEI; it stays null or empty until a lookup returns a non-empty
     * value.
     */
    private static String sOriginalImei;
    
    private static final int NULL_FLAGS = 0;
    
    /**
     * Literal string "null", returned by getUTF8Code and getFileMd5 in some cases and rejected by
     * isStrValid.
     */
    private static final String STR_NULL = "null";
    
    /**
     * Extra keys that createExtraIntent fills for client-package screens.
     */
    private static final String KEY_APP_ID = "app_id";
    
    private static final String KEY_LOGOUT = "account_logout_intent_extra";
    
    private static final String KEY_ACCOUNT = "key_account";
    
    private static final String KEY_GAME_PACKAGE = "key_game_package";
    
    private static final String KEY_UUID = "key_uuid";
    
    /**
     * Computed once during static initialisation, so creating or deleting the marker file only
     * takes effect after the class is loaded again in a new process.
     */
    private static final boolean TEST_ENV = isFileExisting(TEST_FILE);
    
    /**
     * Compared with Build.VERSION.SDK_INT in isLollipop to choose how the foreground package is
     * found.
     */
    private static final int VERSION_CODES_LOLLIPOP = 21;
    
    // The value of KitKat from Build.VERSION_CODES class
    private static final int KITKAT = 19;
    
    public static boolean isTestEnv() {
        return TEST_ENV;
    }
    
    /**
     * Returns true only when the name is non-empty, external storage reports mounted, and the file
     * exists directly under the storage home directory; a null name throws on isEmpty().
     */
    public static boolean isFileExisting(String file) {
        if (file.isEmpty()) {
            return false;
        } else {
            if (StorageUtils.isSDCardMounted()
                    && isFileExisting(StorageUtils.getHomeDirAbsolute(), file)) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    private static boolean isFileExisting(String path, String fileName) {
        // Joins directory and name with the platform separator, so a home directory ending in a
        // separator gives a doubled one, which File usually tolerates.
        String file = path + File.separator + fileName;
        return new File(file).exists();
    }
    
    /**
     * 获取手机屏幕的尺寸
     * 
     * @return Rect手机屏幕尺寸
     */
    
    public static Rect getScreenRect() {
        // Uses the application context, not an Activity, so the result is the default display size
        // regardless of any single window.
        Context app = GamePlatformImpl.getAppContext();
        WindowManager windowManager = (WindowManager)app.getSystemService(Context.WINDOW_SERVICE);
        Rect outSize = new Rect();
        // getRectSize fills a rect whose left and top are 0 and whose right and bottom are the
        // display width and height in pixels.
        windowManager.getDefaultDisplay().getRectSize(outSize);
        return outSize;
    }
    
    /**
     * 设置背景，用按下状态的图片来填充pressed和selected两种状态
     * 
     * @param normal 正常状态的背景资源名
     * @param pressed 按压状态的背景资源名
     */
    public static void setBackground(View view, String normal, String pressed) {
        Drawable normalDrawable = getDrawable(normal);
        // The pressed image is loaded twice so the selected and pressed slots each get their own
        // Drawable object, not one shared instance.
        Drawable selectedDrawable = getDrawable(pressed);
        Drawable pressedDrawable = getDrawable(pressed);
        setBackground(view, normalDrawable, selectedDrawable, pressedDrawable);
    }
    
    /**
     * 设置背景，用selected的图片来填充pressed和selected两种状态
     */
    public static void setBackground(View view, Drawable normal, Drawable selected) {
        // Here the same selected Drawable object fills both the pressed and the selected slot of
        // the state list.
        StateListDrawable drawable = getStateListDrawable(normal, selected, selected);
        view.setBackgroundDrawable(drawable);
    }
    
    /**
     * 统一设置背景样式状态
     * 
     * @param view 需要设置背景的view
     * @param normal 常规状态的资源图片
     * @param selected 被选择时的资源图片
     * @param pressed 点击时的资源图片
     */
    private static void setBackground(View view, Drawable normal, Drawable selected,
            Drawable pressed) {
        // Builds the state list with getStateListDrawable, which also adds a disabled image loaded
        // from assets as the fallback state.
        StateListDrawable drawable = getStateListDrawable(normal, selected, pressed);
        view.setBackgroundDrawable(drawable);
        
    }
    
    /**
     * 获取drawable
     */
    public static Drawable getDrawable(int id) {
        // Resources come from the game service Utils, not from the application context, so the id
        // must belong to that resource set.
        return getResources().getDrawable(id);
    }
    
    /**
     * 从assets的game/drawable目录读取图片，失败时返回null
     */
    public static Drawable getDrawable(String path) {
        Drawable drawable = null;
        Context context = GamePlatformImpl.getAppContext();
        InputStream inStream = null;
        // Every asset name is relative to game/drawable/, so a caller passing "a/b.png" opens
        // "game/drawable/a/b.png".
        path = "game/drawable/" + path;
        try {
            inStream = context.getAssets().open(path);
            // Any open or decode failure is caught silently and the method returns null, so
            // callers may get a null Drawable in a state slot.
            drawable = BitmapDrawable.createFromResourceStream(context.getResources(), null,
                    inStream, "", null);
        } catch (Exception e) {
            
        } finally {
            // Close errors are swallowed; the stream is no longer needed once the Drawable has
            // been built.
            try {
                if (inStream != null) {
                    inStream.close();
                    inStream = null;
                }
                
            } catch (Exception e) {
                
            }
            
        }
        return drawable;
    }
    
    /**
     * 获得StateList的drawable
     * 
     * @param normal 正常状态图片
     * @param selected 被选择状态图片
     * @param pressed 被按下状态的图片
     * @return 已经组合好的StateListDrawable
     */
    public static StateListDrawable getStateListDrawable(Drawable normal, Drawable selected,
            Drawable pressed) {
        // StateListDrawable picks the first added state set that the view's current state matches,
        // so the order of the addState calls below decides which image is shown.
        StateListDrawable drawable = new StateListDrawable();
        int[][] states = new int[6][];
        states[0] = new int[] {
                android.R.attr.state_pressed, android.R.attr.state_enabled
        };
        states[1] = new int[] {
                android.R.attr.state_enabled, android.R.attr.state_focused
        };
        states[2] = new int[] {
            android.R.attr.state_enabled
        };
        states[3] = new int[] {
                android.R.attr.state_focused, android.R.attr.state_window_focused
        };
        states[4] = new int[] {
            android.R.attr.state_window_focused
        };
        states[5] = new int[] {};
        // Enabled and pressed comes first, so a press always shows the pressed image, even while
        // the view is also focused.
        drawable.addState(states[0], pressed);
        // Focus plus window focus shows the selected image; a disabled but focused view in a
        // focused window also lands here, because enabled is not required.
        drawable.addState(states[3], selected);
        // Any other enabled view shows the normal image, for example enabled but neither pressed
        // nor focused.
        drawable.addState(states[2], normal);
        // The empty state set matches everything, so it catches the remaining cases such as a
        // disabled view without focus; getDrawable prefixes this name with game/drawable/ as well.
        drawable.addState(states[5], getDrawable("gionee/drawable/download_button_state_disable.jpg"));
        return drawable;
    }
    
    /**
     * 获得StateList的drawable
     * 
     * @param normal 正常状态图片名
     * @param selected 被选择状态图片名
     * @param pressed 被按下状态的图片名
     * @return 已经组合好的StateListDrawable
     */
    public static StateListDrawable getStateListDrawable(String normal, String selected,
            String pressed) {
        // Each name is loaded as its own asset, and a missing asset yields a null entry for that
        // state.
        Drawable normalDrawable = getDrawable(normal);
        Drawable selectedDrawable = getDrawable(selected);
        Drawable pressedDrawable = getDrawable(pressed);
        return getStateListDrawable(normalDrawable, selectedDrawable, pressedDrawable);
    }
    
    /**
     * Form-encodes the key as UTF-8, so "a b" becomes "a+b"; the literal "null" is returned only
     * if the UTF-8 charset is unavailable.
     */
    public static String getUTF8Code(String key) {
        String value = STR_NULL;
        try {
            value = URLEncoder.encode(key, UTF_8);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
        return value;
    }
    
    /**
     * 指定应用是否安装
     * 
     * @param appPkgName
     * @return 手机上是否安装了指定的包名称,true安装了
     */
    public static boolean isAppInstalled(String appPkgName) {
        PackageManager pm = null;
        
        try {
            Context context = GamePlatformImpl.getAppContext();
            pm = context.getPackageManager();
            // Only the lookup's success matters: the returned info is discarded, and a
            // NameNotFoundException means the package is not installed.
            pm.getApplicationInfo(appPkgName, NULL_FLAGS);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
    
    /**
     * 获取当前程序的包名
     * 
     * @return 当前程序的包名
     */
    public static String getPackageName() {
        String packageName = GamePlatformImpl.getAppContext().getPackageName();
        return packageName;
    }
    
    /**
     * 获取当前程序的版本号
     * 
     * @return 版本号
     */
    public static int getVersionCode() {
        // The version code of the app that owns the application context, or 0 if the lookup fails.
        return getAppVersionCode(getPackageName());
    }
    
    /**
     * 获取指定包名的应用版本号
     * 
     * @param packageName 包名
     * @return 返回指定包名的应用版本号
     */
    public static int getAppVersionCode(String packageName) {
        // 0 stands for "not found", so callers cannot tell a missing package from one whose
        // version code really is 0.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageInfo(packageName);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        return versionCode;
    }
    
    /**
     * 获取指定包名的应用版本名
     * 
     * @param packageName 包名
     * @return 返回指定应用的版本名
     */
    public static String getAppVersionName(String packageName) {
        // Returns "" when the package is missing; an installed package whose versionName is null
        // passes that null through.
        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageInfo(packageName);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        return versionName;
    }
    
    /**
     * 获取packageinfo
     * 
     * @return
     */
    public static PackageInfo getPackageInfo(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pkgManager = GamePlatformImpl.getAppContext().getPackageManager();
        // Flags 0 asks for basic package info only; a missing package throws NameNotFoundException
        // to the caller.
        PackageInfo pinfo = pkgManager.getPackageInfo(packageName, 0);
        return pinfo;
    }
    
    /**
     * 获取应用名称
     * 
     * @param packageName
     * @return
     */
    public static String getAppName(String packageName) {
        String appName = "";
        try {
            PackageManager pkgManager = GamePlatformImpl.getAppContext().getPackageManager();
            PackageInfo pkg = getPackageInfo(packageName);
            // The label is loaded through the package manager, so it may be localised; any
            // failure, including a null label, gives "".
            appName = pkg.applicationInfo.loadLabel(pkgManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            appName = "";
        } catch (Exception e) {
            appName = "";
        }
        return appName;
    }
    
    /**
     * 判断设备版本
     * 
     * @return
     */
    public static boolean isKitKat() {
        // Defaults to 19 and then tries to read Build.VERSION_CODES.KITKAT by reflection; if that
        // fails, the error is logged and 19 is kept.
        int sdkVersion = KITKAT;
        try {
            Field fKITKAT = Build.VERSION_CODES.class.getField("KITKAT");
            if (null != fKITKAT) {
                Object obj = fKITKAT.get(null);
                if (null != obj) {
                    sdkVersion = (Integer) obj;
                }
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        
        // True on KitKat and every later API level.
        return (Build.VERSION.SDK_INT >= sdkVersion);
    }
    
    @SuppressLint("DefaultLocale")
    public static String getFileMd5(final File file) {
        byte[] digestByteArray = null;
        // A null file gives the literal "null", while a read or digest failure gives a real null,
        // so callers may need to check for both.
        if (file == null) {
            return STR_NULL;
        }
        FileInputStream in = null;
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");
            // Reads in 8 KB chunks so large files are hashed without loading them fully into
            // memory.
            byte[] bytes = new byte[8192];
            in = new FileInputStream(file);
            int byteCount;
            // read returns -1 at end of file, which ends the loop; each chunk updates the digest
            // with only the bytes actually read.
            while ((byteCount = in.read(bytes)) > 0) {
                msgDigest.update(bytes, 0, byteCount);
            }
            digestByteArray = msgDigest.digest();
        } catch (Exception e) {
            LogUtils.loge("test", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                    in = null;
                } catch (Exception e) {
                }
            }
        }
        // The 16-byte MD5 becomes 32 lowercase hex characters via byteArrayToString.
        return digestByteArray == null ? null : byteArrayToString(digestByteArray);
    }
    
    private static String byteArrayToString(byte[] bytes) {
        // Two hex characters per byte, so the capacity is twice the byte count.
        StringBuilder sb = new StringBuilder(bytes.length << 1);
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift removes sign extension: byte 0xA3 is -93, -93 >> 4 is -6,
            // and -6 & 0xf is 10, giving 'a'.
            sb.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
            // The low nibble of 0xA3 is 3, so the pair is "a3"; forDigit always produces lowercase
            // letters.
            sb.append(Character.forDigit(bytes[i] & 0xf, 16));
        }
        return sb.toString();
    }
    
    public static String getStringFromAssetsFile(String fileName) {
        // Any IOException, such as a missing asset, makes the method return null instead of a
        // partial string.
        final String failValue = null;
        String result = failValue;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = GamePlatformImpl.getAppContext().getAssets().open(fileName);
            out = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[1024];
            // Copies through a 1 KB buffer until read returns -1, then decodes the collected bytes
            // as UTF-8 in one step, so multi-byte characters split across chunks are not broken.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            result = new String(out.toByteArray(), UTF_8);
        } catch (IOException e) {
            result = failValue;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return result;
    }
    
    /**
     * @Description:获取当前活动的网络信息
     * @return
     */
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connManager = null;
        connManager = (ConnectivityManager)GamePlatformImpl.getAppContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // May return null when no network is active; the platform needs the network-state
        // permission for this call.
        return connManager.getActiveNetworkInfo();
        
    }
    
    /**
     * 判断网络是否可用
     * 
     * @return
     */
    public static boolean hasNetwork() {
        NetworkInfo info = getActiveNetworkInfo();
        
        // Only checks that some network is marked active; a non-null result does not prove that
        // data can actually flow.
        return null != info;
    }
    
    /**
     * @Description:判断字符串不为空且不是"null"
     * @return
     */
    public static boolean isStrValid(String str) {
        // Rejects null, "" and any casing of "null", e.g. "NULL", matching the placeholder strings
        // returned elsewhere in this class.
        return !TextUtils.isEmpty(str) && !str.equalsIgnoreCase(STR_NULL);
    }
    
    /**
     * @Description:判断Map对象不能为空
     * @return
     */
    public static boolean isMapValid(Map<String, Object> map) {
        // The map must be non-null and hold at least one entry.
        return null != map && map.size() > 0;
    }
    
    public static String getTopActivityPkgName() {
        String pkgName = "";
        ActivityManager manager = (ActivityManager)GamePlatformImpl.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // From API 21 the running-tasks call is no longer reliable for other apps, so the process
        // list is used instead.
        if (isLollipop()) {
            pkgName = getNewTopActivityPkgName(manager);
        } else {
            pkgName = getOldTopActivityPkgName(manager);
        }
        return pkgName;
    }
    
    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= VERSION_CODES_LOLLIPOP;
    }
    
    private static String getOldTopActivityPkgName(ActivityManager manager) {
        String pkgName = "";
        try {
            // Asks for one task, the top one; an empty list or a null top activity throws and is
            // turned into "".
            ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
            String topPackageName = info.topActivity.getPackageName();
            if (topPackageName != null) {
                pkgName = topPackageName;
            }
        } catch (Exception e) {
            pkgName = "";
        }
        return pkgName;
    }
    
    private static String getNewTopActivityPkgName(ActivityManager manager) {
        String pkgName = "";
        try {
            // A null list (nothing visible to this app) gives "" straight away.
            List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
            if (null == list) {
                return pkgName;
            }
            
            for (ActivityManager.RunningAppProcessInfo procInfo : list) {
                int importance = procInfo.importance;
                String process = procInfo.processName;
                // The first process marked foreground or visible wins, so with several visible
                // processes the result depends on list order.
                if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    // Returns the process name, which equals the package name only for processes
                    // with the default name.
                    pkgName = process;
                    break;
                }
            }
        } catch (Exception e) {
            pkgName = "";
        }
        return pkgName;
    }
    
    /**
     * @Description:抽奖
     */
    public static void startLotteryDrawDetailActivity(String url, String id, String source) {
        // The launch goes to the client package with the shared extras, plus the page url and
        // event id this screen needs.
        Intent intent = new Intent(AMIGOPLAY_INTENT_ACTION_LOTTERY_DRAW_DETAIL);
        intent.setPackage(getClientPkg());
        intent.putExtras(createExtraIntent(source));
        intent.putExtra("url", url);
        intent.putExtra("event_id", id);
        startActivity(intent);
    }
    
    /**
     * Bundles the extras shared by the client-package screens: source tag, logout-notify action,
     * app id, game package, account and uuid. Callers copy them in with putExtras, so keys added
     * afterwards are kept too.
     */
    private static Intent createExtraIntent(String source) {
        Intent extraIntent = new Intent();
        extraIntent.putExtra("source", source);
        extraIntent.putExtra(KEY_LOGOUT, GnCommonConfig.sAccountLogoutNotifyAction);
        extraIntent.putExtra(KEY_APP_ID, GnCommonConfig.sAppId);
        extraIntent.putExtra(KEY_GAME_PACKAGE, GamePlatformImpl.getAppContext().getPackageName());
        extraIntent.putExtra(KEY_ACCOUNT, Constant.sAccount);
        extraIntent.putExtra(KEY_UUID, Constant.sUuid);
        return extraIntent;
    }
    
    /**
     * 进入礼包界面
     */
    public static void gotoGameGiftActivity(String source) {
        Intent intent = new Intent(AMIGOPLAY_INTENT_ACTION_WELFARE);
        // Restricting the package means that if the client package has no handler, startActivity
        // finds nothing and returns without launching.
        intent.setPackage(getClientPkg());
        intent.putExtras(createExtraIntent(source));
        startActivity(intent);
    }
    
    private static void startActivity(Intent intent) {
        // An intent that no installed activity handles is dropped silently; the floating window is
        // then left untouched.
        if (null == intent.resolveActivity(GamePlatformImpl.getAppContext().getPackageManager())) {
            LogUtils.logv(TAG, "resolveActivity null return");
            return;
        }
        
        final Context appContext = GamePlatformImpl.getAppContext();
        // The application context is not an Activity, so Android requires NEW_TASK to start an
        // activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
        // Only after a successful launch is the floating view marked as backgrounded and
        // dismissed, so it does not stay over the new screen.
        FloatWindowService.setFloatViewStatusBackground(true);
        FloatWindowsManager.getInstance().dismissFloat();
    }
    
    public static boolean isCurrentAppInTop() {
        // A null context means the check cannot run, and the app is reported as not on top.
        if (null == GamePlatformImpl.getAppContext()) {
            return false;
        }
        
        // Compares against getTopActivityPkgName, which gives "" on failure, so any lookup error
        // also counts as not on top.
        return GamePlatformImpl.getAppContext().getPackageName().equals(getTopActivityPkgName());
    }
    
    /**
     * 打开个人中心
     */
    public static void gotoPersonalCenterActivity(String source) {
        Intent intent = new Intent(AMIGOPLAY_INTENT_ACTION_PERSONAL_CENTER);
        intent.setPackage(getClientPkg());
        intent.putExtras(createExtraIntent(source));
        startActivity(intent);
    }
    
    /**
     * 跳转到我的中心界面
     */
    public static void gotoMineActivity(Activity activity, View v) {
        // A user not yet logged in goes to auto-login instead of the screen.
        if (!FloatWindowService.isLogonGameHall()) {
            StatisHelper.getInstance().send("\u4e2a\u4eba\u4e2d\u5fc3", "\u70b9\u51fb\u5934\u50cf\u8fdb\u884c\u767b\u5f55");
            GamePlatformImpl.getInstance().loginAccountAuto(activity, true);
            // Disabling the click stops repeated taps from starting more logins; re-enabling is
            // left to other code.
            v.setClickable(false); // 判断为未登录状态后设置为false
        } else {
            Intent intent = new Intent();
            // Targets the class explicitly, so the action-free intent still resolves, provided the
            // class is in the client package set below.
            intent.setClass(activity, MineActivity.class);
            intent.setPackage(getClientPkg());
            startActivity(intent);
            StatisHelper.getInstance().send("\u4e2a\u4eba\u4e2d\u5fc3", "\u8bbf\u95ee\u6211\u7684");
        }
    }
    
    /**
     * 打开活动列表界面
     */
    public static void gotoEventListActivity(String source) {
        Intent intent = new Intent(AMIGOPLAY_INTENT_ACTION_EVENTLIST);
        intent.setPackage(getClientPkg());
        intent.putExtras(createExtraIntent(source));
        startActivity(intent);
    }
    
    /**
     * 统计id
     * 
     */
    public static String getClientId() {
        // Overwrites one uuid character per account character, so the length never changes. For
        // uuid "abcd" and account "x" (code 120), position is 120 % 4 = 0, giving "xbcd", which is
        // then hashed.
        String clientId = Constant.sUuid;
        String account = Constant.sAccount;
        // The account must be non-null and the uuid non-empty; otherwise the length call or the
        // modulo throws.
        int length = account.length();
        for (int i = 0; i < length; i++) {
            final char aChar = account.charAt(i);
            int position = (aChar + i) % clientId.length();
            String part1 = clientId.substring(0, position);
            // Skipping the character at position is what turns the insert into a replacement.
            String part2 = clientId.substring(position + 1);
            clientId = part1 + aChar + part2;
        }
        
        // The scrambled string is hashed, so the returned id is 32 hex characters, or "" if
        // hashing fails.
        return getStringMd5(clientId);
    }
    
    /**
     * @Description: 此方法用于针对传入的字符串获取MD5加密之后转为字符串
     * @param string
     * @return
     */
    private static String getStringMd5(String string) {
        byte[] digestByteArray;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes so the result is the same on every platform default charset.
            digestByteArray = messageDigest.digest(string.getBytes(UTF_8));
        } catch (Exception e) {
            return "";
        }
        StringBuilder sb = new StringBuilder(digestByteArray.length * 2);
        for (byte digestByte : digestByteArray) {
            // Integer.toHexString drops leading zeros, so values under 0x10 get a "0" added first;
            // byte 0x05 becomes "05", keeping 2 characters per byte.
            if ((digestByte & 0xFF) < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(digestByte & 0xFF));
        }
        return sb.toString();
    }
    
    public static String getJarVersion() {
        // Version string of the game SDK, as reported by the game service Utils.
        return com.obtatec.gameservice.utils.Utils.getGameSdkVersion();
    }
    
    /**
     * The key, plaintext and IV all come from request URL, IMEI, account and uuid, so the same
     * inputs always give the same encrypted id.
     */
    public static String getServerId(String url) {
        String seed = getSeed(url);
        String plainText = getSrcServerId();
        String ivParameterStr = getIvParam();
        return GNEncodeIMEIUtils.encrypt(seed, plainText, ivParameterStr);
    }
    
    private static String getSeed(String url) {
        String urlSeed = getUrlSeed(url);
        String imeiSeed = getOriginalIMEI();
        String accountSeed = Constant.sAccount;
        String seed = urlSeed + imeiSeed + accountSeed;
        seed = getStringMd5(seed);
        // Keeps the first 16 hex characters of the MD5, or fewer if hashing failed and returned
        // "".
        return seed.substring(0, Math.min(16, seed.length()));
    }
    
    private static String getSrcServerId() {
        // Plaintext format is version_imei_account, for example "1.0_123_user".
        return getJarVersion() + "_" + getOriginalIMEI() + "_" + Constant.sAccount;
    }
    
    public static String getOriginalIMEI() {
        // A cached non-empty value is returned without asking the platform again; an empty cache
        // means the lookup is retried on every call.
        if (!TextUtils.isEmpty(sOriginalImei)) {
            return sOriginalImei;
        }
        try {
            String imei = CommonUtil.getIMEI(GamePlatformImpl.getAppContext());
            // A null IMEI is stored as "", so callers get an empty string rather than null in that
            // case.
            if (null == imei) {
                sOriginalImei = "";
            } else {
                sOriginalImei = imei;
            }
        } catch (Exception e) {
        }
        return sOriginalImei;
    }
    
    private static String getIvParam() {
        String str = Constant.sUuid;
        str = getStringMd5(str);
        // The IV is the first 16 hex characters of the uuid's MD5, so it depends only on
        // Constant.sUuid.
        return str.substring(0, Math.min(16, str.length()));
    }
    
    private static String getUrlSeed(String url) {
        String uri = url;
        // Removes trailing slashes and any query string: "a/b/getInfo/?x=1" becomes "a/b/getInfo".
        uri = uri.replaceAll("/*(\\?+.*)?$", "");
        int i = uri.lastIndexOf("/");
        // Keeps only the last path segment and upper-cases it with a fixed locale, giving
        // "GETINFO"; with no slash, i is -1 and the whole string is used.
        return uri.substring(i + 1).toUpperCase(Locale.US);
    }
    
    public static boolean isAndroidM() {
        // True for API 23 only.
        return Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 24;
    }
    
    public static boolean isAndroidN() {
        // True for API 24 and above.
        return Build.VERSION.SDK_INT >= 24;
    }
    
    public static boolean isStandardId(String str) {
        // Must be non-null; an empty string is rejected before the pattern runs.
        if (str.isEmpty()) {
            return false;
        }
        
        // Accepts exactly 18 characters: a six-digit block starting 1-9, a four-digit year
        // starting 1-9, month 01-12, a two-digit day, three digits, then a final digit or X/x.
        String patternstr = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$";
        return str.matches(patternstr);
    }
    
    public static boolean isStandardName(String str) {
        if (str.isEmpty()) {
            return false;
        }
        
        // Two to sixteen characters, each a CJK unified ideograph in U+4E00-U+9FA5, a slash or a
        // middle dot; matches() requires the whole string to fit.
        String patternstr = "[\u4e00-\u9fa5/\u00b7]{2,16}";
        return str.matches(patternstr);
    }
    
    /**
     * 获得加载中指示图
     * 
     * @param context
     * @return ImageView
     */
    public static ImageView getProgressView(Context context) {
        ImageView progressView = new ImageView(context);
        progressView.setBackgroundDrawable(getDrawable(GameSdkR.drawable.zzz_activation_code_receive_progress));
        // Pivot 0.5 of the view's own size on both axes turns the image about its centre.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        // -1 is Animation.INFINITE; with a 1000 ms duration and linear interpolation, the image
        // spins one turn per second at constant speed.
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        progressView.setAnimation(animation);
        
        return progressView;
    }
    
    /**
     * 创建按钮背景： 正常状态+按下状态
     * @param context 上下文对象
     * @param normalImg 正常背景状态的图片
     * @param pressImg 点击背景状态的图片
     * @return
     */
    public static Drawable createBgDrawableByNinePatch(Context context, String normalImg,
            String pressImg) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        int[] pressState = {
            android.R.attr.state_pressed
        };
        // Pressed is added before the catch-all empty state; in the other order the normal image
        // would always match first.
        stateListDrawable.addState(pressState, NinePatchUtils.decodeDrawableFromAsset(context,
                pressImg));
        int[] normalState = {};
        // The empty state set matches every state, so it covers normal, focused and disabled
        // alike.
        stateListDrawable.addState(normalState, NinePatchUtils.decodeDrawableFromAsset(context,
                normalImg));
        return stateListDrawable;
    }
    
    /**
     * 创建按钮背景： 正常状态+按下状态
     * @param context 上下文对象
     * @param normalResId 正常背景状态的图片
     * @param pressResId 点击背景状态的图片
     * @return
     */
    public static Drawable createBgDrawableByNinePatch(Context context, int normalResId,
            int pressResId) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        int[] pressState = {
            android.R.attr.state_pressed
        };
        // The same two-state layout, with images loaded as resource ids from the game service
        // resources instead of nine-patch assets.
        stateListDrawable.addState(pressState, getDrawable(pressResId));
        int[] normalState = {};
        stateListDrawable.addState(normalState, getDrawable(normalResId));
        return stateListDrawable;
    }
    
    /**
     * 跳转到游戏大厅，未安装时打开H5页面
     */
    public static void gotoGameHall(Activity activity) {
        // Without the game hall app installed, a web page is opened instead.
        if (isAppInstalled("gn.com.android.gamehall")) {
            Intent intent = new Intent();
            // The game hall's SDK entry action reads "targetAction" to choose its screen; here it
            // opens the home action.
            intent.putExtra("from", "gamesdk");
            intent.putExtra("packageName", getPackageName());
            intent.putExtra("targetAction", ACTION_GAMEHALL);
            intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The statistics event is sent even if startActivity found no handler and returned
            // early.
            StatisHelper.getInstance().send("\u9000\u51fa", "\u8df3\u8f6c\u6e38\u620f\u5927\u5385");
        } else {
            goGameHallH5Detail(activity);
        }
        
    }
    
    private static void goGameHallH5Detail(Activity activity) {
        String from = "offline_" + getPackageName();
        // The id added to the query depends on TEST_ENV: 66 in the test environment, otherwise
        // 117, with the caller's package tagged as offline_<package>.
        String url = UrlTranslator.translateUrl("http://portal.example/index/detail?id=");
        if (Utils.isTestEnv()) {
            url = url + "66" + "&intersrc=" + from;
        } else {
            url = url + "117" + "&intersrc=" + from;
        }
        Uri uri = Uri.parse(url);
        Intent intentWeb = new Intent(Intent.ACTION_VIEW, uri);
        // An ACTION_VIEW on this URI is handled by whatever browser resolves it; with none
        // installed, nothing happens.
        startActivity(intentWeb);
        StatisHelper.getInstance().send("\u9000\u51fa", "\u8df3\u8f6c\u6e38\u620f\u5927\u5385H5");
    }
    
    /**
     * 打开服务中心
     */
    public static void gotoServiceActivity(Activity activity) {
        // Explicit class plus client package means this screen must live in the client package to
        // resolve.
        Intent intent = new Intent();
        intent.setPackage(getClientPkg());
        intent.setClass(activity, CustomerServiceActivity.class);
        startActivity(intent);
    }
    
    /**
     * 游戏详细界面
     */
    public static void gotoGameDetailActivity(Activity activity, OfflineGameListData.RecommendGameData data) {
        if (null == data) {
            // Without recommendation data, the game comes from QuitInfoManager: its getId() is the
            // game id and getQuitGamePackage() the package.
            QuitInfoManager manager = QuitInfoManager.getInstance();
            gotoGameDetailActivity(activity, manager.getId(), manager.getQuitGamePackage());
        } else {
            gotoGameDetailActivity(activity, data.mGameId, data.mPackageName);
        }
    }
    
    /**
     * 游戏详情界面
     * @param activity
     */
    public static void gotoGameDetailActivity(Activity activity, String gameId, String packageName) {
        if (isAppInstalled("gn.com.android.gamehall")) {
            Intent intent = new Intent();
            // The game id and package tell the game hall which detail page to open through the SDK
            // entry action.
            intent.putExtra("gameId", gameId);
            intent.putExtra("packageName", packageName);
            intent.putExtra("from", "gamesdk");
            intent.putExtra("targetAction", "gn.com.android.gamehall.action.DETAIL");
            intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
            // setFlags replaces every existing flag, and startActivity adds NEW_TASK again anyway.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            StatisHelper.getInstance().send("\u9000\u51fa", "\u8df3\u8f6c\u6e38\u620f\u5927\u5385\u6e38\u620f\u8be6\u60c5", "\u6e38\u620fID",
                    gameId);
        } else {
            goGameHallH5Detail(activity);
        }
    }
    
    /**
     * 打开活动界面
     */
    public static void gotoEventDetailActivity(Activity activity) {
        if (isAppInstalled("gn.com.android.gamehall")) {
            // Unlike the other game hall launches, this one uses the event-detail action directly
            // rather than going through SDK_ENTRY.
            Intent intent = new Intent();
            intent.putExtra("packageName", getPackageName());
            // contentId and gameId both come from the QuitInfoManager singleton, so it must
            // already hold the quit information.
            intent.putExtra("contentId", QuitInfoManager.getInstance()
                    .getId());
            intent.putExtra("gameId", QuitInfoManager.getInstance()
                    .getQuitGameId());
            intent.putExtra("from", "gamesdk");
            intent.setAction("gn.com.android.gamehall.action.EVENT_DETAIL");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            StatisHelper.getInstance().send("\u9000\u51fa", "\u8df3\u8f6c\u6e38\u620f\u5927\u5385\u6d3b\u52a8\u8be6\u60c5", "\u6d3b\u52a8ID",
                    QuitInfoManager.getInstance().getId());
        } else {
            goGameHallH5Detail(activity);
        }
    }
    
    /**
     * 打开礼包详情界面
     * @param activity
     */
    public static void gotoGiftDetailActivity(Activity activity, OfflineGameListData.GiftData gift) {
        Intent intent = new Intent("gn.com.android.gamehall.action.GIFT_DETAIL");
        intent.putExtra("gameId", gift.mGameId);
        intent.putExtra("contentId", gift.mGiftId);
        // Launches through GameHallUtils rather than the local startActivity, so the float window
        // is not dismissed here. A null gift throws NullPointerException.
        GameHallUtils.goToGameHall(activity, intent);
    }
    
    /**
     * 打开反馈意见界面
     */
    public static void gotoFeedBackActivity(Activity activity, String source) {
        // Same client-package pattern as the other screens, with the shared extras, using the
        // customer-service action.
        Intent intent = new Intent(ACTION_CUSTOMER_SERVICE);
        intent.setPackage(getClientPkg());
        intent.putExtras(createExtraIntent(source));
        startActivity(intent);
    }
    
    public static String appendPublicArgs(String url, boolean needCache) {
        // HashMap iteration order is unspecified, so the order of the three appended parameters
        // can differ between runs.
        HashMap<String, String> baseData = new HashMap<String, String>();
        baseData.put("sp", SystemPropertiesUtil.getPublicStatisArgs(needCache));
        baseData.put("client_pkg", getPackageName());
        baseData.put("brand", SystemPropertiesUtil.getPhoneBrand());
        StringBuffer sb = new StringBuffer(url);
        // A URL without "?" gets one; every parameter is then added with a leading "&", so "a/b"
        // becomes "a/b?&sp=…", with the other two parameters after it in any order.
        sb = url.contains("?") ? sb : sb.append("?");
        for (Map.Entry<String, String> param : baseData.entrySet()) {
            // Values are appended as given, without URL encoding.
            sb.append("&").append(param.getKey()).append("=").append(param.getValue());
        }
        return sb.toString();
    }
    
    public static int getResourceIdByRef(String ref, String type) {
        // 资源从客户端包名下查找
        int layoutResId = getResources().getIdentifier(ref, type, getClientPkg());
        if (layoutResId == 0) {
            LogUtils.loge(TAG, "Resource not found ===:" + ref + " type:" + type);
        }
        return layoutResId;
    }
    
    private static Resources getResources() {
        // All resource getters below go through the game service Utils, so ids must belong to its
        // resource set.
        return com.obtatec.gameservice.utils.Utils.getResources();
    }
    
    private static String getClientPkg() {
        // Package of the CommonApplication context; used as the explicit target package for
        // client-package launches and for resource lookups by name.
        return CommonApplication.getInstance().getApplicationContext().getPackageName();
    }
    
    public static int getInteger(int resid) {
        return getResources().getInteger(resid);
    }
    
    public static int getColor(int resid) {
        return getResources().getColor(resid);
    }
    
    public static int getDimen(int resid) {
        // Converts the dimension to whole pixels, rounding so that a non-zero size stays at least
        // 1 px.
        return getResources().getDimensionPixelSize(resid);
    }
    
    public static String getString(int resid) {
        return getResources().getString(resid);
    }
    
}
