/*
 * Callback interface with one no-argument method for real-name submission success.
 */
package com.branolin.me.module.auth.callback;

public interface RealNameAuthCallback {

  void onSubmitRealNameAuthSuccess();
}
