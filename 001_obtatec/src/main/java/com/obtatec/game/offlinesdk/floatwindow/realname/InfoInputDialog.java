/*
 * Builds a real-name dialog whose body holds a CommitContentView above a commit button. A click
 * checks the form locally, disables the button and posts a CheckTask to the thread pool. CheckTask
 * posts the name, ID and package name, then either tells RealNameManager the check passed or shows
 * the warning and re-enables the button through GameSdkApplication's post. The button is disabled
 * while a request is running, so each dialog runs at most one check at a time.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.net.NetworkUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.DataRequester;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.JsonConstant;
import com.obtatec.game.offlinesdk.floatwindow.utils.ThreadPoolUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.UrlConstant;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Real-name input checked by the third-party service: name and ID number are sent to the check
 * and a passed check shows the result dialog; otherwise the message shows as a warning.
 */
public class InfoInputDialog extends AbstractRealNameDialog {
    private CommitContentView mContentView;
    private Button mCommitButton;

    public InfoInputDialog(Activity context, boolean isForce) {
        super(context);
        // mIsForce belongs to AbstractRealNameDialog and is assigned only after super(context)
        // returns, so the parent constructor cannot see the value passed in.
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
        // margin is used only for the button's side margins. CommitContentView pads its sides with
        // the same dimen, so the inputs and the button line up.
        int margin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_horizon);
        // Only bottom padding is set here, because the content view pads its own top and sides.
        body.setPadding(0, 0, 0, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_bottom));
        mContentView = new CommitContentView(mActivity);
        body.addView(mContentView);

        mCommitButton = new Button(mActivity);
        mCommitButton.setText(GameSdkR.string.zzz_realname_commit);
        mCommitButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        mCommitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_text_size));
        mCommitButton.setBackgroundDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_auth_normal));
        mCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local validation runs first. On a failure the warning is already showing and no
                // request is made.
                if (mContentView.checkCommitContent()) {
                    // The button is disabled before the post so a second tap cannot start a
                    // parallel check. Only onCheckFailed re-enables it, so after a pass it stays
                    // off.
                    mCommitButton.setEnabled(false);
                    // Name and ID are read at click time, so edits made while the request runs do
                    // not change what it sends.
                    ThreadPoolUtil.post(new CheckTask(mContentView.getCommitName(), mContentView.getCommitId()));
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height));
        params.leftMargin = margin;
        params.rightMargin = margin;
        body.addView(mCommitButton, params);
        return body;
    }

    /**
     * Declared as an inner, non-static class, so it reaches mContentView and mCommitButton and
     * keeps the dialog reachable until the request ends.
     */
    private class CheckTask extends DataRequester {
        /**
         * Filled once in the constructor. Unlike CommitRealNameInfoTask's form, it carries no
         * uuid.
         */
        private HashMap<String, String> mParams = new HashMap<>();

        CheckTask(String name, String id) {
            mParams.put("name", name);
            mParams.put("idNum", id);
            mParams.put("packageName", GamePlatformImpl.getAppContext().getPackageName());
        }

        @Override
        protected String getDataFromNet() {
            return NetworkUtil.post(UrlConstant.REAL_NAME_CHECK, mParams);
        }

        @Override
        protected void onRequestSuccess(String data) {
            String msg = null;
            try {
                JSONObject json = new JSONObject(data);
                JSONObject dataObj = json.optJSONObject(JsonConstant.DATA);
                // The check passes only when the data object exists and its verify-result flag is
                // true. A missing data object or a false flag falls through to the top-level
                // message.
                if (null != dataObj && dataObj.optBoolean(JsonConstant.VERIFY_RESULT)) {
                    RealNameManager.getInstance().onVerifySuccess();
                    return;
                }
                // optString returns "" when the message is absent, and onCheckFailed turns that
                // into the default text.
                msg = json.optString(JsonConstant.MESSAGE);
            } catch (JSONException e) {
                msg = null;
            }
            // Every reply that did not pass ends here, including ones that failed to parse, where
            // msg is null.
            onCheckFailed(msg);
        }

        @Override
        protected void onRequestFailed(String data) {
            onCheckFailed(null);
        }

        private void onCheckFailed(String msg) {
            // The text is resolved before the post so the Runnable captures a final string that is
            // never empty.
            final String warn = TextUtils.isEmpty(msg) ? Utils.getString(GameSdkR.string.zzz_submit_failed) : msg;
            // The view updates are handed to GameSdkApplication's post instead of running on the
            // thread that received the reply.
            GameSdkApplication.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mContentView.updateWarnInfo(warn);
                    // Re-enabling happens only on failure, which lets the user correct the input
                    // and submit again.
                    mCommitButton.setEnabled(true);
                }
            });
        }
    }
}
