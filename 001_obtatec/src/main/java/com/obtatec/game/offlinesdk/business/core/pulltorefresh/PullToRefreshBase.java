/*
 * Vertical LinearLayout that holds a ProgressBar header above the refreshable view and drives a
 * refresh from a downward drag. onInterceptTouchEvent takes the gesture from the child once it
 * moves down past the touch slop. onTouchEvent then shows the header while the drag exceeds the
 * pull distance and calls setRefreshing on release. setRefreshing runs pullRefreshBegin and the
 * listener. All of these share mRefreshing: while it is true, drags are ignored, until the delayed
 * mCompleteRunnable clears it.
 */
package com.obtatec.game.offlinesdk.business.core.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A header above a refreshable view. Pulling down far enough while isReadyForPullStart() holds,
 * then letting go, shows the header and starts a refresh; onRefreshComplete() hides the header
 * again after getCompletedDelay() ms.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Converted to pixels in init: at density 2.0 a pull must reach 120 px, at 1.5 it must reach
     * 90 px.
     */
    private static final int PULL_DISTANCE_DP = 60;

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    protected boolean mPullRefreshEnable = true;
    protected T mRefreshableView;
    private View mHeaderView;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing = false;
    /**
     * Y of the last ACTION_DOWN. Every pull distance is measured from it, with downward counted as
     * positive.
     */
    private float mDownY;
    private int mTouchSlop;
    private int mPullDistance;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(createRefreshableView(context, attrs));
    }

    /**
     * For a refreshable view that exists before this one.
     */
    protected PullToRefreshBase(Context context, T refreshableView) {
        super(context);
        init(refreshableView);
    }

    private void init(T refreshableView) {
        setOrientation(VERTICAL);
        // Drags shorter than the platform touch slop stay with the child, so taps and small
        // movements still reach it.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mPullDistance = (int) (PULL_DISTANCE_DP * getResources().getDisplayMetrics().density);
        mHeaderView = new ProgressBar(getContext());
        mHeaderView.setVisibility(GONE);
        // The header is added first, so it sits above the refreshable view in the vertical layout.
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = refreshableView;
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract void pullRefreshBegin();

    protected abstract void pullRefreshComplete();

    protected abstract boolean isReadyForPullStart();

    protected abstract int getCompletedDelay();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    /**
     * Starts a refresh as a pull would; does nothing while one is running.
     */
    public void setRefreshing() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        // Clears any pending hide, so it cannot end the refresh that starts here.
        removeCallbacks(mCompleteRunnable);
        mHeaderView.setVisibility(VISIBLE);
        pullRefreshBegin();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /**
     * Ends a running refresh; does nothing when none is running.
     */
    public void onRefreshComplete() {
        if (mRefreshing) {
            // Removing before posting makes repeated calls restart the wait. With a 1000 ms delay,
            // calls at 0 and 400 ms hide the header at 1400 ms. mRefreshing stays true until then,
            // so pulls and setRefreshing are ignored in the meantime.
            removeCallbacks(mCompleteRunnable);
            postDelayed(mCompleteRunnable, getCompletedDelay());
        }
    }

    private final Runnable mCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            mRefreshing = false;
            mHeaderView.setVisibility(GONE);
            pullRefreshComplete();
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        }
        // Returning true on a move sends the child a cancel and routes the rest of the gesture to
        // onTouchEvent. mDownY still holds the original down point, so the pull keeps counting
        // from there.
        return event.getAction() == MotionEvent.ACTION_MOVE && canPull(event, mTouchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = event.getY();
            // Claiming the down lets this view receive the moves that follow when no child took
            // the gesture.
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!mRefreshing) {
                // The header follows the drag: it appears past the pull distance and disappears
                // again if the finger moves back above it.
                mHeaderView.setVisibility(canPull(event, mPullDistance) ? VISIBLE : GONE);
            }
            return true;
        case MotionEvent.ACTION_UP:
            // Releasing short of the pull distance only hides the header, for example after 80 px
            // when 120 px are needed.
            if (canPull(event, mPullDistance)) {
                setRefreshing();
            } else if (!mRefreshing) {
                mHeaderView.setVisibility(GONE);
            }
            return true;
        default:
            // Other actions, such as a cancel, hide the header unless a refresh is running.
            if (!mRefreshing) {
                mHeaderView.setVisibility(GONE);
            }
            return true;
        }
    }

    private boolean canPull(MotionEvent event, int distance) {
        // isReadyForPullStart is asked last, only when no refresh is running and the drag is long
        // enough.
        return !mRefreshing && event.getY() - mDownY > distance && isReadyForPullStart();
    }
}
