/*
 * Writes network logs under the HttpLog tag and pretty-prints JSON text.
 */
package com.branolin.me.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络日志输出
 */
public class LogUtil {
    private static final String TAG = "HttpLog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * 以缩进格式输出 JSON, 不是 JSON 时原样输出
     */
    public static void json(String json) {
        // String.valueOf turns null into the text "null", so the trim below never meets a null.
        String text = String.valueOf(json).trim();
        try {
            if (text.startsWith("{")) {
                // toString(4) indents each level by four spaces. Text that starts like JSON but
                // does not parse is logged trimmed.
                text = new JSONObject(text).toString(4);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // 原样输出
        }
        Log.i(TAG, text);
    }
}
