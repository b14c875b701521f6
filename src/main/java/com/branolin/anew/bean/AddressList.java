/*
 * Holds one parsed server reply for repair addresses: a status envelope of total count, status
 * code, success flag, message and token, plus a list of address records in Data. An address record
 * uses the same keys that RepairAddressApi posts, so a record read here can be sent back through
 * its update call. Both classes are Serializable, which lets an AddressList, list included, go
 * through Java serialization as a whole.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

public class AddressList implements Serializable{

    private int TotalCount;
    private int StatusCode;
    private boolean Success;
    private String Message;
    private String TokenCode;

    /**
     * Stays null until setData is called; getData hands out this same list, so changes made
     * through it affect this object.
     */
    private List<DataBean> Data;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getTokenCode() {
        return TokenCode;
    }

    public void setTokenCode(String TokenCode) {
        this.TokenCode = TokenCode;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * No constructor fills these fields, so a fresh record has 0 in every int and null in every
     * String until its setters run.
     */
    public static class DataBean implements Serializable {
        private String AddressDetail;
        private String AreaName;
        private String CityName;
        private String Contacts;
        /**
         * Kept as the raw text from the reply; nothing here parses it into a date.
         */
        private String CreateTime;
        /**
         * Corresponds to the Id parameter that updateRepairAddress posts when this address is
         * edited.
         */
        private int Id;
        /**
         * Held as an int, while RepairAddressApi sends it as text, so 1 goes out as "1".
         */
        private int IsDefault;
        /**
         * Kept as a String so a leading zero or a plus sign survives unchanged.
         */
        private String MobileNo;
        private String ProvinceName;
        /**
         * An int here, but updateRepairAddress takes userId as a String, so the value has to be
         * turned into text before it is passed there.
         */
        private int UserId;
        private int Valid;

        public String getAddressDetail() {
            return AddressDetail;
        }

        public void setAddressDetail(String AddressDetail) {
            this.AddressDetail = AddressDetail;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getContacts() {
            return Contacts;
        }

        public void setContacts(String Contacts) {
            this.Contacts = Contacts;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(int IsDefault) {
            this.IsDefault = IsDefault;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String MobileNo) {
            this.MobileNo = MobileNo;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String ProvinceName) {
            this.ProvinceName = ProvinceName;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getValid() {
            return Valid;
        }

        public void setValid(int Valid) {
            this.Valid = Valid;
        }
    }
}
