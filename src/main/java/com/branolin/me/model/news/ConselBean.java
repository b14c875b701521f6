/*
 * Holds one horoscope reading for a single day as a nested data object. Its members are text for
 * overall, colour, health, love, money, friend, summary and work, plus a picture string and one
 * int number. The outer class only wraps data, so callers read values through getData first, which
 * returns null until it is set.
 */
package com.branolin.me.model.news;

/**
 * 星座运势（今日/明日）
 */
public class ConselBean {

    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public static class data {

        private String all;
        private String color;
        private String health;
        private String love;
        private String money;
        /**
         * The only int in the reading. It reads 0 when never set, so 0 and a missing value look
         * the same.
         */
        private int number;
        private String QFriend;
        private String summary;
        private String work;
        private String pic;

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }

        public String getLove() {
            return love;
        }

        public void setLove(String love) {
            this.love = love;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getQFriend() {
            return QFriend;
        }

        /**
         * The parameter is qFriend with a lower-case q, so the assignment needs no this prefix
         * because the field QFriend has a different name. The getter is getQFriend to match the
         * field's spelling.
         */
        public void setQFriend(String qFriend) {
            QFriend = qFriend;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getWork() {
            return work;
        }

        public void setWork(String work) {
            this.work = work;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
