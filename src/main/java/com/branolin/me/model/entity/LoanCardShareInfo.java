/*
 * Holds one page URL as a String, null until setPageUrl is called; no checking or formatting is
 * applied.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 办卡/贷款分享页
 */
public class LoanCardShareInfo implements Serializable {

    private String pageUrl;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
