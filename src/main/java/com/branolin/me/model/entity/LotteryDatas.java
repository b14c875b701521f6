/*
 * Response model with an int code and a list of DataBean entries, one per lottery, each carrying
 * id, name, draw number, result and remarks as raw strings.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 开奖信息(gson 解析, 字段名即 json 键名)
 */
public class LotteryDatas implements Serializable {

    /**
     * A missing code key leaves the primitive at 0, so 0 cannot be told apart from an absent
     * value.
     */
    private int code;
    /**
     * Null when the json has no data key, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static so it can be created without an outer LotteryDatas instance, which Gson
     * needs for list elements.
     */
    public static class DataBean implements Serializable {

        private String lottery_id;
        private String lottery_name;
        private String lottery_no;
        private String lottery_res;
        private String remarks;

        public String getLottery_id() {
            return lottery_id;
        }

        public void setLottery_id(String lottery_id) {
            this.lottery_id = lottery_id;
        }

        public String getLottery_name() {
            return lottery_name;
        }

        public void setLottery_name(String lottery_name) {
            this.lottery_name = lottery_name;
        }

        public String getLottery_no() {
            return lottery_no;
        }

        public void setLottery_no(String lottery_no) {
            this.lottery_no = lottery_no;
        }

        public String getLottery_res() {
            return lottery_res;
        }

        public void setLottery_res(String lottery_res) {
            this.lottery_res = lottery_res;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
