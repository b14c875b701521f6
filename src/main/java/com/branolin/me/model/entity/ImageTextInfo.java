/*
 * Serializable entry card: title, description and picture for display, a target deciding how it
 * opens, and optional share details in a nested ShareInfo.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 图文入口: code 为入口标识(如 SHARE_REGISTER), target 为 APP 或 WEB, WEB 时打开 targetUrl
 */
public class ImageTextInfo implements Serializable {

    private String code;
    private String title;
    private String description;
    /**
     * picture is kept as a string reference, not image data.
     */
    private String picture;
    private String target;
    private String targetUrl;
    /**
     * shareInfo is a nested object and is null when the response has none.
     */
    private ShareInfo shareInfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
