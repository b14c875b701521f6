/*
 * Holds an order's number, total, goods name and description, plus an extra data string. Every
 * value, including the total, is a plain string. Any numeric use needs parsing and can fail with
 * NumberFormatException on malformed text.
 */
package com.branolin.me.model.mall;

/**
 * 扫码下单返回的订单
 */
public class ChatOrderInfo {

    private String orderNo;
    private String totalAmt;
    private String goodsName;
    private String goodsDesc;
    private String data;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
