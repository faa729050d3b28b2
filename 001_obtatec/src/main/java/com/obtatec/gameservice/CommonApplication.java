/*
 * Holds process-wide SDK state behind a lazily created singleton: the channel string, the
 * application context, a main-thread Handler and a synchronized stack of activities. init must run
 * first, because initCommon and getApplicationContext use the context it stores. addGameActivity
 * pushes activities, so the newest one is the top. finishAll pops and finishes activities from the
 * top while they belong to the SDK packages. initGameInfo stores the game identity and then starts
 * the server-config and game-info checks on a worker thread.
 */
package com.obtatec.gameservice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.GameSdkInfoUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.obtatec.gsp.util.ApkCommentReader;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class CommonApplication {
    /**
     * Static, so getChannel returns the value read by the last init call, or an empty string
     * before any init.
     */
    private static String mChannel = "";
    protected Context mApplicationContext;
    /**
     * Insertion order forms the activity stack: the last element is the top that getTopActivity
     * and finishAll read.
     */
    protected List<Activity> mActivities = Collections.synchronizedList(new LinkedList<Activity>());
    /**
     * Bound to the main looper, so post, postDelayed and removeCallbacks act on the UI thread
     * whatever thread calls them.
     */
    protected Handler mMainHandler = new Handler(Looper.getMainLooper());
    public static final String GAME_PACKAGE_NAME = "com.obtatec.gamesdk";
    public static final String OFFLINE_GAME_PACKAGE_NAME = "com.obtatec.game.offlinesdk";
    protected static final String FILE = "file";


    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, which happens on the first getInstance call.
         */
        private static CommonApplication sInstance = new CommonApplication();
    }


    private CommonApplication() {
    }


    public static synchronized CommonApplication getInstance() {
        return InstanceHolder.sInstance;
    }


    public String getChannel() {
        return mChannel;
    }


    public void init(Context context) {
        // Reads the channel through ApkCommentReader, then keeps the application context; calling
        // init again overwrites both.
        mChannel = ApkCommentReader.readApkCommentInfo(context);
        mApplicationContext = context.getApplicationContext();
    }

    public void initCommon(GnEType eType, String gameKey) {
        // Uses the context stored by init; calling this before init passes null.
        UnifiedPaymentPlatform.getInstance(mApplicationContext)
                .init(mApplicationContext, eType, gameKey);
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }


    public void removeCallbacks(Runnable task) {
        mMainHandler.removeCallbacks(task);
    }


    public void post(Runnable task) {
        mMainHandler.post(task);
    }


    public void postDelayed(Runnable task, long delayTime) {
        mMainHandler.postDelayed(task, delayTime);
    }

    public synchronized void addGameActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeGameActivity(Activity activity) {
        // A null activity or one not in the list is ignored, so removing the same activity twice
        // does nothing.
        if (null != activity && mActivities.contains(activity)) {
            activity.finish();
            mActivities.remove(activity);
        }
    }


    public Activity getTopActivity() {
        // Index of the newest activity; it is -1 for an empty list, and the check below turns that
        // case into null.
        int location = mActivities.size() - 1;
        if (!mActivities.isEmpty() && location <= mActivities.size() - 1 && location >= 0) {
            return mActivities.get(location);
        }
        return null;
    }


    public synchronized void finishAll() {
        //这里只杀死游戏sdk中的activity,其他的activity 留给接入方处理;
        while (isGameSdkActivity(getTopActivity())) {

            Activity activity = getTopActivity();
            // Taking the activity out of the list is what lets the next getTopActivity return the
            // one below; without it the loop would keep seeing the same top.
            removeGameActivity(activity);
            activity.finish();
        }
    }


    private boolean isGameSdkActivity(Activity activity) {
        if (null == activity) {
            return false;
        }

        // Matches by substring of the local class name, so any class whose name contains either
        // package string counts as an SDK activity.
        if (activity.getLocalClassName().contains(GAME_PACKAGE_NAME) || activity.getLocalClassName().contains(OFFLINE_GAME_PACKAGE_NAME)) {
            return true;
        }
        return false;
    }


    public boolean isRefuseToConnectNetwork(Context context) {
        // Returns false for every context.
        return false;
    }

    public void initGameInfo(String userId, String account, String appId, String gamePkgName) {
        // Runs on the caller's thread before the checks are queued.
        GameSdkInfoUtils.initData(userId, account, appId, gamePkgName);
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                // Both checks run in this order inside one pooled task, so the game-info check
                // starts only after ServerConfig.startCheck returns.
                ServerConfig.startCheck();
                GameInfoManager.startCheck();
            }
        });
    }

}
