/*
 * Runs SDK background work on one shared scheduled pool of eight daemon threads, either at once
 * through post or after a delay in milliseconds through postDelayed.
 */
package com.obtatec.gameservice.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's background pool. Tasks may post further tasks and wait for them, so it keeps several
 * threads.
 */
public class ThreadPoolUtil {
    private static final int POOL_SIZE = 8;
    /**
     * Numbers pool threads from 1, so the names run GameSdkPool-1, GameSdkPool-2 and so on.
     */
    private static final AtomicInteger sCount = new AtomicInteger();
    private static final ScheduledExecutorService sPool = Executors.newScheduledThreadPool(POOL_SIZE,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "GameSdkPool-" + sCount.incrementAndGet());
                    // Daemon threads do not keep the JVM alive once the other threads have ended.
                    thread.setDaemon(true);
                    return thread;
                }
            });

    public static void post(Runnable task) {
        sPool.execute(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        sPool.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
