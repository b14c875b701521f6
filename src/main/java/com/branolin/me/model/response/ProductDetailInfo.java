/*
 * Carries a product detail result: the selectable product specifications and an extra-parameter
 * JSON string, both handed through the getters and setters as they are.
 */
package com.branolin.me.model.response;

import com.branolin.me.model.entity.ProductInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情: 可选的商品规格列表, otherParams 为附加参数的 json 文本(通道升级条件)
 */
public class ProductDetailInfo implements Serializable {
    private List<ProductInfo> products;
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    private String otherParams;

    public List<ProductInfo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductInfo> products) {
        this.products = products;
    }

    public String getOtherParams() {
        return otherParams;
    }

    public void setOtherParams(String otherParams) {
        this.otherParams = otherParams;
    }
}
