/*
 * Holds the summary of one order: its id, a numeric status, the amount paid and a delivery mode.
 * The status is a bare int with no named values here. Both ints default to 0 when unset, which
 * under the note on Distribution reads as store pickup.
 */
package com.branolin.me.model.mall;

/**
 * 订单列表中一个订单的头部/底部信息
 */
public class Order {

    private String OrderId;
    private int OrderStatus;
    private double PayMoney;
    private int Distribution; //1 快递，否则门店自提

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double payMoney) {
        PayMoney = payMoney;
    }

    public int getDistribution() {
        return Distribution;
    }

    public void setDistribution(int distribution) {
        Distribution = distribution;
    }
}
