/*
 * Process-wide holder, created lazily under a lock, of one scheduled pool with four core threads
 * that runs both one-off and repeating tasks.
 */
package com.branolin.me.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class ThreadPoolUtils {
    private static ThreadPoolUtils instance;

    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);

    private ThreadPoolUtils() { }

    public static synchronized ThreadPoolUtils getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtils();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * The delay counts from the end of one run to the start of the next; a run that throws stops
     * all later runs, and the returned future can cancel the task.
     */
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, int initialDelay, int delay, TimeUnit unit) {
        return executor.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }
}
