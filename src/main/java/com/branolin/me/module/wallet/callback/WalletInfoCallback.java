/*
 * Listener with three result methods, one per payload type (WalletInfo, WalletBean.DataBean,
 * WalletCash.DataBean), so implementers leave the ones they do not request empty.
 */
package com.branolin.me.module.wallet.callback;

import com.branolin.anew.bean.WalletBean;
import com.branolin.anew.bean.WalletCash;
import com.branolin.me.model.entity.WalletInfo;

public interface WalletInfoCallback {
    void resultWalletInfo(WalletInfo walletInfo);
    void resultWalletInfonew(WalletBean.DataBean walletInfo);
    void resultWalletInfoCash(WalletCash.DataBean walletInfo);
}
