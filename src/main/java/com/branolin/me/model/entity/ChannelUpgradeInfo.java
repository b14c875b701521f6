/*
 * Describes what upgrading a channel needs and gives: remaining uses, invitations needed, the rate
 * after upgrading, the enabled state and a remark.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 通道可升级信息
 */
public class ChannelUpgradeInfo implements Serializable {


    //描述：可用次数
    private String canUse;

    //描述：需要的邀请人数
    private String needCount;

    //描述：升级后的费率
    private String nextRate;

    //描述：开通状态(0 未开通  1 已开通 2 待升级)
    private int enabled;

    //描述：升级说明
    private String remark;

    /**
     * canUse, needCount and nextRate are held as strings, so callers must parse them before doing
     * arithmetic or comparisons.
     */
    public String getCanUse() {
        return canUse;
    }

    public void setCanUse(String canUse) {
        this.canUse = canUse;
    }

    public String getNeedCount() {
        return needCount;
    }

    public void setNeedCount(String needCount) {
        this.needCount = needCount;
    }

    public String getNextRate() {
        return nextRate;
    }

    public void setNextRate(String nextRate) {
        this.nextRate = nextRate;
    }

    /**
     * Uses the same 0/1/2 codes as ChannelInfo.enabled.
     */
    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
