/*
 * Callback whose cancelOrder method receives a single String argument.
 */
package com.branolin.me.module.mallact.callback;

public interface CancelOrderCallback {
    void cancelOrder(String s);
}
