/*
 * Callback with one saveress method that receives a single String value.
 */
package com.branolin.me.module.mallact.callback;

public interface SaveRessCallback {
    void saveress(String data);
}
