/*
 * Holds nine private order fields, but only OrderNo has a getter and setter; the other eight can
 * be read or written only by reflection, not by calling code.
 */
package com.branolin.me.model.mall;

/***********************
 * AmdOrderDatas
 ****************************/
public class AmdOrderDatas {

    private String OrderNo;
    private int ProductId;
    private int UserId;
    private String ProductName;
    private String ProductDescription;
    private double OrderPrice;
    private int TotalAmt;
    private int Upgrade;
    private int ProductSaleType;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }
}
