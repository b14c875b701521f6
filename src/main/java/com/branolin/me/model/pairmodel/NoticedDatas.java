/*
 * Holds one notice with Id, NoticeInfo, Type, Displayorder, CreateTime and Valid. Each has a
 * getter and setter that store the value as given.
 */
package com.branolin.me.model.pairmodel;

/**
 * @Description : 通知信息类
 */
public class NoticedDatas {
    private int Id;
    private String NoticeInfo;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getNoticeInfo() {
        return NoticeInfo;
    }

    public void setNoticeInfo(String noticeInfo) {
        NoticeInfo = noticeInfo;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getDisplayorder() {
        return Displayorder;
    }

    public void setDisplayorder(int displayorder) {
        Displayorder = displayorder;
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

    /**
     * These fields are declared after the accessors that use them; Java allows this for fields, so
     * where they sit has no effect on behaviour.
     */
    private int Type;
    private int Displayorder;
    private String CreateTime;
    private int Valid;

}
