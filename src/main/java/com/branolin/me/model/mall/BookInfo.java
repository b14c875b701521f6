package com.branolin.me.model.mall;

/**
 * 书籍
 */
public class BookInfo {

    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
