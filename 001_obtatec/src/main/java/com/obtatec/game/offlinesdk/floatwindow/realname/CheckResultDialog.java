/*
 * Shows a success message over a confirm button whose label counts down, one tick per
 * Constant.SECOND_1 posted on GameSdkApplication's instance, until the dialog closes itself.
 * show() sets the first label and posts the first tick. Each tick either relabels and reposts or
 * dismisses, and mPostCount is the state they share. A click on the button dismisses at once and
 * removes the pending tick.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

/**
 * Success dialog whose confirm button counts down from COUNT_DOWN_SECONDS and then dismisses
 * the dialog by itself.
 */
class CheckResultDialog extends AbstractRealNameDialog {
    private static final int COUNT_DOWN_SECONDS = 3;

    /**
     * Counts the labels set so far, reaching 1 right after show(). The tick compares it with
     * COUNT_DOWN_SECONDS to decide when to stop, and it is only ever incremented in this class.
     */
    private int mPostCount = 0;
    /**
     * Created in getContentBody during onCreate, so it is null until the dialog has been created;
     * show() relies on super.show() having done that.
     */
    private Button mConfirmButton;

    public CheckResultDialog(Activity context) {
        super(context);
    }

    @Override
    protected void setTitleBackground(View titleContentView) {
        titleContentView.setBackgroundDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_sucess_title_bg));
    }

    @Override
    protected View getContentBody() {
        RelativeLayout bodyView = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , Utils.getDimen(GameSdkR.dimen.zzz_real_name_check_loading_body_height));
        bodyView.setLayoutParams(bodyParams);

        bodyView.addView(createResultTextView());
        bodyView.addView(createConfirmButton());

        bodyView.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_white));
        return bodyView;
    }

    private View createConfirmButton() {
        mConfirmButton = new Button(mActivity);
        mConfirmButton.setBackgroundDrawable(Utils.createBgDrawableByNinePatch(mActivity, GameSdkR.drawable.zzz_realname_tips_auth_normal
                , GameSdkR.drawable.zzz_realname_tips_auth_pressed));
        mConfirmButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        mConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_text_size));

        RelativeLayout.LayoutParams buttonParams = createButtonParams();

        mConfirmButton.setLayoutParams(buttonParams);

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Removing the queued tick keeps it from firing after dismissal; even without
                // this, the tick's isShowing check would return early.
                GameSdkApplication.getInstance().removeCallbacks(mCountDownRunnable);
            }
        });

        return mConfirmButton;
    }

    private RelativeLayout.LayoutParams createButtonParams() {
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height));
        buttonParams.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_horizon);
        buttonParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_horizon);
        buttonParams.bottomMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_bottom);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return buttonParams;
    }

    private TextView createResultTextView() {
        TextView resultTextView = new TextView(mActivity);
        RelativeLayout.LayoutParams loadingTextParams = createResultViewParams();
        resultTextView.setLayoutParams(loadingTextParams);
        resultTextView.setText(GameSdkR.string.zzz_check_success);
        resultTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_check_result_text_size));
        resultTextView.setTextColor(Utils.getColor(GameSdkR.color.zzz_check_information_text_color));
        return resultTextView;
    }

    private RelativeLayout.LayoutParams createResultViewParams() {
        RelativeLayout.LayoutParams loadingTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingTextParams.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_check_result_margin_top);
        loadingTextParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_check_result_margin_left);
        return loadingTextParams;
    }

    @Override
    public void show() {
        // Must come first: super.show() triggers onCreate on the first show, and onCreate builds
        // the mConfirmButton used on the next line.
        super.show();
        // The zzz_realname_start_game format is filled with the full count, 3.
        mConfirmButton.setText(String.format(Utils.getString(GameSdkR.string.zzz_realname_start_game), COUNT_DOWN_SECONDS));
        mPostCount++;
        GameSdkApplication.getInstance().postDelayed(mCountDownRunnable, Constant.SECOND_1);
    }

    /**
     * Example: show() displays 3 and sets mPostCount to 1. After 1 s the label shows 2 (count 2),
     * after 2 s it shows 1 (count 3), and after 3 s 3 <= 3 is true, so the dialog dismisses.
     */
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting when the dialog was closed another way, such as by the
            // close image, which does not remove this callback, so the chain of ticks ends there.
            if(!isShowing()){
                return;
            }
            if(COUNT_DOWN_SECONDS <= mPostCount) {
                dismiss();
                return;
            }else{
                mConfirmButton.setText(String.format(Utils.getString(GameSdkR.string.zzz_realname_start_game), COUNT_DOWN_SECONDS - mPostCount));
                mPostCount++;
                // Reposting itself keeps the countdown going; each tick schedules at most one
                // successor.
                GameSdkApplication.getInstance().postDelayed(mCountDownRunnable, Constant.SECOND_1);
            }
        }
    };
}
