/*
 * Callback whose addressData method passes one String value to the implementer.
 */
package com.branolin.me.module.mallact.callback;

public interface AddressCallback {
    void addressData(String data);
}
