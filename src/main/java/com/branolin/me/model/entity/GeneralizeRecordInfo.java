/*
 * Serializable promotion record holding the phone, the creation time as text and the verification
 * status; authStatus is a primitive int, so it reads 0, not verified, when absent.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 推广记录: authStatus 1 已实名
 */
public class GeneralizeRecordInfo implements Serializable {

    private String phone;
    private String createTime;
    private int authStatus;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }
}
