/*
 * Both values are plain strings: id is not parsed as a number, and imgUrl is stored as given, with
 * no base-URL prefix added.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 收款下单结果: 订单id 和收款二维码图片
 */
public class PlaceOrder implements Serializable {

    private String id;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
