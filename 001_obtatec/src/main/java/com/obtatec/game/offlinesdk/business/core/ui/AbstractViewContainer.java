/*
 * Builds the root of a page by inflating a helper layout into a FrameLayout and placing the given
 * content view at index 0, so it is drawn beneath the helper's own children. Each add call
 * replaces the root, so only the last one is kept; showTransparentView then reveals a view inside
 * that root.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

public class AbstractViewContainer {
    private FrameLayout mRootView = null;
    
    protected void addPullView(int id) {
        View pullView = Utils.getInflater().inflate(id, null);
        addPullView(pullView);
    }
    
    protected void addPullView(View view) {
        addViewToRootView(GameSdkR.layout.zzz_load_helper_view, view);
    }
    
    public void addPullViewByDialogTheme(View view) {
        addViewToRootView(GameSdkR.layout.zzz_dialog_theme_load_helper_view, view);
    }
    
    public void addPullView(View view, int id) {
        addViewToRootView(id, view);
    }
    
    private void addViewToRootView(int id, View view) {
        mRootView = (FrameLayout) Utils.getInflater().inflate(id, null);
        mRootView.addView(view, 0);
    }

    public View getRootView() {
        return mRootView;
    }
    
    /**
     * Must be called after a root has been built, and the layout it came from must contain this
     * id.
     */
    public void showTransparentView() {
        View view = mRootView.findViewById(GameSdkR.id.zzz_transparent_view);
        view.setVisibility(View.VISIBLE);
    }
}
