/*
 * One purchasable product specification: a boxed id and type, names, short and long descriptions,
 * an original and a present price, and a checked flag.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 商品规格, 价格单位为分; checked 为默认选中标记
 */
public class ProductInfo implements Serializable {

    /**
     * The boxed Long and Integer let a missing id or type stay null; unboxing either while null
     * throws NullPointerException.
     */
    private Long productId;
    private Integer productType;
    private String productName;
    private String typeName;
    private String simpleDesc;
    private String description;
    /**
     * Prices are doubles holding cent amounts; for example, 2990.0 is 29.90, so a display value is
     * the price divided by 100.
     */
    private double originalPrice;
    /**
     * presentPrice is independent of originalPrice; nothing here computes a discount or requires
     * one price to be lower.
     */
    private double presentPrice;
    /**
     * Defaults to false; only setChecked changes it.
     */
    private boolean checked;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(double presentPrice) {
        this.presentPrice = presentPrice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
