/*
 * Listener that receives one list of ProductProfitInfo entries as a result through its single
 * method.
 */
package com.branolin.me.module.wallet.callback;

import com.branolin.me.model.entity.ProductProfitInfo;

import java.util.List;

public interface ProductProfitListCallback {
    void resultProductProfitList(List<ProductProfitInfo> productProfitInfoList);
}
