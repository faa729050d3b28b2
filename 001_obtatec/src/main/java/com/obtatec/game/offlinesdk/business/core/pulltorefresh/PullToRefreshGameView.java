/*
 * Binds PullToRefreshBase to an AbstractGameView given at construction. Begin, complete and the
 * ready check are passed on to that view, and each refresh calls its checkDataPullToRefresh.
 */
package com.obtatec.game.offlinesdk.business.core.pulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameView;

/**
 * Pull-to-refresh around a game view; a refresh fetches the view's data from the network again.
 */
public class PullToRefreshGameView extends PullToRefreshBase<AbstractGameView> {

    public PullToRefreshGameView(Activity activity, AbstractGameView gameView) {
        super(activity, gameView);
        setOnRefreshListener(new OnRefreshListener<AbstractGameView>() {
            @Override
            public void onRefresh(PullToRefreshBase<AbstractGameView> refreshView) {
                refreshView.getRefreshableView().checkDataPullToRefresh();
            }
        });
    }

    /**
     * The game view is handed to the constructor, so there is nothing to create.
     */
    @Override
    protected AbstractGameView createRefreshableView(Context context, AttributeSet attrs) {
        return mRefreshableView;
    }

    @Override
    protected void pullRefreshBegin() {
        mRefreshableView.pullRefreshBegin();
    }

    @Override
    protected void pullRefreshComplete() {
        mRefreshableView.pullRefreshComplete();
    }

    @Override
    protected boolean isReadyForPullStart() {
        // After setPullRefreshEnable(false) a drag can no longer start a refresh here.
        // setRefreshing still starts one, because it does not ask this check.
        return mPullRefreshEnable && mRefreshableView.isReadyForPullStart();
    }

    @Override
    protected int getCompletedDelay() {
        // Milliseconds the header stays shown after onRefreshComplete before pullRefreshComplete
        // runs.
        return 1000;
    }
}
