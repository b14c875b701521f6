/*
 * Holds a book's title and link as two strings, each read and replaced through a getter and
 * setter.
 */
package com.branolin.me.model.mall;

/**
 * 书籍
 */
public class BookInfo {

    private String Url;
    private String Title;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
