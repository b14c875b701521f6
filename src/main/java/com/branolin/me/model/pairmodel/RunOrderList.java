/*
 * Wraps a list of errand orders in summary form, where each item has the order id, pickup address,
 * creation time string, price and an int status. The item type is named Data, the same as the
 * field Data. Java keeps type and field names apart, so List<Data> refers to the nested class.
 */
package com.branolin.me.model.pairmodel;

import java.util.List;

/**
 * @Description: 跑腿订单列表
 */
public class RunOrderList {

    private List<Data> Data;

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> data) {
        Data = data;
    }

    public static class Data {

        private String OrderId;
        private String PickupAddress;
        private String CreateTime;
        private double OrderPrice;
        /**
         * Reads 0 when never set, the same as a real status of 0.
         */
        private int Status;

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public String getPickupAddress() {
            return PickupAddress;
        }

        public void setPickupAddress(String pickupAddress) {
            PickupAddress = pickupAddress;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public double getOrderPrice() {
            return OrderPrice;
        }

        public void setOrderPrice(double orderPrice) {
            OrderPrice = orderPrice;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }
    }
}
