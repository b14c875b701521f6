/*
 * Wraps a list of jokes, each with its content text and an update time kept as a plain string.
 */
package com.branolin.me.model.news;

import java.util.List;

/**
 * 笑话列表
 */
public class JokeBean {

    private List<data> data;

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    public static class data {

        private String content;
        /**
         * Stored as text, with no time format or zone applied here.
         */
        private String updatetime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }
    }
}
