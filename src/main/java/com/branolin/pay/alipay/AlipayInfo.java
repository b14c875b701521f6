/*
 * Serializable holder for the single order string that the Alipay payer passes to the SDK's payV2
 * call.
 */
package com.branolin.pay.alipay;

import java.io.Serializable;

public class AlipayInfo implements Serializable{

    private String orderStr;

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }


    public AlipayInfo(String orderStr) {
        this.orderStr = orderStr;
    }

    public AlipayInfo() {
    }
}
