/*
 * Holds a product's name, image and price for a short listing. It has no id field, so an entry
 * carries no product identity of its own.
 */
package com.branolin.me.model.mall;

/**
 * 热门商品
 */
public class HotMdDatas {

    private String ProductName;
    private String ProductImage;
    /**
     * Defaults to 0.0 when never set.
     */
    private double ProductPrice;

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

    public double getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(double productPrice) {
        ProductPrice = productPrice;
    }
}
