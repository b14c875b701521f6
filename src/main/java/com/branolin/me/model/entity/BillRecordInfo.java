/*
 * Describes one bill record: amounts, rate, pay mode, pay status, trade type, channel and time
 * strings. The creation time can also be read as separate date and time parts, which the getters
 * split out of createTime on first use and cache. sectionType lets one list hold both ordinary
 * records and month header rows of the same type.
 */
package com.branolin.me.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class BillRecordInfo implements Serializable {

    public BillRecordInfo() {
    }

    /** 实际到账金额*/
    private double actualAmount;
    /** 到账时间*/
    private String arrivalTime;
    /** 通道名称*/
    private String channelName;
    /** 创建时间*/
    private String createTime;
    /**
     * Cache for the part of createTime after the first space; either date/time getter fills it
     * together with createTimeToDate.
     */
    private String createTimeToTime;
    private String createTimeToDate;
    /** id*/
    private String id;
    /** 订单号*/
    private String orderNo;
    /** 支付方式code*/
    private String payModeCode;
    /** 支付方式*/
    private String payModeName;
    /** 支付方式icon*/
    private String payModeIcon;
    /** 支付状态code*/
    private String payStatusCode;
    /** 支付状态*/
    private String payStatusName;
    /** 费率*/
    private Double rate;
    /** 订单金额*/
    private double orderAmount;
    /** 交易类型*/
    private String tradeTypeName;
    /** 交易类型code*/
    private String tradeTypeCode;
    //0 普通的账单信息  1 section 月份账单信息
    private int sectionType = 0;


    /**
     * Splits only when the cached date is null or empty. For a createTime of 'x y', split(" ")
     * gives ['x','y'], so date becomes 'x' and time 'y', and both are cached. 'x y z' keeps only
     * 'y' as the time. createTime must be non-null and contain a space, otherwise the split or
     * time[1] throws. Two spaces in a row give an empty time part, which leaves that cache empty,
     * so the next getCreateTimeToTime splits again.
     */
    public String getCreateTimeToDate() {
        if(TextUtils.isEmpty(createTimeToDate)){
            String[] time = getCreateTime().split(" ");
            createTimeToTime = time[1];
            createTimeToDate = time[0];
        }
        return createTimeToDate;
    }

    /**
     * A non-empty date set here skips the split in getCreateTimeToDate; the time part is then
     * taken from createTime only when its own cache is empty.
     */
    public void setCreateTimeToDate(String createTimeToDate) {
        this.createTimeToDate = createTimeToDate;
    }

    /**
     * Mirror of getCreateTimeToDate, keyed on the time cache. A non-empty value from the setter is
     * returned as is, without reading createTime.
     */
    public String getCreateTimeToTime() {
        if(TextUtils.isEmpty(createTimeToTime)){
            String[] time = getCreateTime().split(" ");
            createTimeToTime = time[1];
            createTimeToDate = time[0];
        }
        return createTimeToTime;
    }

    public void setCreateTimeToTime(String createTimeToTime) {
        this.createTimeToTime = createTimeToTime;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPayModeIcon() {
        return payModeIcon;
    }

    public void setPayModeIcon(String payModeIcon) {
        this.payModeIcon = payModeIcon;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayModeCode() {
        return payModeCode;
    }

    public void setPayModeCode(String payModeCode) {
        this.payModeCode = payModeCode;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public String getPayStatusCode() {
        return payStatusCode;
    }

    public void setPayStatusCode(String payStatusCode) {
        this.payStatusCode = payStatusCode;
    }

    public String getPayStatusName() {
        return payStatusName;
    }

    public void setPayStatusName(String payStatusName) {
        this.payStatusName = payStatusName;
    }

    /**
     * rate is a boxed Double and may be null, while the two amounts are primitives that default to
     * 0.
     */
    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    public void setTradeTypeName(String tradeTypeName) {
        this.tradeTypeName = tradeTypeName;
    }

    public String getTradeTypeCode() {
        return tradeTypeCode;
    }

    public void setTradeTypeCode(String tradeTypeCode) {
        this.tradeTypeCode = tradeTypeCode;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }
}
