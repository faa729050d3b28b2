/*
 * Keeps one lazily created instance that sets up the SDK's services and otherwise passes calls to
 * CommonApplication. init must run first: it gives the context to CommonApplication, then initApp
 * sets up the account, game info, preference, view cache, server config, web view, account and
 * app-filter managers in a fixed order. After that it starts the app-filter and game-hall checks,
 * loads log settings and registers the game event listener. Posting runnables, activity tracking,
 * the top activity, finishAll and the network check all go to CommonApplication.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.app.Activity;
import android.content.Context;

import com.obtatec.game.offlinesdk.business.core.ui.GameViewDataCache;
import com.obtatec.game.offlinesdk.business.core.ui.WebViewHelper;
import com.obtatec.game.offlinesdk.business.receiver.GameEvent;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.account.gionee.GNAccountManager;
import com.obtatec.gameservice.common.FilterApps;
import com.obtatec.gameservice.common.GameHallApkInfoChecker;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.AccountPreferenceManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gsp.GnEType;

public class GameSdkApplication {
    public static final String FILE = "file";


    /**
     * The holder class is loaded, and the instance built, only on the first call to getInstance.
     */
    private static class GameSdkApplicationHolder {
    	private static GameSdkApplication mInstance = new GameSdkApplication();
    }
    
    public synchronized static GameSdkApplication getInstance(){        
		return GameSdkApplicationHolder.mInstance;
    }
    
    private GameSdkApplication() {
    }
    
    public void init(Context context) {
    	// Must come before initApp, because the preference and cache setup calls
    	// getApplicationContext, which reads the context from CommonApplication.
    	CommonApplication.getInstance().init(context);
    	initApp();
    }
    
	private void initApp() {
	    AccountManager.init();
        GameInfoManager.init();
	    PreferenceManager.init(getApplicationContext());
	    
		AccountPreferenceManager.init(getApplicationContext());
		GameViewDataCache.init(getApplicationContext());
	    ServerConfig.init();
	    WebViewHelper.init();
	    GNAccountManager.init();


	    // The filter list is set up before startCheck runs against it.
	    FilterApps.init();

	    FilterApps.startCheck();
	    LogUtils.loadInitConfigs();
	    registerGameEvent();
	    GameHallApkInfoChecker.startCheck();
	    
	    
	    
	}
	
	private static void registerGameEvent() {
		// One GameEvent instance receives all three event ids: game-hall logon, lottery draw info
		// and countdown end.
		GameListenerManager.addListener(new GameEvent(),
                new int[] { GameListenerManager.LOGON_GAMEHALL, GameListenerManager.GET_GAME_LOTTERY_DRAW_INFO,
                        GameListenerManager.GET_ON_COUNT_DOWN_END });
    }
	
    /**
     * Stores the user and game identity first, then sets up the common layer as a GAME type for
     * the same appId.
     */
    public void initGameInfo(String userId, String userName, String appId, String gamePackageName) {
    	CommonApplication.getInstance().initGameInfo(userId, userName, appId, gamePackageName);
    	CommonApplication.getInstance().initCommon(GnEType.GAME, appId);
    }

    public Context getApplicationContext() {
		return CommonApplication.getInstance().getApplicationContext();
	}

    public void removeCallbacks(Runnable runnable) {
    	CommonApplication.getInstance().removeCallbacks(runnable);
    }
    
    public void post(Runnable runnable) {
    	CommonApplication.getInstance().post(runnable);
    }
    
    public void postDelayed(Runnable runnable, long delayMillis) {
    	CommonApplication.getInstance().postDelayed(runnable, delayMillis);
    }
    
    /**
     * Synchronized on the singleton, so add, remove and finishAll made through this class never
     * interleave.
     */
    public synchronized void addGameActivity(Activity activity) {
    	CommonApplication.getInstance().addGameActivity(activity);
    }
    
    public synchronized void removeGameActivity(Activity activity) {
    	CommonApplication.getInstance().removeGameActivity(activity);
    }
    
    public Activity getTopActivity() {
    	return CommonApplication.getInstance().getTopActivity();
    }
    
    public synchronized void finishAll() {
		CommonApplication.getInstance().finishAll();
    }
    
    public boolean isRefuseToConnectNetwork(Context context) {
    	return CommonApplication.getInstance().isRefuseToConnectNetwork(context);
    }
}
