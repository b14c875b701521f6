/*
 * Carries only a product name and an image string for display, with no id or price fields. Both
 * stay null until set.
 */
package com.branolin.me.model.mall;

/**
 * 推荐商品
 */
public class RecommendDatas {

    private String ProductName;
    private String ProductImage;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String productImage) {
        ProductImage = productImage;
    }
}
