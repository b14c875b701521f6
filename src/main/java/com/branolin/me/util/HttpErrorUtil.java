/*
 * Maps an HTTP status code to a short toast message.
 */
package com.branolin.me.util;

/**
 * HTTP 错误码提示
 */
public class HttpErrorUtil {

    public static void showErrorMessage(int code) {
        String msg;
        // Checked in order: 401 and 403 share the no-permission message, and any code from 500 up
        // gets the busy message. Unlisted codes, such as 400, show the code in brackets.
        if (code == 401 || code == 403) {
            msg = "没有访问权限";
        } else if (code == 404) {
            msg = "请求的地址不存在";
        } else if (code == 408) {
            msg = "请求超时";
        } else if (code >= 500) {
            msg = "服务器繁忙，请稍后再试";
        } else {
            msg = "网络请求失败(" + code + ")";
        }
        ToastUtils.showShortToast(msg);
    }
}
