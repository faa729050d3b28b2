/*
 * A lazily created singleton that owns the float's window layout params and attaches, moves,
 * resizes and removes FloatContainView through WindowManagerHelper. Coordinates are relative to
 * the screen center: x runs from -width/2 to width/2, and x < 0 counts as the left side. showFloat
 * must run first, since it initializes the helper and creates the params that most other methods
 * dereference. exit tears everything down and drops the singleton. It also stores a per-app-id
 * flag for the shake tip.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSharePreferences;
import com.obtatec.game.offlinesdk.floatwindow.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.game.offlinesdk.floatwindow.utils.WindowManagerHelper;
import com.obtatec.gsp.common.GnCommonConfig;

public class FloatWindowsManager {
	private static final String TAG = "FloatWindowsManager";
	private static final String HAS_SHOWN_SHAKE_TIP = "has_show_shack_view";
	private static FloatWindowsManager sInstance = null;
	/**
	 * True only between a successful addView and dismissFloat; FloatView and the service read it
	 * directly.
	 */
	public boolean mIsFloatShow = false;
	private Context mContext;
	private WindowManagerHelper mWindowHelper;
	private WindowManager.LayoutParams mFloatParams = null;
	private FloatContainView mFloatContainView = null;
	/**
	 * Guards init so the context from the first showFloat call is kept.
	 */
	private boolean mIsInit = false;
	
	public synchronized static FloatWindowsManager getInstance() {
		if (null != sInstance) {
			return sInstance;
		} else {
			sInstance = new FloatWindowsManager();
			return sInstance;
		}
	}
	
	private FloatWindowsManager() {
		
	}
	
	private void init(Context context) {
		if (mIsInit) {
			return;
		}
		mContext = context;
		
		mIsInit = true;
		mWindowHelper = WindowManagerHelper.getInstance(context);
		LotteryDrawManager.getInstance(mContext);
	}

	public synchronized void showFloat(Context context) {
		init(context);
		if (mIsFloatShow) {
			return;
		}
		
		if (mFloatContainView == null) {
			mFloatContainView = new FloatContainView(context);
		}
		if (mFloatParams == null) {
			createFloatParams();
		}
		
		// If addView fails, mIsFloatShow stays false, so the service's next tick tries again.
		if (mWindowHelper.addView(mFloatContainView, mFloatParams)) {
			mIsFloatShow = true;
			mFloatContainView.postGoEdgeRunnable();
		}
	}
	
	private void createFloatParams() {
		mFloatParams = WindowManagerHelper.createWindowParams(Utils.getDimen(GameSdkR.dimen.zzz_float_size), Utils.getDimen(GameSdkR.dimen.zzz_float_size), -1);
		mFloatParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		calcInitLocation();
	}
	
	private void calcInitLocation() {
		Rect outSize = Utils.getScreenRect();
		int width = outSize.width();
		int height = outSize.height();
		
		int xRate = -1;
		// These defaults, left and bottom, apply when the configured position is not matched.
		int yRate = 1;
		
		switch (GnCommonConfig.sOriginPositionModel) {
		case LEFT_TOP:
			xRate = -1;
			yRate = -1;
			break;
			
		case RIGHT_BOTTOM:
			xRate = 1;
			yRate = 1;
			break;
			
		case LEFT_BOTTOM:
			xRate = -1;
			yRate = 1;
			break;
			
		case RIGHT_TOP:
			xRate = 1;
			yRate = -1;
			break;
			
		default:
			break;
		}
		// E.g. width 1080 and margin 40 with LEFT_TOP give x = -(540 - 40) = -500.
		mFloatParams.x = xRate * (width / 2 - Utils.getDimen(GameSdkR.dimen.zzz_float_margin));
		mFloatParams.y = yRate * (height / 2 - Utils.getDimen(GameSdkR.dimen.zzz_float_margin));
	}
	
	public synchronized void setFloatEdging() {
		setFloatEdgeSize();
		// Offset 0 puts the window's center exactly on the screen edge, e.g. x = -540 on a
		// 1080-wide screen when on the left.
		setFloatPos(0);
	}
	
	public synchronized void setFloatNormalState() {
		setFloatNormalSize();
		setFloatPos(Utils.getDimen(GameSdkR.dimen.zzz_float_margin));
	}
	
	private void setFloatEdgeSize() {
		mFloatParams.width = Utils.getDimen(GameSdkR.dimen.zzz_float_edge_width);
		mFloatParams.height = Utils.getDimen(GameSdkR.dimen.zzz_float_edge_height);
	}
	
	private void setFloatNormalSize() {
		mFloatParams.width = Utils.getDimen(GameSdkR.dimen.zzz_float_size);
		mFloatParams.height = Utils.getDimen(GameSdkR.dimen.zzz_float_size);
	}
	
	/**
	 * The side is kept from the current x; on the right with margin 40 and width 1080, x = 540 -
	 * 40 = 500.
	 */
	private void setFloatPos(int xOffset) {
		Rect outSize = Utils.getScreenRect();
		int width = outSize.width();
		if (isLeft()) {
			mFloatParams.x = -width / 2 + xOffset;
		}
		else {
			mFloatParams.x = width / 2 - xOffset;
		}
		mWindowHelper.updateView(mFloatContainView, mFloatParams);
	}
	
	public void moveFloatView(int x, int y) {
		Rect outSize = Utils.getScreenRect();
		int width = outSize.width();
		int height = outSize.height();
		
		// Keeps the center on screen, e.g. x 700 on a 1080-wide screen becomes 540.
		mFloatParams.x = clamp(x, -width/2, width/2);
		mFloatParams.y = clamp(y, -height/2, height/2);
		mWindowHelper.updateView(mFloatContainView, mFloatParams);
	}
	
	private int clamp(int value, int min, int max) {
		value = Math.max(value, min);
		value = Math.min(value, max);
		return value;
	}
	
	public synchronized  void updateFloatNormalSize() {
		setFloatNormalSize();
		mWindowHelper.updateView(mFloatContainView, mFloatParams);
	}
	public boolean isLeft() {
		// With no params yet, the float counts as being on the left.
		if (mFloatParams == null)  {
			return true;
		}
		return mFloatParams.x < 0;
	}
	
	public int getFloatY() {
		// Requires params created by showFloat; after exit they are null.
		return mFloatParams.y;
	}
	
	public int getFloatX() {
		return mFloatParams.x;
	}
	
	public boolean isEdgedMode() {
		if (null == mFloatParams) {
			return false;
		}
		// Edge mode is detected only by the width matching the edge width.
		return Utils.getDimen(GameSdkR.dimen.zzz_float_edge_width) == mFloatParams.width;
	}
	
	public void exit() {
		try {
			LotteryDrawManager.getInstance(mContext).exit();
			// Runs before mFloatContainView is nulled because resetFloatViewStatus needs the view;
			// any exception is logged and the rest of the teardown is skipped.
			resetFloatViewStatus();
			mFloatContainView.exit();
			mFloatContainView = null;
			mFloatParams = null;
			sInstance = null;
		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}
	}
	
	public void dismissFloat() {
		if (!mIsFloatShow) {
			return;
		}
		// The flag is cleared before removal, so repeated calls remove the view only once.
		mIsFloatShow = false;
		mWindowHelper.removeView(mFloatContainView);
	}

	public void resetFloatViewStatus() {
		if (mFloatContainView == null) {
			return;
		}
		// Cancels the pending dock so it does not resize the view after it is removed.
		mFloatContainView.removeGoEdgeRunnable();
		dismissFloat();
	}
	
	public void setHasShownShakeTip() {
		GameSharePreferences.getInstance().putBoolean(getKey(HAS_SHOWN_SHAKE_TIP), true);
	}

	public boolean hasShownShakeTip() {
		return GameSharePreferences.getInstance().getBoolean(getKey(HAS_SHOWN_SHAKE_TIP), false);
	}

	private String getKey(String key) {
		// The key is suffixed with the app id so each app keeps its own flag.
		return key + GnCommonConfig.sAppId;
	}
}
