/*
 * Holds five money-related values: the doubles BalanaceAmount and RunMoney, the ints IsBalanacePay
 * and EditArea, and a Description string. Each has a getter and setter that store the input
 * unchanged.
 */
package com.branolin.me.model.pairmodel;

public class DistMoneyData {

    private double BalanaceAmount;
    /**
     * IsBalanacePay is public, unlike the other fields, so it can be read or changed directly as
     * well as through its accessors.
     */
    public int IsBalanacePay;
    private double RunMoney;
    private int EditArea;
    private String Description;

    public int getEditArea() {
        return EditArea;
    }

    public void setEditArea(int editArea) {
        EditArea = editArea;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getIsBalanacePay() {
        return IsBalanacePay;
    }

    public void setIsBalanacePay(int isBalanacePay) {
        IsBalanacePay = isBalanacePay;
    }

    public double getBalanaceAmount() {
        return BalanaceAmount;
    }

    public void setBalanaceAmount(double balanaceAmount) {
        BalanaceAmount = balanaceAmount;
    }

    public double getRunMoney() {
        return RunMoney;
    }

    public void setRunMoney(double runMoney) {
        RunMoney = runMoney;
    }
}
