/*
 * Keeps a process-wide stack of open activities so they can be finished by class or all at once.
 * An activity stays on the stack until removeActivity, finishActivity or finishAllActivity takes
 * it off.
 */
package com.branolin.me.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {
    private static AppManager instance;

    /**
     * Holds strong references, so each added activity has to be taken off again when it goes away.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() { }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Removing through the iterator avoids a ConcurrentModificationException during the scan.
        // Every instance of exactly this class is finished, but subclasses are not matched.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // Pops the newest activity first and finishes each one until the stack is empty.
            activityStack.pop().finish();
        }
    }

    /**
     * 退出应用. isBackground 为 false 时同时结束进程
     */
    public void AppExit(boolean isBackground) {
        finishAllActivity();
        if (!isBackground) {
            // Kills this process after the activities have been asked to finish.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
