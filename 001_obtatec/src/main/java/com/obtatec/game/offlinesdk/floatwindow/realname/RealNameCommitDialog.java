/*
 * Builds the commit dialog from a CommitContentView above a CommitBottomView. Both views are
 * created in the constructor, so they exist before getContentBody lays them out. The dialog sends
 * nothing itself; its getters expose both views so outside code can update the warning and the
 * button row.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

/**
 * Real-name input: name and ID number above the agreement row and the commit button.
 */
public class RealNameCommitDialog extends AbstractRealNameDialog {
    private CommitContentView mCommitContentView;
    private CommitBottomView mCommitBottomView;

    public RealNameCommitDialog(Activity context, boolean isForce) {
        super(context);
        mIsForce = isForce;
        // Creating the views here rather than in getContentBody means the getters return the same
        // instances whether or not the body has been built.
        mCommitContentView = new CommitContentView(context);
        mCommitBottomView = new CommitBottomView(context);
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
        body.addView(mCommitContentView);
        // The bottom row height is the sum of the checkbox size, the button's bottom margin and
        // the button height. For example, 20 + 16 + 40 px gives a 76 px row.
        body.addView(mCommitBottomView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.getDimen(GameSdkR.dimen.zzz_realname_agree_checkbox_size)
                        + Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_bottom)
                        + Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height)));
        return body;
    }

    /**
     * Returns the instance made in the constructor, never null.
     */
    public CommitContentView getCommitContentViewObj() {
        return mCommitContentView;
    }

    public CommitBottomView getCommitBottomViewObj() {
        return mCommitBottomView;
    }
}
