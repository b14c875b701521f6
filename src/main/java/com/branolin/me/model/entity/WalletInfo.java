/*
 * Holds four wallet figures as doubles (annualized rate, total gifted earnings, wallet balance and
 * yesterday's expected gift), each a plain field behind a getter and setter, with no derived
 * logic.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**************************
 * WalletInfo
 *******************************/
public class WalletInfo implements Serializable {

    /**
     * 年化利率
     **/
    private double annualizedRate;
    /**
     * 已赠送总收益
     **/
    private double giveTotaLAmnt;
    /**
     * 用户钱包总额
     **/
    private double walletBalance;
    /**
     * 昨日预计赠送收益
     **/
    private double yesterdayGiveAmt;

    /**
     * Returned exactly as stored; no conversion between a fraction and a percentage happens here,
     * so callers format it themselves.
     */
    public double getAnnualizedRate() {
        return annualizedRate;
    }

    public void setAnnualizedRate(double annualizedRate) {
        this.annualizedRate = annualizedRate;
    }

    public double getGiveTotaLAmnt() {
        return giveTotaLAmnt;
    }

    public void setGiveTotaLAmnt(double giveTotaLAmnt) {
        this.giveTotaLAmnt = giveTotaLAmnt;
    }

    public double getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(double walletBalance) {
        this.walletBalance = walletBalance;
    }

    public double getYesterdayGiveAmt() {
        return yesterdayGiveAmt;
    }

    public void setYesterdayGiveAmt(double yesterdayGiveAmt) {
        this.yesterdayGiveAmt = yesterdayGiveAmt;
    }
}
