/*
 * Wraps a single order number string with a getter and setter.
 */
package com.branolin.me.model.mall;

/**
 * 话费充值订单
 */
public class EasDatas {

    private String OrderNo;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }
}
