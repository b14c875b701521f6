package com.branolin.me.module.auth.callback;

/**
 * Class Comment: 店铺信息认证回调
 */

public interface ShopAuthCallback {

  /**
   * Signals shop info authentication succeeded; carries no result data.
   */
  void onShopAuthSuccess();

}
