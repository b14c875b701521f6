/*
 * Single-method callback invoked with no data once a Regist operation succeeds.
 */
package com.branolin.me.module.user.callback;

public interface RegistCallback {
    void onRegistSuccess();
}
