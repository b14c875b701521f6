/*
 * Serializable bank record with a nullable Long id and a short display name, each with a getter
 * and a setter.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 银行
 */
public class BankInfo implements Serializable {

    private Long id;
    private String shortName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
