/*
 * Callback whose detailCect method delivers one String value to the implementer.
 */
package com.branolin.me.module.mallact.callback;

public interface DetailCollectCallback {
    void detailCect(String data);
}
