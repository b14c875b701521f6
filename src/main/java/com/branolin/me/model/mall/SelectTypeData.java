/*
 * Pairs an order number with the amount to pay. The amount is a double and defaults to 0.0 when
 * unset.
 */
package com.branolin.me.model.mall;

/**
 * 下单选择支付方式后返回的支付单
 */
public class SelectTypeData {

    private String OrderNo;
    private double PayMoney;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double payMoney) {
        PayMoney = payMoney;
    }
}
