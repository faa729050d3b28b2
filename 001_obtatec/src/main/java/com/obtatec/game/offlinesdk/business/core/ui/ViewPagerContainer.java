/*
 * Tab container that inflates a view-pager layout and hands the root view, tab list, pager id and
 * starting sub-page to a ViewPagerHelper. initLoad, recycle, exit and both page queries are
 * forwarded to that helper; the container itself keeps only the root view.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.common.ITabViewContainer;
import com.obtatec.game.offlinesdk.business.core.common.NormalTabInfo;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;

//ViewPager容器
public class ViewPagerContainer implements ITabViewContainer {
    private View mRootView;
    private ViewPagerHelper mViewPagerHelper;

    public ViewPagerContainer(Activity activity, ArrayList<NormalTabInfo> subTabList,
                    int viewPageId, int subPageIndex) {
        // Inflated with no parent, so the caller must attach getRootView() to its own hierarchy.
        mRootView = Utils.getInflater().inflate(GameSdkR.layout.zzz_tab_viewpager_with_transparent_content, null);
        // The helper owns paging state, and the final argument is passed as null.
        mViewPagerHelper = new ViewPagerHelper(activity, mRootView, subTabList, viewPageId, subPageIndex, null);
    }

    public int getSubPageIndex() {
        return mViewPagerHelper.getPageIndex();
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    public AbstractGameView getViewPagerGameView() {
        return mViewPagerHelper.getCurrentGameView();
    }

    @Override
    public void initLoad() {
        mViewPagerHelper.initLoad();
    }

    @Override
    public void recycle() {
        mViewPagerHelper.recycle();
    }

    @Override
    public void exit() {
        mViewPagerHelper.exit();
    }
}
