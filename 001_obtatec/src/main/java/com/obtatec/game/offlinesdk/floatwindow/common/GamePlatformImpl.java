/*
 * Singleton entry point that the game calls into the SDK. init stores the application context and
 * AppInfo, then sets up payment, game info, event listeners, quit info, statistics and an activity
 * lifecycle callback. dependActivityInit registers the game activity, starts the float window
 * service, requests real-name info and installs the plugin silently when it is absent.
 * loginAccountAuto runs account authentication, and on success copies the user fields into
 * Constant's static fields and re-runs initGameInfo. init must run first, because the other
 * methods read mAppContext and mAppInfo, which stay null until then.
 */
package com.obtatec.game.offlinesdk.floatwindow.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.obtatec.account.sdk.itf.GioneePayAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.QuitGameCallback;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowsManager;
import com.obtatec.game.offlinesdk.floatwindow.net.NetworkUtil;
import com.obtatec.game.offlinesdk.floatwindow.pay.GamePlayByTradeData;
import com.obtatec.game.offlinesdk.floatwindow.realname.RealNameManager;
import com.obtatec.game.offlinesdk.floatwindow.receiver.FloatWindowEvent;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.PluginManager;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.QuitDialog;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.QuitInfoManager;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.common.GnCommonConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏平台接口类，总的接口类，收敛对外的公共接口。
 */
public class GamePlatformImpl {
    private static final String TAG = "GamePlatformImpl";
    /**
     * startFloatWindowService loads the service class through Class.forName with this string, so
     * it must match FloatWindowService's fully qualified name or the service is never started.
     */
    private static final String FLOAT_WINDOW_SERVICE_CLASS_NAME = "com.obtatec.game.offlinesdk.floatwindow" +
            ".floatwindows.FloatWindowService";
    /**
     * Keys that saveUserInfo reads from the login result JSON.
     */
    private static final String PLAYER_ID = "pid";
    private static final String PHONE = "tel_no";
    private static final String UUID = "user_id";

    /**
     * onActivityResumed compares this text against each resumed activity's local class name.
     */
    public static final String OFFLINE_GAME_PACKAGE_NAME = "com.obtatec.game.offlinesdk";
    private static GamePlatformImpl sInstance;
    private Context mAppContext;
    private AppInfo mAppInfo;

    private GamePlatformImpl() {
    }

    /**
     * Creation happens under the class lock, so concurrent first calls still share a single
     * instance.
     */
    public static GamePlatformImpl getInstance() {
        synchronized (GamePlatformImpl.class) {
            if (sInstance == null) {
                sInstance = new GamePlatformImpl();
            }
        }
        return sInstance;
    }

    /**
     * Must be called before any other instance method. addActivityLifecycleCallbacks later casts
     * mAppContext back to Application, so this relies on getApplicationContext returning the
     * Application object.
     */
    public void init(Application application, AppInfo appInfo) {
        mAppContext = application.getApplicationContext();
        mAppInfo = appInfo;
        // the api key is the app id the SDK reads from GnCommonConfig
        GnCommonConfig.sAppId = appInfo.getApiKey();

        // Payment is given both the api key and the private key from AppInfo.
        GamePlayByTradeData.getInstance().init(mAppContext, mAppInfo.getApiKey(), mAppInfo.getPrivateKey());
        GameSdkApplication.getInstance().init(mAppContext);
        // The account fields may still be empty here; saveUserInfo calls initGameInfo again after
        // login with the returned user, using GnCommonConfig.sAppId instead of the api key.
        GameSdkApplication.getInstance().initGameInfo(Constant.sUuid, Constant.sAccount, appInfo.getApiKey(),
                getAppContext().getPackageName());

        registerEvent();
        QuitInfoManager.getInstance().init();

        StatisHelper.getInstance().send("插件初始化", "插件初始化");
        LogUtils.loadInitConfigs();
        // Each call to init registers one more lifecycle callback with Android, so calling init
        // twice would run onActivityResumed twice per resume.
        addActivityLifecycleCallbacks();
    }

    /**
     * Once the game activity is registered and the float window service started, the method
     * returns early if the plugin is already installed. Otherwise it starts a silent install.
     */
    public void dependActivityInit(Activity activity) {
        GameSdkApplication.getInstance().addGameActivity(activity);
        FloatWindowService.sHidFloatView = false;
        startFloatWindowService();
        RealNameManager.getInstance().getRealNameInfo();
        if (PluginManager.getInstance().isPluginInstalled(activity)) {
            return;
        }
        PluginManager.getInstance().onlySilentInstall(activity);
    }


    /**
     * Any exception, including ClassNotFoundException from the lookup by name, is only logged, and
     * the float window then does not appear.
     */
    private void startFloatWindowService() {
        try {
            // the service class is resolved by name at runtime
            Intent intent = new Intent(mAppContext.getApplicationContext(), Class
                    .forName(FLOAT_WINDOW_SERVICE_CLASS_NAME));
            mAppContext.startService(intent);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    /**
     * Static shortcut to the singleton's context; it returns null until init has run.
     */
    public static Context getAppContext() {
        return getInstance().mAppContext;
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    /**
     * The login statistic is sent and the float view reset before authentication starts.
     * showLoginPage is passed to the authentication call and also decides whether failures show a
     * toast; it is final so the anonymous listener can read it.
     */
    public void loginAccountAuto(Activity activity, final boolean showLoginPage) {
        GameSdkApplication.getInstance().addGameActivity(activity);
        StatisHelper.getInstance().send("登录", "登录");
        resetLotteryDrawView();
        FloatWindowService.setLogonGameHall(false);
        GioneePayAccount.getInstance(mAppContext).authenticationForStandalone(activity, mAppInfo.getApiKey(),
                new LoginResultListener() {

                    @Override
                    public void onSucess(Object result) {
                        JSONObject jo = null;
                        try {
                            // If the result is not valid JSON, the JSONException skips
                            // saveUserInfo, NetworkUtil.onLoginSuccess and the success statistic,
                            // and no failure statistic is sent either.
                            jo = new JSONObject(result.toString());
                            saveUserInfo(jo);
                            NetworkUtil.onLoginSuccess();
                            StatisHelper.getInstance().send("登录", "登录帐号成功");
                            LogUtils.logd(TAG, LogUtils.getFunctionName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Object error) {
                        LogUtils.loge(TAG, LogUtils.getFunctionName() + LogUtils.getErrorCode(error));
                        // Error and cancel are handled alike: the same failure toast appears only
                        // when the login page was requested, and the same failure statistic is
                        // sent.
                        if (showLoginPage) {
                            ToastUtils.showLimited(GameSdkR.string.zzz_login_falied);
                        }
                        StatisHelper.getInstance().send("登录", "登录帐号失败");
                    }

                    @Override
                    public void onCancel(Object result) {
                        LogUtils.logd(TAG, LogUtils.getFunctionName() + LogUtils.getErrorCode(0));
                        if (showLoginPage) {
                            ToastUtils.showLimited(GameSdkR.string.zzz_login_falied);
                        }
                        StatisHelper.getInstance().send("登录", "登录帐号失败");
                    }
                }, showLoginPage, "");
    }


    /**
     * 从JSONObject中获取用户信息
     * 
     * @param jo
     *            JSONObject 用户信息json对象
     */
    private void saveUserInfo(JSONObject jo) {
        // optString returns "" for a missing key, so absent fields become empty strings, not null,
        // in Constant.
        Constant.sAccount = jo.optString(PHONE);
        Constant.sUuid = jo.optString(UUID);
        /** 保存PID和Token */
        Constant.sPlayerId = jo.optString(PLAYER_ID);
        Constant.sToken = jo.optString("token");

        // GnCommonConfig.sAppId was set to the api key in init, so this call repeats init's call
        // with the logged-in user's uuid and account.
        GameSdkApplication.getInstance().initGameInfo(Constant.sUuid, Constant.sAccount, GnCommonConfig.sAppId,
                getAppContext().getPackageName());

    }


    /**
     * reset float view status
     */
    public void resetLotteryDrawView() {
        FloatWindowsManager.getInstance().resetFloatViewStatus();
    }

    public void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel model) {
        // Only the model reference is kept in the shared GnCommonConfig field.
        GnCommonConfig.sOriginPositionModel = model;
    }

    public void quitGame(Activity activity, QuitGameCallback callback) {
        QuitDialog quitDialog = new QuitDialog(activity, callback);
        // The back key can dismiss the dialog, but a tap outside it cannot.
        quitDialog.setCancelable(true);
        quitDialog.setCanceledOnTouchOutside(false);
        StatisHelper.getInstance().send("退出", "显示退出游戏对话框");
        quitDialog.show();
    }

    private void addActivityLifecycleCallbacks() {
        int sdkIntVersion = Build.VERSION.SDK_INT;
        // registerActivityLifecycleCallbacks exists only from API level 14, so older devices skip
        // the registration entirely.
        if (sdkIntVersion < 14) {
            return;
        }
        ((Application) mAppContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // getLocalClassName drops the app's package prefix only for activities inside the
                // app package. With a game package of com.example.game, an SDK activity keeps its
                // full name, which contains com.obtatec.game.offlinesdk, so it is skipped. A game
                // activity comes back as a short name such as "MainActivity", so it clears the
                // float view's background state.
                if (!activity.getLocalClassName().contains(OFFLINE_GAME_PACKAGE_NAME)) {
                    FloatWindowService.setFloatViewStatusBackground(false);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

    }

    /**
     * Called once per init. A single FloatWindowEvent instance is registered for all seven listed
     * event ids.
     */
    private void registerEvent() {
        // event ids handled by FloatWindowEvent
        GameListenerManager.addListener(new FloatWindowEvent(), new int[]{GameListenerManager.LOGIN_SUCCESS,
                GameListenerManager.ON_GET_LOTTERY_DRAW_INFO, GameListenerManager.ON_GET_COUNT_DOWN_END_RESULT,
                GameListenerManager.GET_USER_INFO_STATUS, GameListenerManager.SET_EVENT_STATUS_AS_READ,
                GameListenerManager.SET_GIFT_STATUS_AS_READ, GameListenerManager.SET_GAME_TICKET_STATUS_AS_READ});
    }
}
