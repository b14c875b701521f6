/*
 * Serializable holder for the order details returned after placing a quick-pay order: several
 * order and transaction identifiers, card and account fields, and two payment descriptors. Every
 * field is a String that stays null until set, and toString prints all eight fields for logging.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * Desc: 快捷支付下单返回的订单信息
 */
public class FastUnionPayPlaceOrderInfo implements Serializable {
    private String orderId;
    private String transNo;
    private String orderNo;
    private String tranxSN;
    private String cardId;
    /**
     * acctNo and cardId are printed in full by toString, so any logged instance shows these values
     * as they are.
     */
    private String acctNo;
    private String payElements;
    private String payTypeSub;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public String getCardId() {
        return cardId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTranxSN() {
        return tranxSN;
    }

    public void setTranxSN(String tranxSN) {
        this.tranxSN = tranxSN;
    }

    public String getPayElements() {
        return payElements;
    }

    public void setPayElements(String payElements) {
        this.payElements = payElements;
    }

    @Override
    public String toString() {
        // Each String is wrapped in single quotes; a null field prints as 'null', which reads the
        // same as the text "null".
        return "FastUnionPayPlaceOrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", transNo='" + transNo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", tranxSN='" + tranxSN + '\'' +
                ", cardId='" + cardId + '\'' +
                ", acctNo='" + acctNo + '\'' +
                ", payElements='" + payElements + '\'' +
                ", payTypeSub='" + payTypeSub + '\'' +
                '}';
    }

    /**
     * Although these accessors come after toString, payTypeSub is already part of the toString
     * output.
     */
    public String getPayTypeSub() {
        return payTypeSub;
    }

    public void setPayTypeSub(String payTypeSub) {
        this.payTypeSub = payTypeSub;
    }
}
