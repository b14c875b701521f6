/*
 * Callback that receives order info after a product order is created.
 */
package com.branolin.me.module.product.callback;

import com.branolin.me.model.entity.ProductCreateOrderInfo;

/**
 * 商品下单回调
 */
public interface ProductOrderCallback {
    void onProductCreateOrderSuccess(ProductCreateOrderInfo info);
}
