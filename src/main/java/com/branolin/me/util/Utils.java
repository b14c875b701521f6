/*
 * Unrelated static helpers that build a direct-call Intent, check an amount string and collapse
 * the notification shade.
 */
package com.branolin.me.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Method;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 直接拨打电话的 Intent(需 CALL_PHONE 权限)
     */
    public static Intent getCallIntent(String phone) {
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
    }

    /**
     * 是否为合法金额: 非负数, 最多两位小数, 如 "12", "12.5", "0.01"
     */
    public static boolean isLegitimateNum(String num) {
        // Accepts "0.50" and "007"; rejects "-1", ".5", "12." and "1.234"; null throws
        // NullPointerException.
        return num.matches("^\\d+(\\.\\d{1,2})?$");
    }

    /**
     * 收起通知栏
     */
    public static void collapseStatusBar(Context context) {
        try {
            // Calls the hidden StatusBarManager.collapsePanels through reflection; any failure is
            // only printed, and the method returns normally.
            Object service = context.getSystemService("statusbar");
            Method collapse = Class.forName("android.app.StatusBarManager").getMethod("collapsePanels");
            collapse.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
