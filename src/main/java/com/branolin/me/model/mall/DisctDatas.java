/*
 * Holds a count and a money amount. The amount is a double, so sums of it can show binary rounding
 * noise before display.
 */
package com.branolin.me.model.mall;

/**
 * 抵扣券
 */
public class DisctDatas {

    private int DeductionCount;
    private double DeductionMony;

    public int getDeductionCount() {
        return DeductionCount;
    }

    public void setDeductionCount(int deductionCount) {
        DeductionCount = deductionCount;
    }

    public double getDeductionMony() {
        return DeductionMony;
    }

    public void setDeductionMony(double deductionMony) {
        DeductionMony = deductionMony;
    }
}
