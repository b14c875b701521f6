/*
 * Immutable holder for the seven prepay order fields used to fill a WeChat PayReq; values pass
 * unchanged from the constructor to the getters. Being Serializable, it can be put into an Intent
 * extra or Bundle.
 */
package com.branolin.pay.wechat;

import java.io.Serializable;

/**
 * 微信支付预支付订单信息，逐项填入 PayReq
 */
public class WechatPayInfo implements Serializable {

    private String appid;
    private String timestamp;
    private String nonceStr;
    /**
     * Holds the request's package value, named this way because package is a Java keyword.
     */
    private String packageText;
    private String partnerId;
    private String prepayId;
    private String sign;

    public WechatPayInfo(String appid, String timestamp, String nonceStr, String packageText,
                         String partnerId, String prepayId, String sign) {
        this.appid = appid;
        this.timestamp = timestamp;
        this.nonceStr = nonceStr;
        this.packageText = packageText;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.sign = sign;
    }

    public String getAppid() {
        return appid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageText() {
        return packageText;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }
}
