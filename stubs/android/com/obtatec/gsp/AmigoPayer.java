/*
 * Stand-in for the wallet app's payer (billing), which cannot be had here. It takes no money: every
 * payment ends unpaid with ANSWER_UNPAID, unless a test's own call to setAnswer says otherwise.
 */
package com.obtatec.gsp;

import android.app.Activity;
import android.util.Log;

public class AmigoPayer {

    /** The wallet's code for "order payment failed". "9000" would mean paid. */
    public static final String ANSWER_UNPAID = "4006";

    private static String sAnswer = ANSWER_UNPAID;

    private final Activity mActivity;

    public AmigoPayer(Activity activity) {
        mActivity = activity;
    }

    /** For tests only: the code the payer ends every payment with. */
    public static void setAnswer(String code) {
        sAnswer = code;
    }

    public static String getAnswer() {
        return sAnswer;
    }

    /** The payer's result; subclasses call super first. */
    public class MyPayCallback {

        public void payEnd(String result) {
            Log.d("AmigoPayer", "pay ended with " + result + " for " + mActivity);
        }

        public void onError(Exception e) {
            Log.e("AmigoPayer", "pay error for " + mActivity, e);
        }
    }
}
