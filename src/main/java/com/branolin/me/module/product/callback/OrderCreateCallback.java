/*
 * Callback that receives the order info produced by an order creation request.
 */
package com.branolin.me.module.product.callback;

import com.branolin.me.model.entity.ProductCreateOrderInfo;

/**
 * 创建订单回调
 */
public interface OrderCreateCallback {
    void OrderCreate(ProductCreateOrderInfo info);
}
