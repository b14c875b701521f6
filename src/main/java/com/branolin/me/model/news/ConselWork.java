/*
 * Holds a weekly horoscope reading as a nested data object with text for health, job, love, money
 * and work, plus a picture string. Job and work are separate fields, so filling one leaves the
 * other null.
 */
package com.branolin.me.model.news;

/**
 * 星座运势（本周）
 */
public class ConselWork {

    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    /**
     * Unlike the monthly data class, it has no all field, so there is no overall text to read from
     * this type.
     */
    public static class data {

        private String health;
        private String job;
        private String love;
        private String money;
        private String work;
        private String pic;

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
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
