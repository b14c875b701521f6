/*
 * One row of a product earnings list: year-month, a month/time/week label, profit type, amount and
 * explanation are all text fields, and sectionType tells a group header apart from an ordinary
 * record. Amounts arrive as text, so no arithmetic is done on them here.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 产品收益记录; sectionType 1 为按月分组的标题行
 */
public class ProductProfitInfo implements Serializable {

    private String yearMonth;
    private String monthTimeWeek;
    private String profitTypeText;
    private String amountText;
    private String buyExplain;
    /**
     * Starts at 0 for an ordinary record; header rows must be given 1 through setSectionType.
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

    public String getProfitTypeText() {
        return profitTypeText;
    }

    public void setProfitTypeText(String profitTypeText) {
        this.profitTypeText = profitTypeText;
    }

    public String getAmountText() {
        return amountText;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public String getBuyExplain() {
        return buyExplain;
    }

    public void setBuyExplain(String buyExplain) {
        this.buyExplain = buyExplain;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }
}
