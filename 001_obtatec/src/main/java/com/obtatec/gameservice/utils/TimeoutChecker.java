/*
 * Bounds a blocking getData() call by running it on a fresh daemon thread and waiting on a
 * FutureTask in the caller's thread.
 */
package com.obtatec.gameservice.utils;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs getData() on a thread of its own and waits for it at most the given time.
 */
public abstract class TimeoutChecker {
    public abstract String getData();

    /**
     * getData()'s result, or null when it took longer than timeoutMs or failed.
     */
    public String start(long timeoutMs) {
        FutureTask<String> future = new FutureTask<String>(this::getData);
        Thread thread = new Thread(future, "TimeoutChecker");
        thread.setDaemon(true);
        thread.start();
        try {
            return future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // A timeout, an interruption and an exception from getData() all land here.
            // cancel(true) interrupts the worker, which stops only if getData() heeds interrupts.
            // A null from getData() looks the same as a failure.
            future.cancel(true);
            LogUtils.loge("TimeoutChecker", LogUtils.getFunctionName(), e);
            return null;
        }
    }
}
