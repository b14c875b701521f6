/*
 * Callback whose OrderPayData method receives a single String value.
 */
package com.branolin.me.module.mallact.callback;

public interface OrderPayCallback {
    void OrderPayData(String data);
}
