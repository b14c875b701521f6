/*
 * Single-method callback invoked with no data when a head modification succeeds.
 */
package com.branolin.me.module.user.callback;

public interface ModifyHeadCallback {
    void onModifyHeadSuccess();
}
