/*
 * Callback interface that signals, with no data, that an entered verification code matched.
 */
package com.branolin.me.module.common.callback;

public interface VerifyCodeCallback {

    void onVerifyCodeMatch();

}
