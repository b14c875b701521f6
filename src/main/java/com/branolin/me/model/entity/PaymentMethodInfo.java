/*
 * Describes one payment option: a payType code, a display name, an availability status, three icon
 * strings and a checked flag.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 支付方式: status 1 可用; checked 为页面上的选中标记
 */
public class PaymentMethodInfo implements Serializable {

    /**
     * payType is a primitive int, so an absent value reads as 0.
     */
    private int payType;
    private String name;
    /**
     * status also defaults to 0 when never set, so such a method does not match the available
     * value 1.
     */
    private int status;
    private String collectMoneyPaymentIcon;
    private String channelBuyPaymentIcon;
    private String iconDis;
    /**
     * Starts false on every new instance and changes only through setChecked.
     */
    private boolean checked;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCollectMoneyPaymentIcon() {
        return collectMoneyPaymentIcon;
    }

    public void setCollectMoneyPaymentIcon(String collectMoneyPaymentIcon) {
        this.collectMoneyPaymentIcon = collectMoneyPaymentIcon;
    }

    public String getChannelBuyPaymentIcon() {
        return channelBuyPaymentIcon;
    }

    public void setChannelBuyPaymentIcon(String channelBuyPaymentIcon) {
        this.channelBuyPaymentIcon = channelBuyPaymentIcon;
    }

    public String getIconDis() {
        return iconDis;
    }

    public void setIconDis(String iconDis) {
        this.iconDis = iconDis;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
