/*
 * Wraps a list of dream interpretation entries, each pairing a title with a list of strings.
 */
package com.branolin.me.model.news;

import java.util.List;

/**
 * 周公解梦
 */
public class DreamBean {

    private List<data> data;

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    public static class data {

        private String title;
        /**
         * Several interpretation lines can share one title, and null here means the entry was
         * never given any.
         */
        private List<String> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
