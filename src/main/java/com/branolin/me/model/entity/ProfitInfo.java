/*
 * One profit-sharing entry: a user name, a rank name, a total amount and a profit amount, with
 * both amounts held as doubles.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 分润记录, 金额单位为分
 */
public class ProfitInfo implements Serializable {

    private String userName;
    private String rankName;
    /**
     * Both amounts are doubles in cents; for example, a total of 10000.0 is 100.00, so divide by
     * 100 for display.
     */
    private double totalAmt;
    private double profitAmount;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public double getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(double totalAmt) {
        this.totalAmt = totalAmt;
    }

    public double getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(double profitAmount) {
        this.profitAmount = profitAmount;
    }
}
