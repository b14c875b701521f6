/*
 * Holds one goods line of an order: product name, image and description, the chosen
 * specification's name and image, and the price, count and discount price. It has no product id or
 * order id field, so it describes a line without linking back to either.
 */
package com.branolin.me.model.mall;

/**
 * 订单列表中的一件商品
 */
public class OrderGoods {

    private String ProductName;
    private String ProductImage;
    private String ProDescription;
    private String SpecificationsName;
    /**
     * Separate from ProductImage, so a line can show the variant's own picture. Either may be null
     * if unset.
     */
    private String SpecificationsImage;
    private double BuyPrice;
    private int BuyCount;
    /**
     * A double beside BuyPrice. The class neither relates the two nor multiplies by BuyCount, so
     * BuyPrice 20.0 and BuyCount 2 leave no stored 40.0.
     */
    private double DiscountPrice;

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

    public String getProDescription() {
        return ProDescription;
    }

    public void setProDescription(String proDescription) {
        ProDescription = proDescription;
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

    public double getBuyPrice() {
        return BuyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        BuyPrice = buyPrice;
    }

    public int getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(int buyCount) {
        BuyCount = buyCount;
    }

    public double getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        DiscountPrice = discountPrice;
    }
}
