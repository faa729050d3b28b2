/*
 * Static wrappers over android.util.Log at info, debug and error level. They use the tag
 * GnAccountSDK unless the caller passes a tag.
 */
package com.obtatec.account.sdk.itf.utils;

import android.util.Log;

/**
 * The account SDK's log: every line goes to android.util.Log under one tag unless a tag is given.
 */
public class LogUtil {
    private static final String TAG = "GnAccountSDK";

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives a null
        // message.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        // The throwable serves both as the message text and as the attached stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
