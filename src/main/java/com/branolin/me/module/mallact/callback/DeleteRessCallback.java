/*
 * Callback with a single deleteress method that takes one String value.
 */
package com.branolin.me.module.mallact.callback;

public interface DeleteRessCallback {
    void deleteress(String data);
}
