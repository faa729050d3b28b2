/*
 * Builds the button row of the real-name tips dialog as a RelativeLayout. An auth button is always
 * added and opens the real-name input flow through RealNameManager. A delay button, which only
 * dismisses the owning dialog, is added only when verification is not forced. The force flag also
 * decides where the auth button sits: centered at a single-button width when forced, right-aligned
 * opposite the left-aligned delay button otherwise.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

public class TipsBottomView extends RelativeLayout {
    private boolean mIsForce;
    private AbstractRealNameDialog mDialog;

    public TipsBottomView(Context context, boolean force, AbstractRealNameDialog dialog) {
        super(context);
        mDialog = dialog;
        // Must be assigned before addAuthButton, which reads it to pick the auth button's width
        // and alignment.
        mIsForce = force;
        addAuthButton(context);
        if (!mIsForce) {
            addDelayButton(context);
        }
    }

    private void addDelayButton(Context context) {
        Button delayButton = new Button(context);
        delayButton.setBackgroundDrawable(createDelayButtonBgDrawable(context));
        delayButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        delayButton.setText(GameSdkR.string.zzz_realname_auth_delay);
        delayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_text_size));
        delayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the owning dialog; nothing else is called.
                mDialog.dismiss();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_width),
                Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Mirrors the auth button's right margin, which uses the same dimension, so the two
        // buttons sit symmetrically.
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_margin_horizon);
        addView(delayButton, params);
    }

    private Drawable createDelayButtonBgDrawable(Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed state is added before the empty state set because a StateListDrawable uses
        // the first entry that matches, and an empty set matches every state; in reverse order the
        // pressed image would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_delay_pressed));
        stateListDrawable.addState(new int[]{}, Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_delay_normal));
        return stateListDrawable;
    }

    private Drawable createAuthButtonBgDrawable(Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_auth_pressed));
        stateListDrawable.addState(new int[]{}, Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_auth_normal));
        return stateListDrawable;
    }

    private void addAuthButton(Context context) {
        TextView authButton = new TextView(context);
        authButton.setBackgroundDrawable(createAuthButtonBgDrawable(context));
        authButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        authButton.setText(GameSdkR.string.zzz_realname_auth_now);
        // Gravity centers the label inside the TextView, which is used here in place of a Button.
        authButton.setGravity(Gravity.CENTER);
        authButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_text_size));
        authButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // showRealNameInputDialog dismisses the tracked dialog first, which is this tips
                // dialog when it was shown through showRealNameTipsDialog.
                RealNameManager.getInstance().showRealNameInputDialog();
            }
        });
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_width),
                Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_height));
        if (mIsForce) {
            // Only the width is replaced; the height stays at the shared button height.
            param.width = Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_width_single);
            param.addRule(RelativeLayout.CENTER_HORIZONTAL, TRUE);
        } else {
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            param.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_margin_horizon);
        }
        addView(authButton, param);
    }
}
