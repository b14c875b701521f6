/*
 * Represents one withdrawal entry as a Serializable bean, with amount, card, time and status
 * fields plus grouping fields (totalAmount, week, sectionType, yearMonth and monthDay). yearMonth
 * and monthDay are filled lazily from createTime through DateUtil the first time they are read,
 * and are then kept.
 */
package com.branolin.me.model.entity;

import android.text.TextUtils;

import com.branolin.me.util.DateUtil;

import java.io.Serializable;

/***********************
 * WithdrawRecord
 *****************************/
public class WithdrawRecord implements Serializable {

    private long amount;
    private String acctNo;
    private String bankCardName;
    private String createTime;
    private Long id;
    /**
     * 提现状态
     */
    private int status;
    private String statusName;
    private Long userId;

    private long totalAmount;
    private String week;
    private int sectionType = 0;//默认是0
    private String yearMonth;
    private String monthDay;


    /**
     * Returns yearMonth when it is non-empty. Otherwise it formats createTime with the pattern
     * yyyy-MM through DateUtil and caches the result in the field, so later changes to createTime
     * do not alter it unless setYearMonth is called. Returns an empty string, caching nothing,
     * when both are empty.
     */
    public String getYearMonth() {
        if (!TextUtils.isEmpty(yearMonth)) {
            return yearMonth;
        } else if (!TextUtils.isEmpty(createTime)) {
            yearMonth = DateUtil.getFormatDate("yyyy-MM", createTime);
            return yearMonth;
        } else {
            return "";
        }
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    /**
     * Same lazy rule as getYearMonth but with the pattern MM-dd; the cached value is likewise
     * unaffected by later createTime updates.
     */
    public String getMonthDay() {
        if (!TextUtils.isEmpty(monthDay)) {
            return monthDay;
        } else if (!TextUtils.isEmpty(createTime)) {
            monthDay = DateUtil.getFormatDate("MM-dd", createTime);
            return monthDay;
        } else {
            return "";
        }

    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAcctNo() {
        return acctNo;
    }

    /**
     * Returns the last four characters of acctNo, or an empty string when it is null or empty; as
     * in UserInfo, a non-empty value shorter than four characters makes substring throw.
     */
    public String getAcctNoEndFour() {
        return TextUtils.isEmpty(acctNo) ? "" : acctNo.substring(acctNo.length() - 4);
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
