/*
 * Shows toasts with the application context, so no Activity is needed; call from a thread with a
 * Looper, normally the main thread.
 */
package com.branolin.me.util;

import android.widget.Toast;

import com.branolin.me.application.App;

/**
 * Toast 提示
 */
public class ToastUtils {

    public static void showShortToast(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
