/*
 * Wraps the single order id string of a payment order, exposed by one getter and one setter.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 银联支付下单结果
 */
public class UnionPayResponse implements Serializable {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
