/*
 * Callback whose deleteCt method receives one String value from the caller.
 */
package com.branolin.me.module.mallact.callback;

public interface DeleteCollectCallback {
    void deleteCt(String data);
}
