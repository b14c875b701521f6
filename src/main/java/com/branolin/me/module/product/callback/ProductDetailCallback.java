/*
 * Callback that receives the detail info loaded for one product.
 */
package com.branolin.me.module.product.callback;

import com.branolin.me.model.response.ProductDetailInfo;

/**
 * 商品详情回调
 */
public interface ProductDetailCallback {
    void resultProductDetail(ProductDetailInfo productInfo);
}
