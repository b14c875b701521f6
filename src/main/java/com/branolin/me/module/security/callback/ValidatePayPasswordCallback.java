/*
 * Tells a listener that a pay password validated; only success is reported.
 */
package com.branolin.me.module.security.callback;

public interface ValidatePayPasswordCallback {

    void onValidatePayPasswordSuccess();
}
