/*
 * Collects everything shown for one withdrawal: the account holder and bank details, the
 * withdrawal number, five money figures and an ordered list of progress steps. All fields are
 * mutable and reached only through getters and setters. The class computes nothing itself, so any
 * relation between the five amounts comes from whoever fills the object.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 提现记录详情, 金额单位为分
 */
public class WithdrawRecordDetail implements Serializable {

    private String customerName;
    private String bankName;
    private String acctNo;
    private String withdrawNo;
    /**
     * The money figures are doubles holding cents, so 1050.0 stands for 10.50 once it is divided
     * by 100.
     */
    private double amount;
    private double dealAmount;
    private double spreadAmount;
    private double poundage;
    private double actualAmount;
    /**
     * Stays null until setProgress is called. The getter hands back the stored list reference
     * itself, so changes made through it show up in this object.
     */
    private List<WithdrawRecordProgress> progress;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getWithdrawNo() {
        return withdrawNo;
    }

    public void setWithdrawNo(String withdrawNo) {
        this.withdrawNo = withdrawNo;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getDealAmount() {
        return dealAmount;
    }

    public void setDealAmount(double dealAmount) {
        this.dealAmount = dealAmount;
    }

    public double getSpreadAmount() {
        return spreadAmount;
    }

    public void setSpreadAmount(double spreadAmount) {
        this.spreadAmount = spreadAmount;
    }

    public double getPoundage() {
        return poundage;
    }

    public void setPoundage(double poundage) {
        this.poundage = poundage;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public List<WithdrawRecordProgress> getProgress() {
        return progress;
    }

    public void setProgress(List<WithdrawRecordProgress> progress) {
        this.progress = progress;
    }
}
