/*
 * Callback interface with one no-argument method for setting the default debit card.
 */
package com.branolin.me.module.auth.callback;

/**
 * Class Comment: 设置默认借记
 */

public interface SetDebitCardDefaultCallback {

  void onSetDebitCardDefaultSuccess();

}
