/*
 * Holds one saved delivery address: an id, the receiver and phone, province, city and area names
 * as separate strings, a detail line, and a default flag. Fields are read and written only through
 * their getter and setter pairs, with no checks and no joining of the address parts.
 */
package com.branolin.me.model.mall;

import java.io.Serializable;

/**
 * 收货地址
 */
public class UserRessDatas implements Serializable {

    /**
     * An int that stays 0 if never set, so 0 cannot be told apart from a missing id.
     */
    private int AddressId;
    private String ReceiverName;
    private String MobileNo;
    private String ProvinceName;
    private String CityName;
    private String AreaName;
    private String AddressDetail;
    /**
     * Only the value 1 carries that meaning, and an instance built without setting it holds 0.
     */
    private int IsDefault; //1 默认地址

    public int getAddressId() {
        return AddressId;
    }

    public void setAddressId(int addressId) {
        AddressId = addressId;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }
}
