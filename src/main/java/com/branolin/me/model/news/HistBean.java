/*
 * Holds "on this day in history" results two levels deep: the outer object has data, and data
 * holds a list of result entries. Each entry carries a string id, title, picture, description, and
 * the year, month and day as three separate strings. Nothing converts those parts to numbers or to
 * a date, so ordering or comparing entries needs parsing by the caller.
 */
package com.branolin.me.model.news;

import java.util.List;

/**
 * 历史上的今天
 */
public class HistBean {

    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public static class data {

        private List<result> result;

        public List<result> getResult() {
            return result;
        }

        public void setResult(List<result> result) {
            this.result = result;
        }

        public static class result {

            /**
             * Named with a leading underscore, so its accessors are get_id and set_id.
             */
            private String _id;
            private String title;
            private String pic;
            private String des;
            /**
             * Kept as a string, so "2" sorts after "10" when the two are compared as text.
             */
            private String year;
            private String month;
            private String day;

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }
        }
    }
}
