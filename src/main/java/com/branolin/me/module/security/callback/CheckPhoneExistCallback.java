/*
 * Receives the outcome of a phone-number existence check as one boolean.
 */
package com.branolin.me.module.security.callback;

public interface CheckPhoneExistCallback {

    void phoneIsExist(boolean isExist);
}
