/*
 * Wraps a game view that is built from the tab info saved in the fragment's arguments. The view is
 * created once and returned again on later onCreateView calls, so its state survives view
 * recreation. Loading starts at creation only when there is no pager helper or this is the current
 * page. A load-end listener set at any time is forwarded to the view's helper once both exist.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.game.offlinesdk.business.core.common.NormalTabInfo;
import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;

public class GameViewFragment extends BaseFragment {
    private AbstractGameView mFragmentView;
    private static final String TAB_INFO = "tabInfo";

    private IOnLoadEndListener mOnLoadEndListener;

    /**
     * The index goes under BaseFragment's INDEX key and the tab info under TAB_INFO for
     * onCreateView to read.
     */
    public static BaseFragment newInstance(NormalTabInfo tabInfo, int index) {
        GameViewFragment frag = new GameViewFragment();
        Bundle args = new Bundle();

        args.putInt(INDEX, index);
        args.putParcelable(TAB_INFO, tabInfo);

        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mFragmentView == null) {
            NormalTabInfo tabInfo = getArguments().getParcelable(TAB_INFO);
            mFragmentView = ViewTypeUtil.createGameView(mActivity, tabInfo);

            // Off-screen pages skip loading here and wait for a later initLoad call.
            if ((mViewPageHelper == null) || (mViewPageHelper.getPageIndex() == getPageIndex())) {
                initLoad();
            }
        }

        // Called on each creation because the listener may have been set before the view existed.
        setGameViewOnLoadEndListener();
        return mFragmentView.getRootView();
    }

    private void setGameViewOnLoadEndListener() {
        if ((mOnLoadEndListener != null) && (mFragmentView != null) && (mFragmentView.getViewHelper() != null)) {
            mFragmentView.getViewHelper().setOnLoadEndListener(mOnLoadEndListener);
        }
    }

    public void setOnLoadEndListener(IOnLoadEndListener listener) {
        mOnLoadEndListener = listener;
        // Applied now if the view already exists, otherwise when onCreateView runs.
        setGameViewOnLoadEndListener();
    }

    @Override
    protected void initLoad() {
        // An initLoad that arrives before the view exists does nothing.
        if (mFragmentView == null) {
            return;
        }

        mFragmentView.initLoad();
    }

    @Override
    public void recycle() {
        // recycle and exit use the view directly, so they expect onCreateView to have run.
        mFragmentView.recycle();
    }

    @Override
    public void exit() {
        mFragmentView.exit();
    }

    public AbstractGameView getGameView() {
        return mFragmentView;
    }
}
