/*
 * Callback interface that signals, with no data, that submitting user info succeeded.
 */
package com.branolin.me.module.common.callback;

public interface SubmitUserInfoCallback {

    void onSubmitUserInfoSuccess();
}
