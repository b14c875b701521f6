/*
 * Describes a trade channel as shown in a list: name, icons, rate, enabled state, trading hours,
 * amount limits, rule number, upgrade remark, scenes and the scenes that failed verification.
 * isChecked is a boolean flag that callers can toggle. getScenesList turns the comma-separated
 * scenes into a list and getTradeRuleNo never returns null; the other accessors return fields as
 * stored.
 */
package com.branolin.me.model.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 通道相关
 */
public class ChannelInfo implements Serializable {
    /**
     * Defaults to false. toString prints it like the data fields.
     */
    private boolean isChecked;
    //描述：通道每笔到账时间
    private String arrivalDate;
    //描述：认证失败场景
    private List<AuthCondition> authFail;
    //描述：通道图标
    private String chanelIco;
    //描述：通道名称
    private String channelName;
    //描述：当前费率
    private double currentRate;
    //描述：开通状态(0 未开通  1 已开通 2 待升级)
    private int enabled;
    //描述：结束时间
    private String endTime;
    //描述：交易支付图标
    private String payIcon;
    //描述：升级说明
    private String remark;
    //描述：支付场景:0:T0,1:P,2:JD,3:T0随机,4:T1随机,5:T1线上扫码
    private String scenes;
    //描述：开始时间
    private String startTime;
    //描述：通道最高交易金额
    private double tradeMaxAmt;
    //描述：通道最低交易金额
    private double tradeMinAmt;
    //描述：通道费率编号
    private String tradeRuleNo;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    /**
     * Returns null when never set. The list is returned as held, so changes made through it show
     * in this object.
     */
    public List<AuthCondition> getAuthFail() { return authFail; }

    public void setAuthFail(List<AuthCondition> authFail) { this.authFail = authFail; }

    public String getChanelIco() {
        return chanelIco;
    }

    public void setChanelIco(String chanelIco) {
        this.chanelIco = chanelIco;
    }

    public String getChannelName() { return channelName; }

    public void setChannelName(String channelName) { this.channelName = channelName; }

    public double getCurrentRate() {
        return currentRate;
    }

    public void setCurrentRate(double currentRate) {
        this.currentRate = currentRate;
    }

    public int getEnabled() {
        return enabled;
    }

    /**
     * Uses the same 0/1/2 codes as ChannelUpgradeInfo.enabled.
     */
    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPayIcon() {
        return payIcon;
    }

    public void setPayIcon(String payIcon) {
        this.payIcon = payIcon;
    }

    /**
     * Lists every field, including isChecked and the nested AuthCondition entries through their
     * own toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ChannelInfo{");
        sb.append("isChecked=").append(isChecked);
        sb.append(", arrivalDate='").append(arrivalDate).append('\'');
        sb.append(", authFail=").append(authFail);
        sb.append(", chanelIco='").append(chanelIco).append('\'');
        sb.append(", channelName='").append(channelName).append('\'');
        sb.append(", currentRate=").append(currentRate);
        sb.append(", enabled=").append(enabled);
        sb.append(", payIcon='").append(payIcon).append('\'');
        sb.append(", remark='").append(remark).append('\'');
        sb.append(", scenes='").append(scenes).append('\'');
        sb.append(", startTime='").append(startTime).append('\'');
        sb.append(", endTime='").append(endTime).append('\'');
        sb.append(", tradeMaxAmt=").append(tradeMaxAmt);
        sb.append(", tradeMinAmt=").append(tradeMinAmt);
        sb.append(", tradeRuleNo='").append(tradeRuleNo).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getScenes() {
        return scenes;
    }

    /**
     * A null or empty scenes gives Collections.emptyList(), which is immutable. Otherwise
     * Arrays.asList wraps the result of split(",") in a fixed-size list: '0,3' gives ['0','3'],
     * '0,,3' keeps an empty middle entry, and the trailing comma in '0,3,' is dropped. Spaces are
     * not trimmed, so '0, 3' yields ' 3'. Each call builds a new list, and add or remove on either
     * result throws.
     */
    public List<String> getScenesList() {

        return TextUtils.isEmpty(scenes) ? Collections.<String>emptyList() : Arrays.asList(scenes.split(","));
    }

    public void setScenes(String scenes) {
        this.scenes = scenes;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public double getTradeMaxAmt() {
        return tradeMaxAmt;
    }

    public void setTradeMaxAmt(double tradeMaxAmt) {
        this.tradeMaxAmt = tradeMaxAmt;
    }

    public double getTradeMinAmt() {
        return tradeMinAmt;
    }

    public void setTradeMinAmt(double tradeMinAmt) {
        this.tradeMinAmt = tradeMinAmt;
    }

    public String getTradeRuleNo() {
        // Null or empty becomes "", so callers can concatenate or compare it without a null check.
        return TextUtils.isEmpty(tradeRuleNo) ? "" : tradeRuleNo;
    }

    public void setTradeRuleNo(String tradeRuleNo) {
        this.tradeRuleNo = tradeRuleNo;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing ChannelInfo instance (outer.new
     * AuthCondition()). It holds one failed-verification scene string and an int state.
     */
    public class AuthCondition {
        private String scane;
        private int state;

        public String getScane() {
            return scane;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("AuthCondition{");
            sb.append("scane='").append(scane).append('\'');
            sb.append(", state=").append(state);
            sb.append('}');
            return sb.toString();
        }

        public void setScane(String scane) {
            this.scane = scane;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
