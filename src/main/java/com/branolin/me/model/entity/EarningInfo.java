/*
 * Serializable holder for three profit amounts (share, today and yesterday), each a double that
 * stays 0 until set, with plain getters and setters.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * Desc: 收益信息实体类
 */
public class EarningInfo implements Serializable{

    /**
     * shareProfit : 0
     * todayProfit : 0
     * yesterDayProfit : 0
     */

    private double shareProfit;
    /**
     * The amounts are plain doubles with no unit attached; this class applies no rounding or
     * formatting to them.
     */
    private double todayProfit;
    private double yesterDayProfit;

    public double getShareProfit() {
        return shareProfit;
    }

    public void setShareProfit(double shareProfit) {
        this.shareProfit = shareProfit;
    }

    public double getTodayProfit() {
        return todayProfit;
    }

    public void setTodayProfit(double todayProfit) {
        this.todayProfit = todayProfit;
    }

    public double getYesterDayProfit() {
        return yesterDayProfit;
    }

    public void setYesterDayProfit(double yesterDayProfit) {
        this.yesterDayProfit = yesterDayProfit;
    }
}
