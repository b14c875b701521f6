/*
 * Wraps an order result in a status envelope of TotalCount, StatusCode, Success, Message and
 * TokenCode. Inside the envelope sits one nested Data object with OrderNo, PayMoney and
 * CreateTime. The outer toString embeds Data's own toString, so one call prints both levels. Data
 * is a non-static inner class, so each Data instance belongs to an enclosing PairOrderDatas.
 */
package com.branolin.me.model.pairmodel;

import java.io.Serializable;

/**
 * @Description: 订单数据
 */
public class PairOrderDatas implements Serializable {
    @Override
    public String toString() {
        // When Data is null the text shows Data=null, so a new object prints
        // PairOrderDatas{Data=null, TotalCount=0, StatusCode=0, Success=false, Message='null',
        // TokenCode='null'}.
        return "PairOrderDatas{" +
                "Data=" + Data +
                ", TotalCount=" + TotalCount +
                ", StatusCode=" + StatusCode +
                ", Success=" + Success +
                ", Message='" + Message + '\'' +
                ", TokenCode='" + TokenCode + '\'' +
                '}';
    }

    /**
     * The field is named after its own type. In expressions such as return Data below the name
     * means this field, and in a type position it means the inner class.
     */
    public Data Data;
    private int TotalCount;
    private int StatusCode;
    private boolean Success;
    private String Message;
    private String TokenCode;

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getTokenCode() {
        return TokenCode;
    }

    public void setTokenCode(String tokenCode) {
        TokenCode = tokenCode;
    }

    /**
     * Code outside this class must create instances with outer.new Data(), because a non-static
     * inner class needs an enclosing object.
     */
    public class Data {

        private String OrderNo;
        private double PayMoney;
        @Override
        public String toString() {
            return "Data{" +
                    "OrderNo='" + OrderNo + '\'' +
                    ", PayMoney=" + PayMoney +
                    ", CreateTime='" + CreateTime + '\'' +
                    '}';
        }

        /**
         * CreateTime is declared after toString but is still part of its output; the field's
         * position does not matter to Java.
         */
        private String CreateTime;

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public double getPayMoney() {
            return PayMoney;
        }

        public void setPayMoney(double payMoney) {
            PayMoney = payMoney;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }
    }
}
