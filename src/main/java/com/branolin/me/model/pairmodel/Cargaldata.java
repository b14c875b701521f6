/*
 * Holds a freight order record: order number, total amount as a double, goods name and
 * description, and one extra string named data.
 */
package com.branolin.me.model.pairmodel;

/**
 * @Description: 货运下单返回的订单
 */
public class Cargaldata {

    private String orderNo;
    private double totalAmt;
    private String goodsName;
    private String goodsDesc;
    /**
     * A single string with no structure imposed here, and its content is not parsed.
     */
    private String data;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(double totalAmt) {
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
