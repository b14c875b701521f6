/*
 * Holds a wallet withdrawal list. DataBean wraps ListBean entries, and each entry extends
 * WithdrawRecord with one extra string for display time text. The outer class declares no fields,
 * so DataBean is used on its own.
 */
package com.branolin.anew.bean;

import com.branolin.me.model.entity.WithdrawRecord;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包提现记录, 每条与提现记录 WithdrawRecord 相同, 另带显示用的时间文字
 */
public class WalletCash implements Serializable {

    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends WithdrawRecord {

            private String monthTimeWeek;

            public String getMonthTimeWeek() {
                return monthTimeWeek;
            }

            public void setMonthTimeWeek(String monthTimeWeek) {
                this.monthTimeWeek = monthTimeWeek;
            }
        }
    }
}
