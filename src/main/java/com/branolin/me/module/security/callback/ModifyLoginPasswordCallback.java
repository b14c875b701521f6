/*
 * Tells a listener that the login password was changed; only success is reported.
 */
package com.branolin.me.module.security.callback;

public interface ModifyLoginPasswordCallback {

    void onModifyLoginPasswordSuccess();
}
