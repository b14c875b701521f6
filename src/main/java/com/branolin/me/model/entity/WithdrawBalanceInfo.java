/*
 * Bundles the figures a withdrawal needs into one Serializable bean: limits, fee thresholds,
 * balances, the amount already withdrawn today, and a list of fee tiers. Every member is a plain
 * field behind a getter and setter, with no calculation or validation, so working out an actual
 * fee from these values is left to the caller. The double fields read 0.0 when never set, while
 * balanceType and poundageType are boxed Integers and read null.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;
import java.util.List;

/*************************
 * WithdrawBalanceInfo
 ****************************/
public class WithdrawBalanceInfo implements Serializable {

    /**
     * 信息描述
     **/
    private String desc;
    /**
     * 提现金额限制
     **/
    private double overAmt;
    /**
     * 免提现手续费的额度
     **/
    private double noneFeeAmount;

    /**
     * 低于此金额时手续费
     **/
    private double minFeeAmt;

    /**
     * 活动赠送余额
     **/
    private double activityBalance;

    /**
     * 提现款项来源
     **/
    private Integer balanceType;

    /**
     * 手续费
     **/
    private double currentPoundage;

    /**
     * 手续费类型
     **/
    private Integer poundageType;

    /**
     * 今日已提现金额
     **/
    private double toDayCashed;

    private double todayLimit;

    /**
     * 账户余额
     **/
    private double walletBalance;

    /**
     * 手续费收费标准
     */
    private List<PoundagesBean> poundages;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getOverAmt() {
        return overAmt;
    }

    public void setOverAmt(double overAmt) {
        this.overAmt = overAmt;
    }

    public double getNoneFeeAmount() {
        return noneFeeAmount;
    }

    public void setNoneFeeAmount(double noneFeeAmount) {
        this.noneFeeAmount = noneFeeAmount;
    }

    public double getMinFeeAmt() {
        return minFeeAmt;
    }

    public void setMinFeeAmt(double minFeeAmt) {
        this.minFeeAmt = minFeeAmt;
    }

    public double getActivityBalance() {
        return activityBalance;
    }

    public void setActivityBalance(double activityBalance) {
        this.activityBalance = activityBalance;
    }

    /**
     * Boxed Integer, so this can return null; unboxing it into an int without a null check throws
     * NullPointerException.
     */
    public Integer getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(Integer balanceType) {
        this.balanceType = balanceType;
    }

    public double getCurrentPoundage() {
        return currentPoundage;
    }

    public void setCurrentPoundage(double currentPoundage) {
        this.currentPoundage = currentPoundage;
    }

    /**
     * Also a boxed Integer that may be null, as with getBalanceType.
     */
    public Integer getPoundageType() {
        return poundageType;
    }

    public void setPoundageType(Integer poundageType) {
        this.poundageType = poundageType;
    }

    public double getToDayCashed() {
        return toDayCashed;
    }

    public void setToDayCashed(double toDayCashed) {
        this.toDayCashed = toDayCashed;
    }

    public double getTodayLimit() {
        return todayLimit;
    }

    public void setTodayLimit(double todayLimit) {
        this.todayLimit = todayLimit;
    }

    public double getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(double walletBalance) {
        this.walletBalance = walletBalance;
    }

    /**
     * Returns the stored list itself, or null when none was set; unlike UserInfo.getAutentList,
     * there is no empty-list fallback here.
     */
    public List<PoundagesBean> getPoundages() {
        return poundages;
    }

    public void setPoundages(List<PoundagesBean> poundages) {
        this.poundages = poundages;
    }

    /**
     * One fee tier: a fee amount paired with a lower and an upper amount bound. Nothing here
     * checks that minAmt is at most maxAmt, or that the tiers in the list are sorted or
     * non-overlapping.
     */
    public static class PoundagesBean {
        private double maxAmt;
        private double minAmt;
        private double poundage;

        public double getMaxAmt() {
            return maxAmt;
        }

        public void setMaxAmt(double maxAmt) {
            this.maxAmt = maxAmt;
        }

        public double getMinAmt() {
            return minAmt;
        }

        public void setMinAmt(double minAmt) {
            this.minAmt = minAmt;
        }

        public double getPoundage() {
            return poundage;
        }

        public void setPoundage(double poundage) {
            this.poundage = poundage;
        }
    }
}
