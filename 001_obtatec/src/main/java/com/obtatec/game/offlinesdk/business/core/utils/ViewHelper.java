/*
 * Swaps one page between four states, content, loading spinner, exception panel and nothing, by
 * toggling the visibility of views found once in the root layout. Each show method hides the other
 * panels so one state is visible at a time, while the transparent overlay is only ever turned on
 * here. Subclasses can change the no-data text through getNoDataStr and the exception path's
 * content hiding through setContentViewVisibility.
 */
package com.obtatec.game.offlinesdk.business.core.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

public class ViewHelper {
    public static final int TYPE_NO_EXCEPTION = -1;
    public static final int TYPE_NO_NETWORK = 0;
    public static final int TYPE_NO_DATA = 1;
    public static final int TYPE_LIST_BOTTOM = 2;
    public static final int TYPE_NO_UPGRADE = 3;
    protected View mProgressBar;
    public View mUnnetworkView;
    private ImageView mExceptionIcon;
    protected TextView mExceptionDescriptionView;
    private View mTransparentView;// 透明View
    private View mContentView;

    /**
     * rootView must contain all five ids; findViewById returns null for a missing id, and the
     * first show call touching that view would then throw.
     */
    public ViewHelper(View rootView, View contentView) {
        mProgressBar = rootView.findViewById(GameSdkR.id.zzz_page_loading);
        mUnnetworkView = rootView.findViewById(GameSdkR.id.zzz_unnetwork);
        mExceptionIcon = (ImageView) rootView.findViewById(GameSdkR.id.zzz_unnetwork_icon);
        mExceptionDescriptionView = (TextView) rootView.findViewById(GameSdkR.id.zzz_exception_discription);
        mTransparentView = rootView.findViewById(GameSdkR.id.zzz_transparent_view);
        mContentView = contentView;
    }

    public void showTransparentView() {
        mTransparentView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        mContentView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mUnnetworkView.setVisibility(View.GONE);
    }

    public void showLoadingView() {
        mContentView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mUnnetworkView.setVisibility(View.GONE);
    }

    public void showExceptionView(int type) {
        // Any type other than TYPE_NO_DATA or TYPE_NO_UPGRADE keeps the no-network text, so
        // TYPE_NO_NETWORK, TYPE_LIST_BOTTOM and TYPE_NO_EXCEPTION all show it. The icon is the
        // same for every type.
        int descriptionRes = GameSdkR.string.zzz_no_net_msg;
        int imageRes = GameSdkR.drawable.zzz_dialog_theme_exception;

        if (type == TYPE_NO_DATA) {
            descriptionRes = getNoDataStr();
        } else if (type == TYPE_NO_UPGRADE) {
            descriptionRes = GameSdkR.string.zzz_no_upgrade;
        }

        showExceptionView(Utils.getString(descriptionRes), imageRes);
    }

    protected int getNoDataStr() {
        return GameSdkR.string.zzz_no_data;
    }

    public void showExceptionView(String tips, int imageRes) {
        // Only this path hides content through the overridable hook; showContent, showLoadingView
        // and hideAllView set mContentView directly, so an override affects exception display
        // alone.
        setContentViewVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mUnnetworkView.setVisibility(View.VISIBLE);
        mExceptionIcon.setImageResource(imageRes);
        mExceptionDescriptionView.setText(tips);
    }

    /**
     * Unlike the show methods, this leaves every panel hidden, and it never touches the
     * transparent overlay.
     */
    public void hideAllView() {
        mProgressBar.setVisibility(View.GONE);
        mUnnetworkView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
    }

    protected void setContentViewVisibility(int visibility) {
        mContentView.setVisibility(visibility);
    }
}
