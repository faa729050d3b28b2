/*
 * Builds a vertical form with two single-line inputs and a warning line that starts hidden. It
 * checks the trimmed inputs with Utils and shows the first failure in the warning line. Dialogs
 * read the name and ID through the getters after checkCommitContent returns true.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

/**
 * Name and ID-number inputs of the real-name commit, with a warning line below them.
 */
public class CommitContentView extends LinearLayout {
    private EditText mNameInput;
    private EditText mIdInput;
    private TextView mWarnView;

    public CommitContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int margin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_horizon);
        // Bottom padding stays at zero because the dialogs that host this view pad their own body
        // below it.
        setPadding(margin, margin, margin, 0);
        mNameInput = addInput(context, GameSdkR.string.zzz_realname_name_hint);
        mIdInput = addInput(context, GameSdkR.string.zzz_realname_id_hint);
        mWarnView = new TextView(context);
        mWarnView.setTextColor(Utils.getColor(GameSdkR.color.zzz_realname_agreement_color));
        mWarnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_agree_text_size));
        // The warning stays hidden until updateWarnInfo gets non-empty text, so an untouched form
        // takes no space for it.
        mWarnView.setVisibility(View.GONE);
        addView(mWarnView);
    }

    private EditText addInput(Context context, int hint) {
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(hint);
        // Views stack in the order they are added, so the name input sits above the ID input,
        // which sits above the warning line.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return input;
    }

    /**
     * The name is checked first, so when both inputs are invalid only the name warning shows. A
     * pass clears any earlier warning by passing an empty string, which hides the line.
     */
    public boolean checkCommitContent() {
        if (!Utils.isStandardName(getCommitName())) {
            updateWarnInfo(Utils.getString(GameSdkR.string.zzz_realname_name_invalid));
            return false;
        }
        if (!Utils.isStandardId(getCommitId())) {
            updateWarnInfo(Utils.getString(GameSdkR.string.zzz_realname_id_invalid));
            return false;
        }
        updateWarnInfo("");
        return true;
    }

    public String getCommitName() {
        // The value is trimmed, so leading or trailing spaces neither fail Utils' checks nor reach
        // the request that InfoInputDialog sends.
        return mNameInput.getText().toString().trim();
    }

    public String getCommitId() {
        return mIdInput.getText().toString().trim();
    }

    public void updateWarnInfo(String msg) {
        mWarnView.setText(msg);
        // TextUtils.isEmpty is true for both null and "", so either hides the line as GONE with no
        // layout space; any other text shows it.
        mWarnView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
