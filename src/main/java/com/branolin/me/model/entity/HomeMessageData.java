/*
 * Separate message list response: it does not extend BaseData, carries a primitive code with no
 * message, and DataBean declares no fields of its own.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页消息列表(gson 解析, 字段名即 json 键名)
 */
public class HomeMessageData implements Serializable {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
    }
}
