/*
 * Response model for past draw results, nested several levels deep: code, then data, then result,
 * then lotteryResList. Each LotteryResListBean carries one draw's id, number, date and result as
 * raw strings. Any level can be null when the json omits it, so reaching the list means checking
 * data, result and the list in turn.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 往期开奖(gson 解析, 字段名即 json 键名)
 */
public class PastRecordsData implements Serializable {

    /**
     * Primitive, so an absent code reads as 0.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The nested classes are static so each level can be instantiated without an enclosing object,
     * which Gson requires for nested types.
     */
    public static class DataBean implements Serializable {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {

            /**
             * Null when the json lacks the key; an empty json array gives an empty list instead.
             */
            private List<LotteryResListBean> lotteryResList;

            public List<LotteryResListBean> getLotteryResList() {
                return lotteryResList;
            }

            public void setLotteryResList(List<LotteryResListBean> lotteryResList) {
                this.lotteryResList = lotteryResList;
            }

            public static class LotteryResListBean implements Serializable {

                private String lottery_id;
                private String lottery_no;
                /**
                 * lottery_date is kept as the raw string; no date parsing happens here.
                 */
                private String lottery_date;
                private String lottery_res;

                public String getLottery_id() {
                    return lottery_id;
                }

                public void setLottery_id(String lottery_id) {
                    this.lottery_id = lottery_id;
                }

                public String getLottery_no() {
                    return lottery_no;
                }

                public void setLottery_no(String lottery_no) {
                    this.lottery_no = lottery_no;
                }

                public String getLottery_date() {
                    return lottery_date;
                }

                public void setLottery_date(String lottery_date) {
                    this.lottery_date = lottery_date;
                }

                public String getLottery_res() {
                    return lottery_res;
                }

                public void setLottery_res(String lottery_res) {
                    this.lottery_res = lottery_res;
                }
            }
        }
    }
}
