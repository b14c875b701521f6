/*
 * Holds three strings read from the front of an identity card: name, number and address. The
 * number is kept as text, so any letters or leading zeros in it survive.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 身份证正面识别结果
 */
public class OCRIDCardFaceInfo implements Serializable {

    private String name;
    private String num;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
