/*
 * Holds wallet data as nested Serializable beans: DataBean carries three amounts kept as strings
 * and a list of ListBean rows. That list mixes two kinds of row, told apart by sectionType. Per
 * the class note, 1 marks a month header row, so an adapter can pick a row layout from that field,
 * while the other rows each carry one profit entry's texts. The outer WalletBean declares no
 * fields of its own.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包: 余额及收益明细; sectionType 1 为按月分组的标题行
 */
public class WalletBean implements Serializable {

    /**
     * Used on its own as the data object, since the enclosing class has no field that refers to
     * it.
     */
    public static class DataBean implements Serializable {

        /**
         * Amounts stay as strings, so they are shown as received with no parsing or rounding;
         * convert them before doing any arithmetic.
         */
        private String profitCount;
        private String walletBalance;
        private String withdrawBalance;
        /**
         * Header rows and detail rows share this one list.
         */
        private List<ListBean> list;

        public String getProfitCount() {
            return profitCount;
        }

        public void setProfitCount(String profitCount) {
            this.profitCount = profitCount;
        }

        public String getWalletBalance() {
            return walletBalance;
        }

        public void setWalletBalance(String walletBalance) {
            this.walletBalance = walletBalance;
        }

        public String getWithdrawBalance() {
            return withdrawBalance;
        }

        public void setWithdrawBalance(String withdrawBalance) {
            this.withdrawBalance = withdrawBalance;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private String yearMonth;
            /**
             * Every text field is a free-form string; no format is checked when it is set.
             */
            private String monthTimeWeek;
            private String profitTypeText;
            private String profitAmtText;
            private String channelName;
            private String remark;
            /**
             * An int field defaults to 0 when never set, so a row counts as a header only when it
             * is explicitly set to 1.
             */
            private int sectionType;

            public String getYearMonth() {
                return yearMonth;
            }

            public void setYearMonth(String yearMonth) {
                this.yearMonth = yearMonth;
            }

            public String getMonthTimeWeek() {
                return monthTimeWeek;
            }

            public void setMonthTimeWeek(String monthTimeWeek) {
                this.monthTimeWeek = monthTimeWeek;
            }

            public String getProfitTypeText() {
                return profitTypeText;
            }

            public void setProfitTypeText(String profitTypeText) {
                this.profitTypeText = profitTypeText;
            }

            public String getProfitAmtText() {
                return profitAmtText;
            }

            public void setProfitAmtText(String profitAmtText) {
                this.profitAmtText = profitAmtText;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getSectionType() {
                return sectionType;
            }

            public void setSectionType(int sectionType) {
                this.sectionType = sectionType;
            }
        }
    }
}
