/*
 * Fires a Callback once the remaining part of a countdown has elapsed, posting it through the
 * application's postDelayed.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;

/**
 * 定时回调工具类<br/>
 */
public class TimeDelayUtils {

    public interface Callback {
        /**
         * 触发回调
         */
        void onTimeOut();
    }

    /**
     * 开始倒计时回调
     * @param startTime     倒计时的起始时间
     * @param totalTime     需要倒计时的总长
     * @param callBack      回调事件
     */
    public static void start(long startTime, long totalTime, final Callback callBack) {
        // The delay is totalTime minus the elapsed time, clamped at zero. With totalTime 5000, a
        // start 2000 ms ago waits 3000 and a start 7000 ms ago fires at once; abs makes a start
        // 1000 ms in the future wait 4000.
        long deltaTime = Math.abs(System.currentTimeMillis() - startTime);
        long timeDelay = totalTime - deltaTime;
        timeDelay = Math.max(timeDelay, 0);
        timeDelay = Math.min(timeDelay, totalTime);
        GameSdkApplication.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                callBack.onTimeOut();
            }
        }, timeDelay);
    }
}
