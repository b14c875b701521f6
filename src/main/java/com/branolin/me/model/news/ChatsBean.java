/*
 * Holds a list of featured articles three levels deep: the top object has data, data has result,
 * and result has the list of items with title, source, first image and link. Reaching an item
 * means calling getData, getResult and getList in turn, and each step returns null if that level
 * was never set.
 */
package com.branolin.me.model.news;

import java.util.List;

/**
 * 精选文章
 */
public class ChatsBean {

    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public static class data {

        private result result;

        public result getResult() {
            return result;
        }

        public void setResult(result result) {
            this.result = result;
        }

        public static class result {

            private List<list> list;

            public List<list> getList() {
                return list;
            }

            public void setList(List<list> list) {
                this.list = list;
            }

            /**
             * Lower-case nested class named list. Java names are case sensitive, so it differs
             * from java.util.List only by case, and List<list> means a java.util.List of these
             * items.
             */
            public static class list {

                private String title;
                private String source;
                private String firstImg;
                private String url;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSource() {
                    return source;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public String getFirstImg() {
                    return firstImg;
                }

                public void setFirstImg(String firstImg) {
                    this.firstImg = firstImg;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
