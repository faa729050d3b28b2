/*
 * Shows toasts from any thread and resolves resource ids to text first. showLimited keeps the last
 * shown text and its time so that quick repeats are skipped.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.widget.Toast;

import com.obtatec.gameservice.CommonApplication;

/**
 * Short toasts with the application context, posted to the main thread so any thread may call.
 * showLimited drops a text that was shown less than LIMIT_MS ago.
 */
public class ToastUtils {
    private static final long LIMIT_MS = 2000;
    private static String sLastText;
    private static long sLastTime;

    public static void show(int resId) {
        show(getContext().getString(resId));
    }

    public static void showLimited(int resId) {
        showLimited(getContext().getString(resId));
    }

    /**
     * Synchronized so that the check and the update of sLastText and sLastTime happen together.
     * Example: the same text at 0 ms is shown, at 1500 ms dropped and at 2100 ms shown; a dropped
     * call does not move sLastTime. Null text is never dropped.
     */
    public static synchronized void showLimited(String text) {
        long now = System.currentTimeMillis();
        if (text != null && text.equals(sLastText) && now - sLastTime < LIMIT_MS) {
            return;
        }
        sLastText = text;
        sLastTime = now;
        show(text);
    }

    private static void show(final String text) {
        CommonApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static Context getContext() {
        return CommonApplication.getInstance().getApplicationContext();
    }
}
