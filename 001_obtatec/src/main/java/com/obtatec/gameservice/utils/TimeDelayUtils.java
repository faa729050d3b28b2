/*
 * Runs a callback once delay milliseconds have passed since startMills, posting it through
 * CommonApplication for only the time still left.
 */
package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.CommonApplication;

public class TimeDelayUtils {
    public static void start(long startMills, long delay, final Callback callback) {
        long end = System.currentTimeMillis();
        long deltaTime = Math.abs(end - startMills);
        // Clamped to 0..delay: with a start 300 ms ago and a delay of 1000, it waits 700; if the
        // delay is already past, it waits 0. Math.abs makes a start time in the future count as
        // elapsed too.
        long remainTime = delay - deltaTime;
        remainTime = Math.max(remainTime, 0);
        remainTime = Math.min(remainTime, delay);
        CommonApplication.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onTimeOut();
            }
        }, remainTime);
    }

    public interface Callback {
        public void onTimeOut();
    }
}
