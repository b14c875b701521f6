/*
 * Holds one entry of the discover page: a name and an icon string, each with a getter and setter.
 */
package com.branolin.me.model.news;

/**
 * 发现页入口
 */
public class DiscListData {

    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
