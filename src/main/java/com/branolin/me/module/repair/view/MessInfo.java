/*
 * Serializable record of one response's string fields and one int code, delivered to views through
 * SendMessView.sendMess. Every field is public and also has a plain getter and setter, so callers
 * may read or write either way and the two always see the same value. Nothing is set at
 * construction, so every string starts as null and returnCode starts as 0.
 */
package com.branolin.me.module.repair.view;

import java.io.Serializable;

/**
 * Serializable lets an instance be written with standard Java serialization, for example when it
 * is placed into a Bundle or an Intent extra.
 */
public class MessInfo implements Serializable {
    /*交易状态码*/
    public String resp_code;

    /*交易状态说明*/
    public String resp_desc;

    /*商户号*/
    public String mer_cust_id;

    /*用户客户号*/
    public String user_cust_id;

    /*自定义参数*/
    public String extension;
    /*商户私有域*/
    public String mer_priv;

    /*交易日期*/
    public String order_date;

    /**
     * Plain string with no description comment, handled exactly like the other string fields and
     * null until it is set.
     */
    public String cmd_id;

    /*系统订单号*/
    public String order_id;

    /*通知URL*/
    public String bg_ret_url;

    /**
     * The only non-string field, so it defaults to 0; a code that was never set cannot be told
     * apart from an explicit 0.
     */
    public int returnCode;

    public String getBg_ret_url() {
        return bg_ret_url;
    }

    public void setBg_ret_url(String bg_ret_url) {
        this.bg_ret_url = bg_ret_url;
    }

    public String getCmd_id() {
        return cmd_id;
    }

    public void setCmd_id(String cmd_id) {
        this.cmd_id = cmd_id;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getMer_cust_id() {
        return mer_cust_id;
    }

    public void setMer_cust_id(String mer_cust_id) {
        this.mer_cust_id = mer_cust_id;
    }

    public String getMer_priv() {
        return mer_priv;
    }

    public void setMer_priv(String mer_priv) {
        this.mer_priv = mer_priv;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getResp_code() {
        return resp_code;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }

    public String getResp_desc() {
        return resp_desc;
    }

    public void setResp_desc(String resp_desc) {
        this.resp_desc = resp_desc;
    }

    public String getUser_cust_id() {
        return user_cust_id;
    }

    public void setUser_cust_id(String user_cust_id) {
        this.user_cust_id = user_cust_id;
    }


    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
