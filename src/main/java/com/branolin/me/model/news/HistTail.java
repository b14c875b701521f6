/*
 * Holds detail for a history entry: the outer object wraps data, and data holds a list of results,
 * each with title, description and full content strings.
 */
package com.branolin.me.model.news;

import java.util.List;

/**
 * 历史上的今天详情
 */
public class HistTail {

    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public static class data {

        /**
         * This is a list even when there is only one detail, so callers index into it and must
         * handle a null or empty list.
         */
        private List<result> result;

        public List<result> getResult() {
            return result;
        }

        public void setResult(List<result> result) {
            this.result = result;
        }

        public static class result {

            private String title;
            private String des;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
