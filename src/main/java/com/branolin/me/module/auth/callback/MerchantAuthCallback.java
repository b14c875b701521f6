/*
 * Callback interface with one no-argument method for merchant auth success.
 */
package com.branolin.me.module.auth.callback;

/***
 *商户信息认证回调
 */
public interface MerchantAuthCallback {

  void onMerchantAuthSuccess();
}
