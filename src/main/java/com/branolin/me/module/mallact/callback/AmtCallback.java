/*
 * Callback with a single AmtData method that receives one String value.
 */
package com.branolin.me.module.mallact.callback;

public interface AmtCallback {
    void AmtData(String data);
}
