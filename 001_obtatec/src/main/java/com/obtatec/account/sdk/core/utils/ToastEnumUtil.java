/*
 * An enum with one constant serves as a process-wide holder for a single reused Toast. init must
 * be called with a Context first. Before that every display call fails on the null toast, and the
 * exception is only logged, so nothing is shown. Each display call sets new text and a duration on
 * the same Toast and shows it.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obtatec.account.sdk.itf.utils.LogUtil;

// 唯一单例模式
public enum ToastEnumUtil {

    builder;

    private View view;
    private Toast toast;

    public void init(Context c) {
        try {
            // The view is taken from a Toast made by makeText, so setText on the new Toast can
            // find the message view it needs.
            view = Toast.makeText(c, "", Toast.LENGTH_SHORT).getView();
            // Calling init again replaces the held Toast and view.
            toast = new Toast(c);
            toast.setView(view);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void displayLong(CharSequence sequence) {
        try {
            toast.setText(sequence);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void displayShort(CharSequence sequence) {
        try {
            toast.setText(sequence);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void displayLong(int resId) {
        try {
            // resId must be a string resource ID; the exception from a bad ID is caught and
            // logged.
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void displayShort(int resId) {
        try {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

}
