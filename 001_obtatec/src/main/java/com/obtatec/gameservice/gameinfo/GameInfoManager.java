/*
 * Exposes one static GameInfo as the current game and forwards reads, writes and lookups to it.
 * Every method except init and the two change checks dereferences that instance directly, so init
 * must run first, while isAppIdChanged and isGamePkgChanged create it on demand. startCheck is the
 * asynchronous route to the server lookup, and it announces the result as a listener event.
 */
package com.obtatec.gameservice.gameinfo;

import android.text.TextUtils;

import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.Utils;

public class GameInfoManager {
    private static GameInfo sCurGameInfo;
    
    public static void init() {
        sCurGameInfo = new GameInfo();
    }
    
    public static void resetData() {
        sCurGameInfo.reset();
    }
    
    public static void setAppId(String appId) {
        sCurGameInfo.setAppId(appId);
    }
    
    public static void setPackageName(String packageName) {
        sCurGameInfo.setGamePkgName(packageName);
    }
    
    public static String getAppId() {
        return sCurGameInfo.getAppId();
    }
    
    public static String getGameId() {
        return sCurGameInfo.getGameId();
    }
    
    public static String getPackageName() {
        return sCurGameInfo.getPackageName();
    }

    public static void updateGameInfoFromLocal() {
        sCurGameInfo.updateFromLocal();
    }
    
    public static String getAppIdFromNet() {
        return sCurGameInfo.getAppIdFromNet();
    }
    
    public static String getGameIdFromNet() {
        return sCurGameInfo.getGameIdFromNet();
    }
    
    public static String getPackageNameFromNet() {
        return sCurGameInfo.getPackageNameFromNet();
    }
    
    /**
     * Scheduling is skipped when the ids are already full or no network is reported, and nothing
     * here retries later.
     */
    public static void startCheck() {
        if (isDataFull()) {
            return;
        }
        if (!Utils.hasNetwork()) {
            return;
        }
        ThreadPoolUtil.post(new Runnable() {
            
            @Override
            public void run() {
                updateGameInfoFromNet();
            }
        });
    }

    /**
     * The event fires after the lookup returns, whether or not it changed anything, on the thread
     * that runs the posted task.
     */
    private static void updateGameInfoFromNet() {
        sCurGameInfo.updateFromNet();
        GameListenerManager.onEvent(GameListenerManager.GAME_INFO_UPDATE_FROM_NET);
    }
    
    /**
     * This also does lazy creation: with no instance it creates one and reports a change for any
     * id, even null. Otherwise TextUtils.equals compares, so a null id against an empty stored
     * string counts as changed.
     */
    public static boolean isAppIdChanged(String appId) {
        if(null == sCurGameInfo) {
            init();
            return true;
        }
        return !TextUtils.equals(appId, sCurGameInfo.getAppId());
    }
    
    public static boolean isGamePkgChanged(String gamePkg) {
        if(null == sCurGameInfo) {
            init();
            return true;
        }
        return !TextUtils.equals(gamePkg, sCurGameInfo.getPackageName());
    }
    
    private static boolean isDataFull() {
        return sCurGameInfo.isDataFull();
    }
}
