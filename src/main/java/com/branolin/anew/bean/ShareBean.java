/*
 * Wraps one DataBean with an int total and a list of entries. Each entry carries user name, phone,
 * rank name, profit amount and creation time as strings, plus an int authRealName.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我推荐的用户
 */
public class ShareBean implements Serializable {

    /**
     * Null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Stored apart from list, so total need not equal getList().size().
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            /**
             * phone is kept as text, so leading zeros and a leading plus sign survive.
             */
            private String userName;
            private String phone;
            private String rankName;
            /**
             * profitAmount is a string, so totals need parsing first; joining "5" and "3" as
             * strings gives "53", not 8.
             */
            private String profitAmount;
            private String createTime;
            /**
             * The only int in an entry; reads 0 when never set, the same as an explicit 0.
             */
            private int authRealName;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getRankName() {
                return rankName;
            }

            public void setRankName(String rankName) {
                this.rankName = rankName;
            }

            public String getProfitAmount() {
                return profitAmount;
            }

            public void setProfitAmount(String profitAmount) {
                this.profitAmount = profitAmount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getAuthRealName() {
                return authRealName;
            }

            public void setAuthRealName(int authRealName) {
                this.authRealName = authRealName;
            }
        }
    }
}
