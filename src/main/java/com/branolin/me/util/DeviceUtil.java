/*
 * Reads the screen size and status bar height from the context's resources, and the app's version
 * from its package manager.
 */
package com.branolin.me.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 屏幕与版本信息
 */
public class DeviceUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度(px), 取系统 status_bar_height 资源, 没有时为 0
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the system has no such resource, and the check below turns
        // that into a height of 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returned as text, and as "0" when the package info cannot be read.
        return String.valueOf(info == null ? 0 : info.versionCode);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 is enough, since only versionName and versionCode are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Both version getters turn this null into their fallback value.
            return null;
        }
    }
}
