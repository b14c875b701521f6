/*
 * Holds a user level as a numeric type plus display name and description text, each with a getter
 * and setter.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 用户等级
 */
public class UserLevelInfo implements Serializable {

    /**
     * Defaults to 0 until setType is called.
     */
    private int type;
    private String rankName;
    private String desc;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
