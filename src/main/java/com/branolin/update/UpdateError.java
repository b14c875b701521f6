/*
 * Exception for update download failures whose message is looked up from a numeric code in a
 * static table, with an optional detail appended after a space.
 */
package com.branolin.update;

import android.util.SparseArray;

/**
 * 更新下载错误，code 见 ApkDownloader
 */
public class UpdateError extends Exception {

    private static final SparseArray<String> MESSAGES = new SparseArray<>();

    static {
        MESSAGES.append(3001, "下载失败");
        MESSAGES.append(3002, "下载已取消");
        MESSAGES.append(3003, "存储空间不足");
        MESSAGES.append(3004, "安装包文件不存在");
        MESSAGES.append(3005, "网络异常，下载失败");
        MESSAGES.append(3006, "当前网络不可用，无法下载");
        MESSAGES.append(3007, "下载超时");
        MESSAGES.append(3008, "服务器响应错误");
        MESSAGES.append(3009, "安装包下载不完整");
    }

    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String detail) {
        // Example: code 3007 with detail "30s" gives the timeout message followed by " 30s"; a
        // null detail adds nothing.
        super(MESSAGES.get(code) + (detail == null ? "" : " " + detail));
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
