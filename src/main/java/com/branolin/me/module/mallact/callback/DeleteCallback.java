/*
 * Callback with one deData method that receives a String value.
 */
package com.branolin.me.module.mallact.callback;

public interface DeleteCallback {
    void deData(String data);
}
