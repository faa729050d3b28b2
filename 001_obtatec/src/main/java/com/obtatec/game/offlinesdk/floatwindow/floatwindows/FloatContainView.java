/*
 * FrameLayout that creates one FloatView, fills itself with it, and passes the edge, exit and
 * touch calls on to it.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The float window's root view: holds the FloatView and hands it every touch event, because
 * FloatView.onTouchEvent consumes none and would otherwise see only ACTION_DOWN.
 */
public class FloatContainView extends FrameLayout {
	private FloatView mFloatView;

	public FloatContainView(Context context) {
		super(context);
		mFloatView = new FloatView(context);
		addView(mFloatView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Normal dispatch is skipped: every event, whether down, move or up, goes straight to
		// FloatView.onTouchEvent. Returning true keeps the whole gesture in this container.
		mFloatView.onTouchEvent(event);
		return true;
	}

	public void postGoEdgeRunnable() {
		mFloatView.postGoEdgeRunnable();
	}

	public void removeGoEdgeRunnable() {
		mFloatView.removeGoEdgeRunnable();
	}

	public void exit() {
		mFloatView.exit();
	}
}
