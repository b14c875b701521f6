/*
 * Holds a yearly horoscope reading whose career, finance, health and love parts are each a list of
 * strings rather than one text. It also has a nested mima object and a picture string, and the
 * mima object pairs one info string with its own list of text strings. Lists are handed in and out
 * as the same references, with no copying.
 */
package com.branolin.me.model.news;

import java.util.List;

/**
 * 星座运势（今年）
 */
public class ConselYears {

    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public static class data {

        /**
         * Each list holds any number of strings. A null list means the part was never set, which
         * is distinct from an empty list.
         */
        private List<String> career;
        private List<String> finance;
        private List<String> health;
        private List<String> love;
        private mima mima;
        private String pic;

        public List<String> getCareer() {
            return career;
        }

        public void setCareer(List<String> career) {
            this.career = career;
        }

        public List<String> getFinance() {
            return finance;
        }

        public void setFinance(List<String> finance) {
            this.finance = finance;
        }

        public List<String> getHealth() {
            return health;
        }

        public void setHealth(List<String> health) {
            this.health = health;
        }

        public List<String> getLove() {
            return love;
        }

        public void setLove(List<String> love) {
            this.love = love;
        }

        public mima getMima() {
            return mima;
        }

        public void setMima(mima mima) {
            this.mima = mima;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * Nested two levels down and reached through getData and then getMima.
         */
        public static class mima {

            private String info;
            private List<String> text;

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public List<String> getText() {
                return text;
            }

            public void setText(List<String> text) {
                this.text = text;
            }
        }
    }
}
