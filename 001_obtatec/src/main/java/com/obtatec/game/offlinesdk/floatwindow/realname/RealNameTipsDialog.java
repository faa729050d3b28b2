/*
 * Builds a tips dialog whose body is a TipsWebView, loaded with the tip text given at
 * construction, above a TipsBottomView. The bottom view receives the force flag and this dialog.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

/**
 * Real-name tips: the server's tip page above the "later" / "verify now" buttons.
 */
public class RealNameTipsDialog extends AbstractRealNameDialog {
    /**
     * Tip content kept from construction until getContentBody hands it to TipsWebView.setData.
     */
    private String mContentTip;

    public RealNameTipsDialog(Activity context, String contentTip, boolean isForce) {
        super(context);
        mContentTip = contentTip;
        mIsForce = isForce;
    }

    @Override
    protected void setTitleBackground(View titleContentView) {
        titleContentView.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_dialog_title_view_bg_color));
    }

    @Override
    protected View getContentBody() {
        LinearLayout body = new LinearLayout(mActivity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_white));
        body.setPadding(0, 0, 0, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_bottom));
        TipsWebView webView = new TipsWebView(mActivity);
        webView.setData(mContentTip);
        body.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The bottom view gets this dialog and mIsForce, and it adds no layout params, so it takes
        // the body's default child size.
        body.addView(new TipsBottomView(mActivity, mIsForce, this));
        return body;
    }
}
