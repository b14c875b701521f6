/*
 * Serializable promoted user entry with name, phone, rank id, rank name and creation time, held as
 * plain getters and setters.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 推广用户
 */
public class GenlizeListInfo implements Serializable {

    private String userName;
    private String phone;
    /**
     * rankId is a primitive int and reads 0 when absent, while rankName stays null.
     */
    private int rankId;
    private String rankName;
    /**
     * createTime is kept as an unparsed string.
     */
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRankId() {
        return rankId;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
