package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 登录信息, 以 json 存在 SharedPreferences 中
 */
public class LoginInfo implements Serializable {

    private Long id;
    private String account;
    private String phone;
    private String token;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * phone with the middle four digits hidden, e.g. 13812345678 gives 138****5678. A phone
     * shorter than 11 characters is returned as it is.
     */
    public String getPhoneReplace() {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
