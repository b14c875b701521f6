/*
 * Entity whose three fields map onto the columns of LoginAccountInfoDao's table; that DAO's
 * readEntity builds instances through the three-argument constructor.
 */
package com.branolin.me.model.entity;

/**
 * 本机登录过的账号, 存于表 LOGIN_ACCOUNT_INFO(见 LoginAccountInfoDao), 按 updateTime 倒序列出.
 */
public class LoginAccountInfo {

    /**
     * Null until inserted; LoginAccountInfoDao.updateKeyAfterInsert then stores the new row id
     * here.
     */
    private Long id;
    private String account;
    private long updateTime;

    public LoginAccountInfo() {
    }

    public LoginAccountInfo(Long id, String account, long updateTime) {
        this.id = id;
        this.account = account;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
