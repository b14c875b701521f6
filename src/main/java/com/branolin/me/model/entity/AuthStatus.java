/*
 * Holds a user's verification states as six ints: real-name, merchant account, quick card, shop,
 * merchant information and the merchant type flag. Each field is a primitive, so one that is never
 * set reads as 0, which for merchantauthType is the stl value.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 模型：认证状态
 *
 */
public class AuthStatus implements Serializable {
    // 实名认证
    private int realauth;
    //商户账户认证状态
    private int bundCardauth;
    //快捷卡认证状态
    private int quickCardauth;
    //商户类型stl or部标:  0 stl  1 部标
    private int merchantauthType;
    //小店认证
    private int shopauth;
    //商户信息
    private int merchantauth;

    /**
     * ChannelAuthStatus uses the same names as nullable Integers; here there is no null state, so
     * 0 cannot be told apart from a value that was never set.
     */
    public int getBundCardauth() {
        return bundCardauth;
    }

    public void setBundCardauth(int bundCardauth) {
        this.bundCardauth = bundCardauth;
    }

    public int getMerchantauth() {
        return merchantauth;
    }

    public void setMerchantauth(int merchantauth) {
        this.merchantauth = merchantauth;
    }

    public int getQuickCardauth() {
        return quickCardauth;
    }

    public void setQuickCardauth(int quickCardauth) {
        this.quickCardauth = quickCardauth;
    }

    public int getRealauth() {
        return realauth;
    }

    public void setRealauth(int realauth) {
        this.realauth = realauth;
    }

    public int getShopauth() {
        return shopauth;
    }

    public void setShopauth(int shopauth) {
        this.shopauth = shopauth;
    }

    public int getMerchantauthType() {
        return merchantauthType;
    }

    public void setMerchantauthType(int merchantauthType) {
        this.merchantauthType = merchantauthType;
    }
}
