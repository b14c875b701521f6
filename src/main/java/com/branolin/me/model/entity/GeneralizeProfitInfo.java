/*
 * Serializable per-level promotion statistics: deal count, a level label, profit, and user count,
 * with plain accessors.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * Desc: 推广收益信息
 */
public class GeneralizeProfitInfo implements Serializable {

    /**
     * dealCount : 0
     * level : 1级
     * profitCount : 0
     * userCount : 0
     */

    private double dealCount;
    /**
     * Kept as the text delivered, such as 1级 in the sample; no numeric level is derived from it.
     */
    private String level;
    private double profitCount;
    /**
     * dealCount and profitCount are doubles while userCount is a long, so userCount is the only
     * count that cannot hold a fraction.
     */
    private long userCount;

    public double getDealCount() {
        return dealCount;
    }

    public void setDealCount(double dealCount) {
        this.dealCount = dealCount;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public double getProfitCount() {
        return profitCount;
    }

    public void setProfitCount(double profitCount) {
        this.profitCount = profitCount;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }
}
