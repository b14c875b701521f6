/*
 * Holds a full order: id, creation time, status, amount paid, freight, an integration string,
 * delivery mode, remark, its goods lines and a shipping address. The two nested classes add no
 * members. Products extends AllOrderStaData.Data.Products and UserAddress extends UserRessDatas,
 * so their fields come from those parents.
 */
package com.branolin.me.model.mall;

import java.util.List;

/**
 * 订单详情
 */
public class OrderTailDatas {

    private String OrderId;
    /**
     * Kept as text and never parsed here. Sorting by it matches time order only if the text format
     * sorts that way.
     */
    private String CreateTime;
    private int OrderStatus;
    private double PayMoney;
    /**
     * Stored apart from PayMoney; nothing in this class says whether PayMoney includes it.
     */
    private double KdMoney; //运费
    private String Integration;
    private int Distribution; //1 快递，否则门店自提
    private String Remark;
    /**
     * A List of the nested subclass, so plain AllOrderStaData.Data.Products objects cannot be
     * added to it.
     */
    private List<Products> Products;
    private UserAddress UserAddress;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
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

    public double getKdMoney() {
        return KdMoney;
    }

    public void setKdMoney(double kdMoney) {
        KdMoney = kdMoney;
    }

    public String getIntegration() {
        return Integration;
    }

    public void setIntegration(String integration) {
        Integration = integration;
    }

    public int getDistribution() {
        return Distribution;
    }

    public void setDistribution(int distribution) {
        Distribution = distribution;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public List<Products> getProducts() {
        return Products;
    }

    public void setProducts(List<Products> products) {
        Products = products;
    }

    public UserAddress getUserAddress() {
        return UserAddress;
    }

    public void setUserAddress(UserAddress userAddress) {
        UserAddress = userAddress;
    }

    /**
     * 与订单列表的商品行同一数据
     */
    public static class Products extends AllOrderStaData.Data.Products {
    }

    /**
     * 收货地址
     */
    public static class UserAddress extends UserRessDatas {
    }
}
