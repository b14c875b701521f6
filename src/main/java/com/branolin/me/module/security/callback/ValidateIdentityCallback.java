/*
 * Hands the IdentityInfo produced by a successful identity validation to a listener.
 */
package com.branolin.me.module.security.callback;

import com.branolin.me.model.entity.IdentityInfo;

public interface ValidateIdentityCallback {

    void onValidateIdentitySuccess(IdentityInfo info);
}
