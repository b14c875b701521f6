/*
 * Carries the parts of one share action as mutable fields. An instance can be built empty and
 * filled by setters, or built from four strings at once. It implements Serializable, so it can go
 * through Java serialization as a whole.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 分享内容: 标题、描述、图片(网络地址 image 或本地资源 imageResId)、链接
 */
public class ShareInfo implements Serializable {

    private String title;
    private String content;
    private String image;
    /**
     * The four-argument constructor never sets this, so it keeps the int default 0 until
     * setImageResId is called.
     */
    private int imageResId;
    private String link;

    public ShareInfo() {
    }

    public ShareInfo(String title, String content, String image, String link) {
        this.title = title;
        this.content = content;
        this.image = image;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
