/*
 * Holds one specification variant of a product: its own id, the id of the product it belongs to, a
 * display name and image, a price and a stock count. Every member is a plain field with a getter
 * and setter pair, and nothing is checked or derived.
 */
package com.branolin.me.model.mall;

import java.io.Serializable;

/**
 * 商品规格
 */
public class SpecifDatas implements Serializable {

    private int Id;
    /**
     * Links this variant back to its product. As an int it reads 0 when never set, so an unset
     * link looks the same as a product id of 0.
     */
    private int ProductId;
    private String SpecificationsName;
    private String SpecificationsImage;
    private double Price;
    private int StockCount;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getSpecificationsName() {
        return SpecificationsName;
    }

    public void setSpecificationsName(String specificationsName) {
        SpecificationsName = specificationsName;
    }

    public String getSpecificationsImage() {
        return SpecificationsImage;
    }

    public void setSpecificationsImage(String specificationsImage) {
        SpecificationsImage = specificationsImage;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getStockCount() {
        return StockCount;
    }

    public void setStockCount(int stockCount) {
        StockCount = stockCount;
    }
}
