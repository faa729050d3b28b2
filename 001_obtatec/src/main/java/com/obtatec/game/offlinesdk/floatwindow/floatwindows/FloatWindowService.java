/*
 * A background Service that keeps the float in step with whether this app is on top. After
 * onStartCommand, mCheckAppInTop runs every three seconds on GameSdkApplication's handler. It
 * shows the float through FloatWindowsManager when the app is on top and neither sHidFloatView nor
 * sIsBackground is set, dismisses it otherwise, and stops the service once setExitTrue has been
 * called. The static flags link it to other classes: FloatView sets sHidFloatView and
 * sIsBackground, and an accelerometer shake clears sHidFloatView and runs the check at once. It
 * also stores account data from a broadcast and sends an activity statistic every minute.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.net.NetworkUtil;
import com.obtatec.game.offlinesdk.floatwindow.sensor.SensorListener;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.game.offlinesdk.floatwindow.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.account.AccountManager;

public class FloatWindowService extends Service {
	private static final String TAG = "FloatWindowService";
	private Vibrator mVibrator;
    private SensorManager mSensorManager;
    private SensorListener mSensorListener;
	/**
	 * Cleared by the account change broadcast, which also resets AccountManager data.
	 */
	private static boolean sIsLogonGameHall = false;
	private FloatWindowsManager mFloatWindowsManager;
	/**
	 * Public and written without synchronization by FloatView and by the shake listener.
	 */
	public static boolean sHidFloatView = false;
	private static boolean sIsBackground = false;
    /**
     * Reset on every onStartCommand, so starting the service again undoes an earlier exit request.
     */
    private static boolean sIsExit = false;
	private BroadcastReceiver mReceiver;
	/**
	 * Last foreground state reported, so StatisHelper pause and resume calls fire only on a
	 * change, not on every three-second tick.
	 */
	private boolean mIsCurrentApp = false;
	private Runnable mCheckAppInTop = new Runnable() {
		@Override
		public void run() {
            // Checked first; stopping here without reposting ends the loop.
            if (sIsExit) {
            	FloatWindowService.this.stopSelf();
            	return;
            }
			if (Utils.isCurrentAppInTop() && !sHidFloatView && !sIsBackground) {
				// Logs only when the visible state actually changes.
				if (!mFloatWindowsManager.mIsFloatShow) {
					printFloatViewStateChangeLog(true);
				}
				// showFloat returns early when already shown, so calling it on every tick is
				// harmless.
				mFloatWindowsManager.showFloat(FloatWindowService.this);
				backToForeStatis();
			}
			else {
				if (mFloatWindowsManager.mIsFloatShow) {
					printFloatViewStateChangeLog(false);
				}
				mFloatWindowsManager.dismissFloat();
				foreToBackStatis();
			}
			
			// Reposts itself on both branches; only the exit path ends the cycle.
			GameSdkApplication.getInstance().postDelayed(mCheckAppInTop, Constant.SECOND_3);
		}
	};
	
	public synchronized static void setFloatViewStatusBackground(boolean status) {
		sIsBackground = status;
	}
	
	public synchronized static void setExitTrue() {
		sIsExit = true;
	}
	
	private void printFloatViewStateChangeLog(boolean isCurrentApp) {
		LogUtils.logd(TAG, "Show FloatWindows is Current App on Top:" + isCurrentApp);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		init();
		LogUtils.logd(TAG, "onCreate");
	}
	
	private Runnable mUserOnlineStatisRunnable = new Runnable() {
		@Override
		public void run() {
			if (Utils.isCurrentAppInTop()) {
				StatisHelper.getInstance().send("悬浮窗", "用户处于活动状态");
			}
			// Repeats every minute whether or not the app was on top this time.
			GameSdkApplication.getInstance().postDelayed(mUserOnlineStatisRunnable, Constant.MINUTE_1);
		}
	};
	
	private void init() {
		// Without an app context the service stops and its fields stay null, which onDestroy
		// checks for.
		if (null == GamePlatformImpl.getAppContext()) {
			stopSelf();
			return;
		}
		mFloatWindowsManager = FloatWindowsManager.getInstance();
		// Shows the float once at creation, before the first check runs three seconds after
		// onStartCommand.
		mFloatWindowsManager.showFloat(this);
		
		mReceiver = new AccountBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("amigoplay_account_change_success");
		registerReceiver(mReceiver, filter);
		initSensor();
		
		GameSdkApplication.getInstance().post(mUserOnlineStatisRunnable);
	}
	
	private void initSensor() {
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // With no sensor manager or accelerometer, no shake listener is registered, and onShake is
        // the only place here that clears sHidFloatView.
        if (null == mSensorManager) {
        	return ;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (null == sensor) {
        	return ;
        }
        mSensorListener = new SensorListener() {
			@Override
			public void onShake() {
				// Shakes are ignored unless the float was hidden by a long press.
				if (!sHidFloatView) {
					return;
				}
				sHidFloatView = false;
				
				StatisHelper.getInstance().send("悬浮窗", "通过摇一摇显示悬浮窗");
				// Runs the check now instead of waiting for the next tick.
				GameSdkApplication.getInstance().post(mCheckAppInTop);
				LogUtils.logd("FloatingWindowService", "显示悬浮窗====================");
				
				if (null == mVibrator) {
					LogUtils.logd("FloatingWindowService", "无法获取震动传感器====================");
					return ;
				}
				mVibrator.vibrate(Constant.MILLIS_300);
			}
		};
		mSensorManager.registerListener(mSensorListener, sensor,
                SensorManager.SENSOR_DELAY_UI);
	}
	
	public synchronized static void setLogonGameHall(boolean gameLoginFlag) {
		sIsLogonGameHall = gameLoginFlag;
		// Logging out of the hall also clears AccountManager data.
		if (!sIsLogonGameHall) {
			AccountManager.resetData();
		}
	}
	
	public static boolean isLogonGameHall() {
		return sIsLogonGameHall;
	}
	
	public static class AccountBroadcastReceiver extends BroadcastReceiver {
	    private static final String AMIGOPLAY_CHANGE_ACCOUNT_SUCCESS = "amigoplay_account_change_success";

		@Override
		public void onReceive(Context context, Intent intent) {
			// The account fields are stored before the lottery view reset, the logon flag is
			// cleared, and NetworkUtil.onLoginSuccess is called.
			if (AMIGOPLAY_CHANGE_ACCOUNT_SUCCESS.equals(intent.getAction())) {
		        syncAccountWithAmigoplay(intent);
		        GamePlatformImpl.getInstance().resetLotteryDrawView();
		        setLogonGameHall(false);
		        NetworkUtil.onLoginSuccess();
			}
		}
		
	    /**
	     * Missing extras are stored as null in Constant without checks.
	     */
	    public void syncAccountWithAmigoplay(Intent intent) {
	        String uuid = intent.getStringExtra("key_uuid");
	        String account = intent.getStringExtra("key_account");
	        String playerId = intent.getStringExtra("key_play_id");
	        Constant.sAccount = account;
	        Constant.sPlayerId = playerId;
	        Constant.sUuid = uuid;
	    }
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; the service is used only through startService.
		return null;
	}
	
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sIsExit = false;
		startCheckAppInTop();
		// Not recreated by the system after being killed; it must be started again.
		return Service.START_NOT_STICKY;
    }
    
    private void startCheckAppInTop() {
    	GameSdkApplication.getInstance().removeCallbacks(mCheckAppInTop);
		GameSdkApplication.getInstance().postDelayed(mCheckAppInTop, Constant.SECOND_3);
    }

    private void foreToBackStatis() {
        if (mIsCurrentApp) {
            mIsCurrentApp = false;
            Log.v(TAG, "isCurrentAppInTop" + mIsCurrentApp);
            StatisHelper.getInstance().youjuOnPause();
        }
    }

    private void backToForeStatis() {
        if (!mIsCurrentApp) {
            mIsCurrentApp = true;
            Log.v(TAG, "isCurrentAppInTop" + mIsCurrentApp);
            StatisHelper.getInstance().youjuOnResume();
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Stops the check loop before the manager is torn down, so no tick runs against a cleared
        // singleton.
        GameSdkApplication.getInstance().removeCallbacks(mCheckAppInTop);
        if (null != mFloatWindowsManager) {
        	// The manager's exit drops the singleton, so the next getInstance builds a fresh one.
        	mFloatWindowsManager.exit();
        }
        
        if (null != mReceiver) {
    		unregisterReceiver(mReceiver);
        }
        
        if (null == mSensorManager) {
        	return ;
        }
        mSensorManager.unregisterListener(mSensorListener);
        GameSdkApplication.getInstance().removeCallbacks(mUserOnlineStatisRunnable);
        LogUtils.logd(TAG, "onDestroy");
	}
}
