/*
 * A single static helper that shows the install prompt on the given activity; listener runs when
 * its only button is tapped.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obtatec.game.offlinesdk.floatwindow.ErrorCode;

public class DialogUtils {

    /**
     * Asks the user to install the pay plugin by hand. The install button is the only way out, so
     * the pay waiting on the install always gets an answer.
     */
    public static void showInstallTipDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // AlertDialog.Builder.show creates and shows the dialog on the spot, so call this on the
        // activity's UI thread.
        new AlertDialog.Builder(activity)
                .setMessage(ErrorCode.PAY_ERROR_INFO_AMIGO_NOT_INSTALL)
                .setPositiveButton("立即安装", listener)
                .setCancelable(false)
                .show();
    }
}
