/*
 * Callback that reports a boolean success flag, isSucceed, through SignedData.
 */
package com.branolin.me.module.mallact.callback;

public interface SignedCallback {
     void SignedData(boolean isSucceed);
}
