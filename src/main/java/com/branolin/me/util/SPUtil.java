/*
 * Stores and reads preferences in one of two private files, chosen by isApp on every call. put
 * picks the typed setter from the value's runtime type, and each getter reads back with its own
 * matching type.
 */
package com.branolin.me.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.branolin.me.application.App;

/**
 * SharedPreferences 存取. isApp 为 true 时存在应用级文件(首次启动、数据版本号等, 退出登录不清除),
 * false 时存在用户级文件(登录信息、开关等, clear(false) 退出登录时清空).
 */
public class SPUtil {
    private static final String APP_FILE = "app_config";
    private static final String USER_FILE = "user_config";

    private static SharedPreferences sp(boolean isApp) {
        return App.getInstance().getSharedPreferences(isApp ? APP_FILE : USER_FILE, Context.MODE_PRIVATE);
    }

    public static void put(boolean isApp, String key, Object value) {
        SharedPreferences.Editor editor = sp(isApp).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, Double included, is saved as its text and must be read with
            // getString. A null value goes through putString, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public static String getString(boolean isApp, String key, String defValue) {
        return sp(isApp).getString(key, defValue);
    }

    public static boolean getBoolean(boolean isApp, String key, boolean defValue) {
        return sp(isApp).getBoolean(key, defValue);
    }

    public static int getInt(boolean isApp, String key, int defValue) {
        // Reading a key with a different type than the one it was stored with throws
        // ClassCastException.
        return sp(isApp).getInt(key, defValue);
    }

    public static long getLong(boolean isApp, String key, long defValue) {
        return sp(isApp).getLong(key, defValue);
    }

    public static void remove(boolean isApp, String key) {
        sp(isApp).edit().remove(key).apply();
    }

    public static void clear(boolean isApp) {
        // Clears only the chosen file, and the other file keeps its entries.
        sp(isApp).edit().clear().apply();
    }
}
