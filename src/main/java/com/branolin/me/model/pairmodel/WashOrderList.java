/*
 * Wraps a list of car wash orders. Each item carries the order id, business name and address, an
 * int car type, the price, a phone number, a creation time string and an int status. The nested
 * type shares the name Data with the list field, which Java allows because types and fields live
 * in different namespaces. Items hold values only, and nothing here groups, sorts or totals them.
 */
package com.branolin.me.model.pairmodel;

import java.util.List;

/**
 * @Description: 洗车订单列表
 */
public class WashOrderList {

    private List<Data> Data;

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> data) {
        Data = data;
    }

    public static class Data {

        private String OrderId;
        private String BusinessName;
        private String BusinessAddress;
        /**
         * An int code whose values are not defined here, and it is 0 when unset.
         */
        private int CarType;
        private double OrderPrice;
        private String MobileNo;
        private String CreateTime;
        /**
         * Also 0 when unset, which cannot be told apart from a real status of 0.
         */
        private int Status;

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public void setBusinessName(String businessName) {
            BusinessName = businessName;
        }

        public String getBusinessAddress() {
            return BusinessAddress;
        }

        public void setBusinessAddress(String businessAddress) {
            BusinessAddress = businessAddress;
        }

        public int getCarType() {
            return CarType;
        }

        public void setCarType(int carType) {
            CarType = carType;
        }

        public double getOrderPrice() {
            return OrderPrice;
        }

        public void setOrderPrice(double orderPrice) {
            OrderPrice = orderPrice;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String mobileNo) {
            MobileNo = mobileNo;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }
    }
}
