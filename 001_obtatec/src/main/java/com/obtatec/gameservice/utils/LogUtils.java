/*
 * Sends all logging through android.util.Log. One flag, read once by loadInitConfigs, decides
 * whether debug and verbose lines are written, while info and error lines ignore it.
 * getFunctionName, getThreadName and getErrorCode build the text prefixes and suffixes that
 * callers add to their messages.
 */
package com.obtatec.gameservice.utils;

import android.util.Log;

/**
 * Thin wrapper on android.util.Log. Debug and verbose lines print only when loadInitConfigs found
 * the SDK's log tag switched on (adb shell setprop log.tag.GameSdk DEBUG); errors always print.
 */
public class LogUtils {
    private static final String SWITCH_TAG = "GameSdk";
    /**
     * Stays false until loadInitConfigs runs. A later property change takes effect only when
     * loadInitConfigs is called again.
     */
    private static boolean sDebug = false;

    public static void loadInitConfigs() {
        sDebug = Log.isLoggable(SWITCH_TAG, Log.DEBUG);
    }

    public static void logd(String tag, String msg) {
        if (sDebug) {
            // String.valueOf makes a null message print as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logv(String tag, String msg) {
        if (sDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void printException(Throwable t) {
        Log.e(SWITCH_TAG, "exception", t);
    }

    /**
     * "Class.method(line) " of the code that called the method calling this one.
     */
    public static String getFunctionName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stack.length; i++) {
            // The first frame of this class is getFunctionName itself, so stack[i+1] is the method
            // that called getFunctionName directly, giving for example "FilterApps.parseData(N) ".
            if (stack[i].getClassName().equals(LogUtils.class.getName()) && i + 1 < stack.length) {
                StackTraceElement caller = stack[i + 1];
                String className = caller.getClassName();
                return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
                        + "(" + caller.getLineNumber() + ") ";
            }
        }
        // Returns an empty string when no frame of this class is found in the stack.
        return "";
    }

    public static String getThreadName() {
        return "[" + Thread.currentThread().getName() + "] ";
    }

    public static String getErrorCode(Object code) {
        return " errorCode=" + code;
    }
}
