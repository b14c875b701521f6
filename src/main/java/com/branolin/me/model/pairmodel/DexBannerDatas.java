/*
 * Holds one slide of the top banner with Id, PicName, PicUrl, ShowArea, DisplayOrder and
 * CreateTime. Each has a getter and setter that store the value unchanged.
 */
package com.branolin.me.model.pairmodel;

/**
 * @Description: 顶部的轮播图
 */
public class DexBannerDatas {

    private int Id;
    private String PicName;
    private String PicUrl;
    private int ShowArea;
    /**
     * DisplayOrder is only stored; nothing in this class sorts or compares slides by it.
     */
    private int DisplayOrder;
    /**
     * CreateTime is kept as a raw String, with no parsing or format check.
     */
    private String CreateTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getPicName() {
        return PicName;
    }

    public void setPicName(String picName) {
        PicName = picName;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public int getShowArea() {
        return ShowArea;
    }

    public void setShowArea(int showArea) {
        ShowArea = showArea;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
