/*
 * Serializable snapshot of promotion earnings: agent, share, today's and yesterday's profit, plus
 * a list of per-level sub-user statistics as GeneralizeProfitInfo entries. The sample in the
 * comment shows one list entry for each of levels 1 and 2.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;
import java.util.List;

public class GeneralizeIndexData implements Serializable {

    /**
     * agentProfit : 0
     * shareProfit : 0
     * subUsers : [{"dealCount":"0","level":"1级","profitCount":"0","userCount":0},{"dealCount":0,"level":"2级","profitCount":0,"userCount":0}]
     * todayProfit : 0
     * yesterDayProfit : 0
     */

    private double agentProfit;
    private double shareProfit;
    private double todayProfit;
    private double yesterDayProfit;
    /**
     * Null until set; there is no empty-list default, so code that iterates must check for null
     * first.
     */
    private List<GeneralizeProfitInfo> subUsers;

    public double getAgentProfit() {
        return agentProfit;
    }

    public void setAgentProfit(double agentProfit) {
        this.agentProfit = agentProfit;
    }

    public double getShareProfit() {
        return shareProfit;
    }

    public void setShareProfit(double shareProfit) {
        this.shareProfit = shareProfit;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's data.
     */
    public List<GeneralizeProfitInfo> getSubUsers() {
        return subUsers;
    }

    public void setSubUsers(List<GeneralizeProfitInfo> subUsers) {
        this.subUsers = subUsers;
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
