/*
 * Result of creating a product order: the order id and order number as separate strings, the total
 * as a long, the goods name and description, and an opaque data string.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 商品下单结果, totalAmt 单位为分
 */
public class ProductCreateOrderInfo implements Serializable {

    private String orderId;
    private String orderNo;
    /**
     * A long keeps cent amounts exact; for example, 1999 means 19.99, so divide by 100 only for
     * display.
     */
    private long totalAmt;
    private String goodsName;
    private String goodsDesc;
    /**
     * data is an unparsed string; nothing here interprets it.
     */
    private String data;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(long totalAmt) {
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
