/*
 * Callback with one method, addCarData, that delivers a String result to its implementer.
 */
package com.branolin.me.module.mallact.callback;

public interface AddCartCallback {
    void addCarData(String data);
}
