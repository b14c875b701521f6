/*
 * Carries the result of an identity card lookup as one nested data object with area, sex and
 * birthday, all kept as plain strings with no parsing.
 */
package com.branolin.me.model.news;

/**
 * 身份证查询结果
 */
public class CardBean {

    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public static class data {

        private String area;
        private String sex;
        /**
         * Birthday stays a raw string, and no date format is imposed or checked here.
         */
        private String birthday;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
