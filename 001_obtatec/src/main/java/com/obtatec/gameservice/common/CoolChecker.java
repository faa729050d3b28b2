/*
 * Runs a DataRequester only when a cool time has passed since the last successful request, which
 * is kept in preferences under mTimeKey. start asks isNeedCheck, which compares that stored time
 * with the current time. If a check is due, start posts this runnable to the thread pool after
 * mCheckDelayMS. Otherwise it calls onFinish at once on the caller's thread. On success the time
 * is stored first, and then subclasses handle the reply in onCheckSuccess.
 */
package com.obtatec.gameservice.common;

import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.TimeUtils;

public abstract class CoolChecker extends DataRequester {
    private long mCheckDelayMS;
    private static final long DEFAULT_TIME_VALUE = 0;
    protected String mTimeKey;   //时间缓存Key
    /**
     * Overwritten by every isNeedCheck call, so it always reflects the latest start decision.
     */
    private boolean mIsDataDirty = false;
    
    public CoolChecker(String timeKey) {
        this (timeKey, 0);
    }

    public CoolChecker(String timeKey, long checkDelay) {
        mTimeKey = timeKey;
        mCheckDelayMS = checkDelay;
    }

    //普通请求，24小时请求一次
    public void start() {
        start(86400000L);
    }

    public void startInstant() {
        start(0);
    }

    public void start(long coolTime) {
        if (isNeedCheck(coolTime)) {
            ThreadPoolUtil.postDelayed(this, mCheckDelayMS);
        } else {
            onFinish();    //未超过冷却时间，不发起请求
        }
    }
    
    protected boolean isNeedCheck(long coolTime) {
        long lastCheckTime = getLastCheckTime();
        boolean isExceed = TimeUtils.isExceedLimitTime(lastCheckTime, System.currentTimeMillis(), coolTime);
        mIsDataDirty = isExceed;
        return isExceed;
    }
    
    public boolean isDataDirty() {
        return mIsDataDirty;
    }
    
    @Override
    protected void onRequestSuccess(String data) {
        // Only success records the time, so a failed request is tried again on the next start
        // instead of waiting out the cool time.
        putLastCheckTime();
        onCheckSuccess(data);
    }
    
    protected abstract void onCheckSuccess(String data);
    
    private long getLastCheckTime() {
        return PreferenceManager.getLong(mTimeKey, DEFAULT_TIME_VALUE);
    }

    protected void putLastCheckTime() {
        if (needHashTime()) {
            PreferenceManager.putHashTime(mTimeKey, System.currentTimeMillis());
        } else {
            PreferenceManager.putLong(mTimeKey, System.currentTimeMillis());
        }
    }
    
    protected boolean needHashTime() {
        return true;
    }
}
