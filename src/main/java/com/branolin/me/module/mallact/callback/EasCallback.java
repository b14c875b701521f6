/*
 * Callback with one EasData method that receives a single String value.
 */
package com.branolin.me.module.mallact.callback;

public interface EasCallback {
    void EasData(String data);
}
