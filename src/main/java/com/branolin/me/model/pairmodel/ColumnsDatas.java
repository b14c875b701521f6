/*
 * Describes one column entry with twelve fields, mostly strings plus int flags and counters, each
 * behind a plain getter and setter. The class implements Serializable, and every field is a String
 * or an int, so an instance can go through standard Java serialization as it is. toString gives a
 * one-line dump of all twelve fields for logging or debugging.
 */
package com.branolin.me.model.pairmodel;

import java.io.Serializable;

/**
 * @Description: 栏目
 */
public class ColumnsDatas implements Serializable {

    private String CreateTime;
    private String Icon;
    private int Id;
    private String Image;
    /**
     * IsShare, Show and Valid are ints rather than booleans, and no values are defined for them
     * here, so their meaning comes from whoever fills the object.
     */
    private int IsShare;
    private String JumpUrl;
    private String Name;
    private int Number;
    private int Show;
    /**
     * Type is a String while the neighbouring flags are ints, so tests on it need equals rather
     * than ==.
     */
    private String Type;
    private int Valid;
    private String ShareDescription;//分享文描


    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, and a null string prints as
        // the text null. A fresh object starts ColumnsDatas{CreateTime='null', Icon='null', Id=0,
        // Image='null', IsShare=0 and continues the same way.
        return "ColumnsDatas{" +
                "CreateTime='" + CreateTime + '\'' +
                ", Icon='" + Icon + '\'' +
                ", Id=" + Id +
                ", Image='" + Image + '\'' +
                ", IsShare=" + IsShare +
                ", JumpUrl='" + JumpUrl + '\'' +
                ", Name='" + Name + '\'' +
                ", Number=" + Number +
                ", Show=" + Show +
                ", Type='" + Type + '\'' +
                ", Valid=" + Valid +
                ", ShareDescription='" + ShareDescription + '\'' +
                '}';
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public int getIsShare() {
        return IsShare;
    }

    public void setIsShare(int isShare) {
        IsShare = isShare;
    }

    public String getJumpUrl() {
        return JumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        JumpUrl = jumpUrl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public int getShow() {
        return Show;
    }

    public void setShow(int show) {
        Show = show;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getValid() {
        return Valid;
    }

    public void setValid(int valid) {
        Valid = valid;
    }

    public String getShareDescription() {
        return ShareDescription;
    }

    public void setShareDescription(String shareDescription) {
        ShareDescription = shareDescription;
    }
}
