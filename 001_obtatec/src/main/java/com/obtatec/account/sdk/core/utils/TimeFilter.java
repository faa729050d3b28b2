/*
 * Rate-limits an action: checkActionTime says whether more than the interval has passed since the
 * last accepted call.
 */
package com.obtatec.account.sdk.core.utils;

import android.os.SystemClock;

public class TimeFilter {

    /**
     * Minimum gap in milliseconds of elapsed real time; it is 0 with the no-argument constructor.
     */
    private long mTimeInterval;

    public TimeFilter() {
    };

    public TimeFilter(long timeInterval) {
        this.mTimeInterval = timeInterval;
    }

    /**
     * Starts at -1, so the first call is always accepted, since elapsed time is never negative.
     */
    protected long lastActionTime = -1;

    public boolean checkActionTime() {
        long now = SystemClock.elapsedRealtime();
        // With an interval of 500 and the last accepted call at 1000: a call at 1400 gives 400,
        // which is rejected and leaves the time unchanged; a call at 1600 gives 600, which is
        // accepted and stores 1600.
        boolean result = now - this.lastActionTime > this.mTimeInterval;
        if (result)
            this.lastActionTime = now;
        return result;
    }

}
