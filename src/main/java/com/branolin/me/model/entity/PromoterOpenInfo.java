/*
 * Two int codes, status and type, both 0 when never set; their meanings are not defined here.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 推广开通状态
 */
public class PromoterOpenInfo implements Serializable {

    private int status;
    private int type;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
