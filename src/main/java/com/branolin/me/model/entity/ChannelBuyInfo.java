/*
 * Describes a channel as offered for purchase: its code, id, name, icon, arrival time, cost price
 * and type, current rate, allowed trading hours, enabled pay way, payment scenes and amount
 * limits. It is plain data, with a getter and setter per field.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

public class ChannelBuyInfo implements Serializable {

    //描述：通道每笔到账时间
    private String arrivalDate;
    //描述：通道编号
    private String channelCode;
    //描述：通道图标
    private String channelIco;
    //描述：通道id
    private Long channelId;
    //描述：通道名称
    private String channelName;
    //描述：成本费率
    private double costPrice;
    //描述：收费类型
    private int costType;
    //描述：当前费率
    private double currentRate;
    //描述：交易结束时间
    private String tradeEndTime;
    //描述：交易开始时间
    private String tradeStartTime;
    //描述：开通的支付方式
    private int payTradeWay;
    //描述：支付场景（以,分割）
    private String scenes;
    //描述：最高交易金额
    private int tradeMaxAmt;
    //描述：最低交易金额
    private int tradeMinAmt;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelIco() {
        return channelIco;
    }

    public void setChannelIco(String channelIco) {
        this.channelIco = channelIco;
    }

    /**
     * channelId is a boxed Long and can be null, unlike the primitive numeric fields, which read 0
     * when unset.
     */
    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public double getCurrentRate() {
        return currentRate;
    }

    public void setCurrentRate(double currentRate) {
        this.currentRate = currentRate;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getPayTradeWay() {
        return payTradeWay;
    }

    public void setPayTradeWay(int payTradeWay) {
        this.payTradeWay = payTradeWay;
    }

    /**
     * scenes is kept as the raw comma-separated string. This class has no splitting helper like
     * ChannelInfo.getScenesList, so callers split it themselves.
     */
    public String getScenes() {
        return scenes;
    }

    public void setScenes(String scenes) {
        this.scenes = scenes;
    }

    public String getTradeEndTime() {
        return tradeEndTime;
    }

    public void setTradeEndTime(String tradeEndTime) {
        this.tradeEndTime = tradeEndTime;
    }

    /**
     * The amount limits are ints here, while ChannelInfo keeps its limits as doubles, so copying a
     * ChannelInfo limit into this field needs a cast that drops any fraction.
     */
    public int getTradeMaxAmt() {
        return tradeMaxAmt;
    }

    public void setTradeMaxAmt(int tradeMaxAmt) {
        this.tradeMaxAmt = tradeMaxAmt;
    }

    public int getTradeMinAmt() {
        return tradeMinAmt;
    }

    public void setTradeMinAmt(int tradeMinAmt) {
        this.tradeMinAmt = tradeMinAmt;
    }

    public String getTradeStartTime() {
        return tradeStartTime;
    }

    public void setTradeStartTime(String tradeStartTime) {
        this.tradeStartTime = tradeStartTime;
    }
}
