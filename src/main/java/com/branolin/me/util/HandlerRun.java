/*
 * Runs a task once on the main thread after a delay.
 */
package com.branolin.me.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程延时执行
 */
public class HandlerRun {
    /**
     * delayMillis 毫秒后在主线程执行一次 runnable
     */
    public static void postDelayedOnce(int delayMillis, HandlerRunnable runnable) {
        // A handler on the main looper lets callers on any thread post here. No handle is
        // returned, so the task cannot be cancelled through this call.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public interface HandlerRunnable extends Runnable {
        void run();
    }
}
