/*
 * A floating button that switches between a full-size normal look and a narrower edge look docked
 * on the left or right screen side, with a hint variant when GameGiftManager asks for one. Touches
 * go through a GestureDetector: a tap opens the personal center, a drag moves the window through
 * FloatWindowsManager.moveFloatView, and a long press followed by release hides the float and sets
 * FloatWindowService.sHidFloatView. After each interaction a delayed runnable on
 * GameSdkApplication's handler docks the view three seconds later. The listener registered in init
 * stays registered until exit is called.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.gift.GameGiftManager;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;

public class FloatView  extends Button {
	private final static String TAG = "FloatView";
	/**
	 * Idle time in milliseconds before the view docks to the edge; each new interaction restarts
	 * this countdown.
	 */
	private static final long CHANGE_SHAPE_DELAY = 3 * 1000;
	/**
	 * Set only by goEdge and cleared only by a tap; read by getDrawable, gotoPersonalCenter and
	 * onConfigurationChanged.
	 */
	private boolean mIsEdge = false;
	
	private Context mContext;
	/**
	 * Kept as one instance so that removeCallbacks can cancel the pending dock.
	 */
	private Runnable mGoEdgeRunnable = new Runnable() {
		@Override
		public void run() {
			goEdge();
		}
	};

	/**
	 * Window position captured at onDown; onScroll adds the total finger offset since the down
	 * event to these, not the per-step distance.
	 */
	private int mInitWindowX;
	private int mInitWindowY;
	
	private GestureDetector mGestureDetector;
	private FloatWindowsManager mFloatManager;
	
	/**
	 * Set by onLongPress and consumed by the next ACTION_UP in onTouchEvent.
	 */
	private boolean mIsLongPressState = false;
	private GameListener mGameListener = new GameListener() {
		
		@Override
		public void onEvent(final int key, Object ... params) {
			// The background change is deferred through GameSdkApplication.post instead of running
			// on the caller's thread.
			GameSdkApplication.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					// Only FLOAT_WINDOWS_STATUS_CHANGED is acted on; other keys are ignored.
					switch(key) {
					case GameListenerManager.FLOAT_WINDOWS_STATUS_CHANGED:
						onFloatWindowsStatusChanged();
						break;
					}
				}
			});
		}
	};
	
	/**
	 * Picks the drawable again so that a change in the hint state shows up in whichever look,
	 * normal or edge, is current.
	 */
	private void onFloatWindowsStatusChanged() {
		setBackgroundDrawable(getDrawable());
	}

	public FloatView(Context context) {
		super(context);
		// init runs before mFloatManager is assigned, so it may only use getNormalDrawable;
		// getEdgeDrawable would dereference the still-null manager.
		init(context);
		mContext = context;
		mFloatManager = FloatWindowsManager.getInstance();
	}
	
	private void init(Context context) {
		mGestureDetector = new GestureDetector(context, new FloatGestureListener());
		setBackgroundDrawable(getNormalDrawable());
		GameListenerManager.addListener(mGameListener, GameListenerManager.FLOAT_WINDOWS_STATUS_CHANGED);
	}

    public void postGoEdgeRunnable() {
    	// Removing first keeps at most one dock pending, so each call restarts the full three
    	// seconds.
    	removeGoEdgeRunnable();
  	 	GameSdkApplication.getInstance().postDelayed(mGoEdgeRunnable, CHANGE_SHAPE_DELAY);
    }
    
    public void removeGoEdgeRunnable() {
   	 	GameSdkApplication.getInstance().removeCallbacks(mGoEdgeRunnable);
    }

	/**
	 * The side for the edge drawable comes from the current x before setFloatEdging moves it; the
	 * two agree because setFloatPos keeps the float on the side isLeft reports.
	 */
	private void goEdge() {
		mIsEdge = true;
		setBackgroundDrawable(getEdgeDrawable());
		mFloatManager.setFloatEdging();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (null == mGestureDetector || null == event) {
			return false;
		}
		// Only onSingleTapUp returns true, so this branch runs on the release of a tap; onDown,
		// onScroll and onFling all return false and fall through.
		boolean isActionConsumed = mGestureDetector.onTouchEvent(event);
		if (isActionConsumed) {
			setFloatNormalState();
			return false;
		}
		
		// Moves and other non-release events stop here; dragging is handled inside the detector
		// callbacks.
		boolean isActionUp = event.getAction() == MotionEvent.ACTION_UP;
		if  (!isActionUp) {
			return false;
		}
		if (isActionUp && mIsLongPressState) {
			mIsLongPressState = false;
			postGoEdgeRunnable();
			
			// While this is set, the service's periodic check keeps the float dismissed until a
			// shake clears it.
			FloatWindowService.sHidFloatView = true;
			FloatWindowsManager.getInstance().dismissFloat();
			
			LogUtils.logd("LZP", "isActionUp mIsLongPressState====================");
			StatisHelper.getInstance().send("悬浮窗", "隐藏悬浮图标");
			showShakeTipView();
		 } else {
			// Any other release, for example the end of a drag, snaps the window to normal size at
			// the margin from its side.
			setFloatNormalState();
		 }
		 return false;
	}
	
	/**
	 * The tip is shown at most once per app id; when there is no top activity the flag stays
	 * unset, so the next hide tries again.
	 */
	private void showShakeTipView() {
		if (FloatWindowsManager.getInstance().hasShownShakeTip()) {
			return;
		}
		
		Activity activity = GameSdkApplication.getInstance().getTopActivity();
		if (null == activity) {
			LogUtils.logd("LZP", "activity is null====================");
			return;
		}
		ShakeTipDialog dialog = new ShakeTipDialog(activity);
		dialog.show();
		FloatWindowsManager.getInstance().setHasShownShakeTip();
		
		StatisHelper.getInstance().send("悬浮窗", "显示摇一摇动画");
	}
	
	private class FloatGestureListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			mInitWindowX = mFloatManager.getFloatX();
			mInitWindowY = mFloatManager.getFloatY();
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			return;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// gotoPersonalCenter reads mIsEdge before it is cleared below, so a tap on a docked
			// float only expands it.
			gotoPersonalCenter();
			mIsEdge = false;
			setBackgroundDrawable(getDrawable());
			postGoEdgeRunnable();
			
			StatisHelper.getInstance().send("悬浮窗", "点击悬浮窗", "悬浮窗状态", "收起");
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Total offset from the down event, e.g. start x -300 and a finger moved 50 px right
			// give newX -250, which moveFloatView then clamps to the screen.
			int dx = (int) (e2.getRawX() - e1.getRawX());
			int dy = (int) (e2.getRawY() - e1.getRawY());
			
			int newX = mInitWindowX + dx;
			int newY = mInitWindowY + dy;
			
			mFloatManager.moveFloatView(newX, newY);
			// Callbacks with zero offset leave the size and countdown untouched.
			resetStateIfNeed(dx, dy);
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Cancels the dock so the view does not shrink while held; the release in onTouchEvent
			// posts it again.
			removeGoEdgeRunnable();
			mIsLongPressState = true;
			
			Toast.makeText(mContext, GameSdkR.string.zzz_hid_float_view, Toast.LENGTH_SHORT).show();
			LogUtils.logd("LZP", "onLongPress ====================");
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling does not move the window; it only resets the state when the finger actually
			// travelled.
			int dx = (int) (e2.getRawX() - e1.getRawX());
			int dy = (int) (e2.getRawY() - e1.getRawY());
			
			resetStateIfNeed(dx, dy);
			
			return false;
		}
		
		/**
		 * Any non-zero movement restores normal size and background and restarts the dock
		 * countdown.
		 */
		private void resetStateIfNeed(int dx, int dy) {
			if (dx != 0 || dy != 0) {
				resetFloatWindowsState();
				setHidePopupState();
				postGoEdgeRunnable();
			}
		}
	}
	
	/**
	 * Changes size and background only; the position and mIsEdge are left as they are.
	 */
	public void resetFloatWindowsState() {
		updateFloatNormalSize();
		setBackgroundDrawable(getNormalDrawable());
	}
	
	public void setHidePopupState() {
		updateFloatNormalSize();
	}
	
	private void updateFloatNormalSize() {
		mFloatManager.updateFloatNormalSize();
	}
	
	private void setFloatNormalState() {
		mFloatManager.setFloatNormalState();
	}
	
	@Override
    protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only acts while the float is attached; the new screen width then makes goEdge or
		// setFloatNormalState recompute x.
		if (!mFloatManager.mIsFloatShow) {
			return;
		}
		if (mIsEdge) {
			goEdge();
		} else {
			setFloatNormalState();
		}
	}
	
	// Tapping the edged float only expands it, it does not open the personal center
	private void gotoPersonalCenter() {
		if (mIsEdge) {
			return;
		}
		// With the background flag set, the service's periodic check keeps the float dismissed
		// until setFloatViewStatusBackground(false) is called.
		FloatWindowService.setFloatViewStatusBackground(true);
		FloatWindowsManager.getInstance().dismissFloat();
		Utils.gotoPersonalCenterActivity("悬浮窗");
	}
	
	private Drawable getDrawable() {
		if (mIsEdge) {
			return getEdgeDrawable();
		} else {
			return getNormalDrawable();
		}
	}
	
	private Drawable getNormalDrawable() {
		if (GameGiftManager.getInstance().needShowFloatHint())  {
			return getDefaultWithHintDrawable();
		}
		return getDefaultDrawable();
	}
	
	/**
	 * Side follows FloatWindowsManager.isLeft, which is x < 0, or left when no params exist yet.
	 */
	private Drawable getEdgeDrawable() {
		if (GameGiftManager.getInstance().needShowFloatHint())  {
			if (mFloatManager.isLeft()) {
				return getLeftWithHintDrawable();
			}
			else {
				return getRightWithHintDrawable();
			}
		}
		else {
			if (mFloatManager.isLeft()) {
				return getLeftDrawable();
			}
			else {
				return getRightDrawable();
			}
		}
	}
	
	// 正常状态带提醒的背景图片
	private Drawable getDefaultWithHintDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_hint);
	}
	
	// 正常状态的背景图片
	private Drawable getDefaultDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_normal);
	}
	
	// 缩小状态带提醒的左边背景图片
	private Drawable getLeftWithHintDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_hide_left_hint);
	}
	
	// 缩小状态的左边背景图片
	private Drawable getLeftDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_hide_left);
	}
	
	// 缩小状态带提醒的右边背景图片
	private Drawable getRightWithHintDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_hide_right_hint);
	}
	
	// 缩小状态的右边背景图片
	private Drawable getRightDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_hide_right);
	}
	
	// 按下的背景图片
	private Drawable getPressedDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_pressed);
	}
	
	/**
	 * Cancels the pending dock and unregisters the listener added in init.
	 */
	public void exit() {
		removeGoEdgeRunnable();
		GameListenerManager.removeListener(mGameListener);
	}
}
