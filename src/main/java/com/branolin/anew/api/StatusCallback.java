/*
 * Receives a code and text; the Retrofit managers pass 0 on success and 1 on error.
 */
package com.branolin.anew.api;

/**
 * RetrofitManager 回调接口
 */

public interface StatusCallback {
    void onStatus(int code,String result);
}
