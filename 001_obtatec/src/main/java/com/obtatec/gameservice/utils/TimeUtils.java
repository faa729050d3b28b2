/*
 * Holds a time-limit check, and a getServerId that hands its URL straight on to the float window
 * Utils.
 */
package com.obtatec.gameservice.utils;

public class TimeUtils {

    /**
     * True when limit has passed since last, or when the clock went back.
     */
    public static boolean isExceedLimitTime(long last, long now, long limit) {
        // Example: last 1000, now 3500, limit 2000 gives true; now 900 gives true as well.
        return now - last >= limit || now < last;
    }

    public static String getServerId(String url) {
        return com.obtatec.game.offlinesdk.floatwindow.utils.Utils.getServerId(url);
    }
}
