/*
 * Holds an order's number, payment number, payment amount, sign and creation time, all as Strings.
 */
package com.branolin.me.model.mall;

import java.io.Serializable;

/************************
 * AddOrderDatas
 ***************************/
public class AddOrderDatas implements Serializable {


    /**
     * Fields are public and capitalized, and each getter and setter reads or writes the same field
     * directly, so both access paths stay in step; PayMoney is a String here, not a number.
     */
    public String CreateTime; // 时间
    public String OrderNo;
    public String PayMoney;
    public String PayNo;
    public String Sign; //sign

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getPayNo() {
        return PayNo;
    }

    public void setPayNo(String payNo) {
        PayNo = payNo;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(String payMoney) {
        PayMoney = payMoney;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
