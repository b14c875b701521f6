/*
 * Callback interface that signals, with no data, that sending a verification succeeded.
 */
package com.branolin.me.module.common.callback;

public interface SendVerifyCallback {

    void onSendVerifySuccess();
}
