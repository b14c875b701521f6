/*
 * Holds one home-page item with Id, ServiceInfo, Image, CreateTime and Valid. Each sits behind a
 * getter and setter that store and return the value unchanged.
 */
package com.branolin.me.model.pairmodel;

/**
 * @Description: 首页对象
 */
public class PairHomeDatas {

    private int Id;
    private String ServiceInfo;
    private String Image;
    private String CreateTime;
    /**
     * Valid is an int, not a boolean, and reads 0 until set; no value is given a meaning in this
     * class.
     */
    private int Valid;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getServiceInfo() {
        return ServiceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        ServiceInfo = serviceInfo;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getValid() {
        return Valid;
    }

    public void setValid(int valid) {
        Valid = valid;
    }
}
