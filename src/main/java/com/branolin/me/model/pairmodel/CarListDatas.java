/*
 * Holds one row of a car list: an int Id and two strings, BusinessName and BusinessLogo. They are
 * exposed through getters and setters that store values unchanged, with Id 0 and the strings null
 * until set.
 */
package com.branolin.me.model.pairmodel;

/**
 * @Description: 汽车列表详情
 */
public class CarListDatas {

    private int Id;
    private String BusinessName;
    private String BusinessLogo;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getBusinessLogo() {
        return BusinessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        BusinessLogo = businessLogo;
    }
}
