/*
 * Holds a list of orders alongside a separate TotalCount. Each DataBean carries an order id, an
 * int status, and repair content, address, contact and two times, all as strings.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 师傅订单列表
 */
public class MasterOrderBean implements Serializable {

    /**
     * Stored apart from Data and not computed from it, so TotalCount can differ from
     * getData().size(), e.g. 30 against a list of 10.
     */
    private int TotalCount;
    private List<DataBean> Data;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {

        /**
         * OrderId is a String, so ids must be compared with equals() rather than ==.
         */
        private String OrderId;
        /**
         * The only numeric field in an order; reads 0 when never set.
         */
        private int OrderStatus;
        private String RepairContent;
        /**
         * Both times are strings and no Date is parsed here, so ordering or arithmetic on them
         * needs parsing first.
         */
        private String CreateTime;
        private String RepairTime;
        private String RepairAddress;
        private String Contacts;

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getRepairContent() {
            return RepairContent;
        }

        public void setRepairContent(String RepairContent) {
            this.RepairContent = RepairContent;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getRepairTime() {
            return RepairTime;
        }

        public void setRepairTime(String RepairTime) {
            this.RepairTime = RepairTime;
        }

        public String getRepairAddress() {
            return RepairAddress;
        }

        public void setRepairAddress(String RepairAddress) {
            this.RepairAddress = RepairAddress;
        }

        public String getContacts() {
            return Contacts;
        }

        public void setContacts(String Contacts) {
            this.Contacts = Contacts;
        }
    }
}
