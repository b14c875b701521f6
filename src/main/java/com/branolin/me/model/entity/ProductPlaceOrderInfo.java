/*
 * Five values for one placed order: the order id, product name, description, an image address and
 * the amount; all strings are stored as given.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 商品扫码购买下单结果, orderAmount 单位为分
 */
public class ProductPlaceOrderInfo implements Serializable {

    private String orderId;
    private String productName;
    private String description;
    /**
     * imgUrl is used as stored; no base-URL prefix is added here.
     */
    private String imgUrl;
    /**
     * A double holding cents; for example, 1500.0 means 15.00. Values are not rounded here.
     */
    private double orderAmount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }
}
