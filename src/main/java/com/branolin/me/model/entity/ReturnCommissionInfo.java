/*
 * Holds one row of a commission list as plain text fields, each read and replaced through a getter
 * and setter. The int sectionType tells a group title row apart from an ordinary entry, so a
 * single list of these objects can carry both kinds of row.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 返佣记录; sectionType 1 为按月分组的标题行
 */
public class ReturnCommissionInfo implements Serializable {

    private String yearMonth;
    private String monthTimeWeek;
    private String profitName;
    private String profitAmtText;
    private String channelName;
    /**
     * Starts at 0, so a new instance is an ordinary entry until setSectionType is called. No check
     * is made here, so any int is accepted.
     */
    private int sectionType = 0;

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getMonthTimeWeek() {
        return monthTimeWeek;
    }

    public void setMonthTimeWeek(String monthTimeWeek) {
        this.monthTimeWeek = monthTimeWeek;
    }

    public String getProfitName() {
        return profitName;
    }

    public void setProfitName(String profitName) {
        this.profitName = profitName;
    }

    public String getProfitAmtText() {
        return profitAmtText;
    }

    public void setProfitAmtText(String profitAmtText) {
        this.profitAmtText = profitAmtText;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }
}
