/*
 * Wraps a list of zodiac signs, each with an int id, a name, an icon string and a date range kept
 * as one string.
 */
package com.branolin.me.model.news;

import java.util.List;

/**
 * 星座列表
 */
public class ConsteList {

    private List<data> data;

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    public static class data {

        /**
         * Reads 0 when never set, so an id of 0 cannot be told apart from a missing one.
         */
        private int id;
        private String name;
        private String icon;
        /**
         * The range is not parsed here.
         */
        private String intervalDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getIntervalDate() {
            return intervalDate;
        }

        public void setIntervalDate(String intervalDate) {
            this.intervalDate = intervalDate;
        }
    }
}
