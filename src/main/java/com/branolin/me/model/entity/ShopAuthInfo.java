/*
 * Plain holder for a shop's certification data: its name, area codes and names, street address and
 * an auth type, each read and written through a getter and setter.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 小店认证信息: authType 0 虚拟店, 其它为实体店
 */
public class ShopAuthInfo implements Serializable {

    private String shopName;
    private String areaCodes;
    private String areaNames;
    private String address;
    /**
     * A boxed Integer, so it stays null until set. Unboxing it into an int before a value arrives,
     * for example with authType == 0, throws NullPointerException.
     */
    private Integer authType;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAreaCodes() {
        return areaCodes;
    }

    public void setAreaCodes(String areaCodes) {
        this.areaCodes = areaCodes;
    }

    public String getAreaNames() {
        return areaNames;
    }

    public void setAreaNames(String areaNames) {
        this.areaNames = areaNames;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getAuthType() {
        return authType;
    }

    public void setAuthType(Integer authType) {
        this.authType = authType;
    }
}
