/*
 * Tells a listener that a hand password was changed; only success is reported.
 */
package com.branolin.me.module.security.callback;

public interface ModifyHandPasswordCallback {

    void onModifyHandPasswordSuccess();
}
