/*
 * Contract that TabInfoManager drives for each tab page: root view, first load, recycle and exit.
 */
package com.obtatec.game.offlinesdk.business.core.common;

import android.view.View;

public interface ITabViewContainer {
    View getRootView();

    void initLoad();

    void recycle();

    void exit();
}
