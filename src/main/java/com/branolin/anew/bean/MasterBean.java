/*
 * Holds one person's record in a Data wrapper: user name and mobile number as strings, plus two
 * int fields, Level and Status.
 */
package com.branolin.anew.bean;

import java.io.Serializable;

/**
 * 师傅(维修人员)信息
 */
public class MasterBean implements Serializable {

    /**
     * Null until setData runs, so getData().getUserName() must be guarded.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {

        private String UserName;
        private String MobileNo;
        /**
         * Level and Status both read 0 when never set, the same as an explicit 0.
         */
        private int Level;
        private int Status;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String MobileNo) {
            this.MobileNo = MobileNo;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}
