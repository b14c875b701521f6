/*
 * Tells a listener that the pay password was changed; only success is reported.
 */
package com.branolin.me.module.security.callback;

public interface ModifyPayPasswordCallback {

    void onModifyPayPasswordSuccess();
}
