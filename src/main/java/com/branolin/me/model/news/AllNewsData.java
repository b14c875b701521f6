/*
 * Wraps a list of news items, each with a title, author name, date string, link and a list of
 * picture strings. The outer list is typed as LinkedList, so whatever fills it must supply that
 * class rather than any List. Items carry no logic beyond getters and setters.
 */
package com.branolin.me.model.news;

import java.util.LinkedList;
import java.util.List;

/**
 * 新闻列表
 */
public class AllNewsData {

    private LinkedList<data> data;

    public LinkedList<data> getData() {
        return data;
    }

    public void setData(LinkedList<data> data) {
        this.data = data;
    }

    public static class data {

        private String title;
        private String author_name;
        private String date;
        private String url;
        /**
         * Holds any number of picture strings and is null when never set.
         */
        private List<String> pic;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<String> getPic() {
            return pic;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }
    }
}
