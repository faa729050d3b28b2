/*
 * Shows one shared, non-cancelable waiting dialog after a short delay and removes it on dismiss.
 * showDialog builds or reuses the dialog, replaces its text and schedules the show. dismissDialog
 * cancels pending shows, closes the dialog and drops it along with its activity, so the next
 * showDialog starts fresh. Each showDialog needs a matching dismissDialog, or the dialog stays on
 * screen.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

/**
 * Lazily created singleton. Every caller shares its state, so one caller's dismissDialog also
 * closes a dialog another caller asked for.
 */
public class WaitingDialog {
    /**
     * The dialog appears only after this delay, so a wait that finishes within 200 ms never
     * flashes a dialog.
     */
    private static long DEFAULT_DELAY_TIME = 200;

    private AlertDialog mWaitingDialog;
    /**
     * Set by each showDialog and read by createDialog, so the dialog is built with the activity of
     * the call that created it. dismissDialog clears it.
     */
    private Activity mActivity;

    /**
     * This Handler binds to the Looper of the thread that first calls getInstance, so that thread
     * must have a Looper.
     */
    private Handler mHandler = new Handler();
    private Runnable mShowProgressDialogRunnable = new Runnable() {
        @Override
        public void run() {
            // The null check covers a show that fires after dismissDialog has cleared the field.
            if (mWaitingDialog != null) {
                mWaitingDialog.show();
            }
        }
    };
    /**
     * Written only inside the synchronized getInstance.
     */
    private static volatile WaitingDialog sInstance;

    private WaitingDialog() {
    }

    /**
     * Synchronized on the class, so two threads calling it first at the same time still get one
     * instance.
     */
    public static synchronized WaitingDialog getInstance() {
        if (sInstance == null) {
            sInstance = new WaitingDialog();
        }
        return sInstance;
    }

    public void showDialog(Activity activity) {
        String message = Utils.getString(GameSdkR.string.zzz_waitting_for_plugin_init);
        // Uses the 200 ms default. The overload that takes a delay is private, so outside callers
        // always get that delay.
        showDialog(activity, message, DEFAULT_DELAY_TIME);
    }

    private void showDialog(Activity activity, CharSequence message, long delayMillis) {
        // Must be set before createDialog runs, since the builder takes mActivity.
        mActivity = activity;
        // An existing dialog is reused, and only its content view is replaced on each call.
        if (mWaitingDialog == null) {
            mWaitingDialog = createDialog();
        }
        // A new TextView is made on each call with the calling activity, so a second showDialog on
        // a reused dialog swaps in new text.
        TextView contentView = new TextView(activity);
        contentView.setText(message);
        contentView.setPadding(Utils.getDimen(GameSdkR.dimen.zzz_silent_install_dialog_padding_horizon),
                Utils.getDimen(GameSdkR.dimen.zzz_silent_install_dialog_padding_vertical),
                Utils.getDimen(GameSdkR.dimen.zzz_silent_install_dialog_padding_horizon),
                Utils.getDimen(GameSdkR.dimen.zzz_silent_install_dialog_padding_vertical));
        // Adds no extra line spacing; lines are 1.3 times their normal height.
        contentView.setLineSpacing(0, 1.3f);
        mWaitingDialog.setView(contentView);
        // Each call queues another delayed show. dismissDialog removes all pending ones at once.
        mHandler.postDelayed(mShowProgressDialogRunnable, delayMillis);
    }

    public void dismissDialog() {
        // Pending shows are removed first, so a dismiss inside the delay window means the dialog
        // never appears.
        mHandler.removeCallbacks(mShowProgressDialogRunnable);
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        // Dropping the activity means the singleton keeps no reference to it after the dialog is
        // gone.
        mActivity = null;
        // Clearing the dialog makes the next showDialog build a fresh one for its own activity.
        mWaitingDialog = null;
    }

    private AlertDialog createDialog() {
        // Built on mActivity, which showDialog sets just before calling this.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // The dialog cannot be closed with the back key, so dismissDialog is the only way to close
        // it.
        builder.setCancelable(false);
        return builder.create();
    }
}
