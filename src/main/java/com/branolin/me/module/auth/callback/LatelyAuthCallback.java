/*
 * Callback interface delivering an untyped auth object together with an integer step.
 */
package com.branolin.me.module.auth.callback;

/**
 * Class Comment: 获取最近的认证状态
 */

public interface LatelyAuthCallback {

  void onGetLatelyAuth(Object auth, int authStep);
}
