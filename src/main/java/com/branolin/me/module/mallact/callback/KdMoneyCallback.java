/*
 * Callback with a single kdMoney method that takes one String value.
 */
package com.branolin.me.module.mallact.callback;

public interface KdMoneyCallback {
    void kdMoney(String data);
}
