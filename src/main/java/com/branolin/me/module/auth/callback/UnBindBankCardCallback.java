package com.branolin.me.module.auth.callback;

/**
 * Class Comment: 解除银行卡绑定
 */

public interface UnBindBankCardCallback {

  /**
   * 解除银行卡绑定成功回调
   */
  void onUnBindBankCardSuccess();

}
