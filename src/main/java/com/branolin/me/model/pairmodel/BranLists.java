/*
 * Holds one entry of a brand list as five plain values: a numeric Id and BusinessId plus name,
 * address and image strings. Each has a getter and setter that store or return the value with no
 * checks.
 */
package com.branolin.me.model.pairmodel;

/**
 * @Description: 品牌列表
 */
public class BranLists {

    /**
     * No constructor or initializer assigns these fields, so an unset int reads 0 and an unset
     * string reads null.
     */
    private int Id;
    private int BusinessId;
    private String BusinessName;
    private String BusinessAddress;
    private String Image;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getBusinessId() {
        return BusinessId;
    }

    public void setBusinessId(int businessId) {
        BusinessId = businessId;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getBusinessAddress() {
        return BusinessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        BusinessAddress = businessAddress;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
