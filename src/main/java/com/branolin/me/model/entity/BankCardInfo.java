/*
 * Serializable bank card record: account data from the server plus a checked flag for selection on
 * screen, and a helper that trims the account number to its tail for display.
 */
package com.branolin.me.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 银行卡: cardType 21 储蓄卡, 22 信用卡; isDefault 1 为结算卡; checked 为页面上的选中标记
 */
public class BankCardInfo implements Serializable {

    private Long id;
    private String bankName;
    private String acctNo;
    private String icon;
    private String phoneNo;
    /**
     * cardType is an Integer and may be null, while isDefault is a primitive int that reads 0 when
     * absent, meaning not the settlement card.
     */
    private Integer cardType;
    private int isDefault;
    /**
     * checked defaults to false.
     */
    private boolean checked;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Last four characters of acctNo, or "" when null or empty, as in UserInfo.
     */
    public String getAcctNoEndFour() {
        // Example: acctNo 12345678 gives 5678; the substring starts four characters before the
        // end.
        return TextUtils.isEmpty(acctNo) ? "" : acctNo.substring(acctNo.length() - 4);
    }
}
