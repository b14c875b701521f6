package com.branolin.me.module.auth.callback;

/**
 * Class Comment: 借记卡认证回调
 */

public interface DebitCardAuthCallback {

  /**
   * Called with no payload once debit card authentication succeeds.
   */
  void onDebitCardAuthSuccess();

}
