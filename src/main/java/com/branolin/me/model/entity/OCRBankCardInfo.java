/*
 * Holds one recognised card number as a String, so leading zeros survive; null until set.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 银行卡识别结果
 */
public class OCRBankCardInfo implements Serializable {

    private String cardnumber;

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }
}
