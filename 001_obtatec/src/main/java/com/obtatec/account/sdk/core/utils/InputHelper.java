/*
 * Keeps a button disabled while any visible input field is blank after trimming. It sets the state
 * once at once, then rechecks it whenever any of the fields changes.
 */
package com.obtatec.account.sdk.core.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class InputHelper {

    /**
     * 设置按钮的是否可用
     */
    public static void handleSubmitButton(final Button bt, final EditText... editTexts) {
        // Checking before the watchers are attached gives the button the right state even if no
        // text changes.
        check(bt, editTexts);
        for (final EditText et : editTexts) {
            // Each call adds a new watcher to every field, so calling again on the same fields
            // makes each change run more than one check.
            TextWatcher watcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    check(bt, editTexts);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            };
            et.addTextChangedListener(watcher);
        }
    }

    private static void check(Button bt, EditText... editTexts) {
        boolean hasEmptyText = isEtHasTextEmpty(editTexts);
        if (hasEmptyText) {
            bt.setEnabled(false);
        } else {
            bt.setEnabled(true);
        }
    }

    /**
     * EditText如果存在空的话,就返回true,否则返回false
     * 
     * @return 如果存在空的话,就返回true,否则返回false
     */
    private static boolean isEtHasTextEmpty(EditText[] editTexts) {
        boolean isEtHasTextEmpty = false;
        for (EditText et : editTexts) {
            String etString=et.getText().toString().trim();
            // Hidden or gone fields are skipped. For example, visible fields "  " and "abc"
            // disable the button, but if the blank field is hidden the button is enabled.
            if(et.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etString)){
                isEtHasTextEmpty = true;
                return isEtHasTextEmpty;
            }
        }
        return isEtHasTextEmpty;
    }
}
