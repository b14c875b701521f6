/*
 * Holds one user address with receiver name, phone, province and city names, an area given both as
 * an int id and as a name, and a detail line. The area id and area name are separate fields and
 * are not kept in step, so setting one leaves the other as it was.
 */
package com.branolin.me.model.pairmodel;

/**
 * @Description: 用户地址
 */
public class UserInfoDatas {

    private String ReceiverName;
    private String MobileNo;
    private String ProvinceName;
    private String CityName;
    /**
     * An int that reads 0 when never set.
     */
    private int AreaId;
    private String AreaName;
    private String AddressDetail;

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

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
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
}
