/*
 * Tells a listener that the phone number was changed; only success is reported.
 */
package com.branolin.me.module.security.callback;

public interface ModifyPhoneCallback {

    void onModifyPhoneSuccess();
}
