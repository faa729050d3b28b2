/*
 * Ties ViewHelper's content states to a PullToRefreshBase. startPullRefreshing starts a refresh
 * from code, and reaching either the content or the exception view ends it.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;

import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshBase;
import com.obtatec.game.offlinesdk.business.core.utils.ViewHelper;

/**
 * ViewHelper whose content is a pull-to-refresh view. When loading ends, with content or with the
 * exception view, a running pull refresh is ended and the load-end listener is told.
 */
public class PullToRefreshViewHelper extends ViewHelper {
    protected PullToRefreshBase<?> mPullView;
    private IOnLoadEndListener mOnLoadEndListener;

    public PullToRefreshViewHelper(View rootView, PullToRefreshBase<?> pullView) {
        super(rootView, pullView);
        // Kept here so the helper can call setRefreshing and onRefreshComplete on the pull view.
        mPullView = pullView;
    }

    public void startPullRefreshing() {
        mPullView.setRefreshing();
    }

    public void setOnLoadEndListener(IOnLoadEndListener listener) {
        mOnLoadEndListener = listener;
    }

    @Override
    public void showContent() {
        // super runs first, so the new state is already shown when the refresh ends.
        super.showContent();
        onLoadEnd();
    }

    @Override
    public void showExceptionView(String tips, int imageRes) {
        super.showExceptionView(tips, imageRes);
        onLoadEnd();
    }

    private void onLoadEnd() {
        // onRefreshComplete does nothing when no refresh is running, so a first load not started
        // by a pull is unaffected. The listener is told in both cases.
        mPullView.onRefreshComplete();
        if (mOnLoadEndListener != null) {
            mOnLoadEndListener.onLoadEnd();
        }
    }
}
