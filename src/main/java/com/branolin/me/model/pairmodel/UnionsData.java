/*
 * Holds one selectable bank card as a bank name and a card number, both plain strings.
 */
package com.branolin.me.model.pairmodel;

/**
 * @Description: 银联卡（银联支付可选的银行卡）
 */
public class UnionsData {

    private String BankName;
    /**
     * Kept as a String, so leading zeros are kept.
     */
    private String CardNo;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }
}
