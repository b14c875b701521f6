/*
 * Serializable holder of a menu title and an int imageResource; each field is read and written as
 * given, and stays null or 0 until set.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 菜单项
 */
public class ItemMenu implements Serializable {

    private String title;
    private int imageResource;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }
}
