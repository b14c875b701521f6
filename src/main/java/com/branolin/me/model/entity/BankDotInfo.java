/*
 * Serializable holder for a single branch name, subName, with a getter and a setter.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 银行网点(支行)
 */
public class BankDotInfo implements Serializable {

    private String subName;

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
