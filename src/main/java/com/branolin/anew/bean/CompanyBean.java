/*
 * Holds one parsed server reply of company records: the shared envelope fields plus a list in
 * Data. Each record keeps a company's id, name, logo, phone, service mark, level, validity flag,
 * description and creation time, with no checks or conversions. Both classes are Serializable, so
 * the reply can be serialized together with its list.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyBean implements Serializable {

    private int TotalCount;
    private int StatusCode;
    private boolean Success;
    private String Message;
    private String TokenCode;

    /**
     * Null until setData runs; the getter returns the stored list, not a copy.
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
     * Every field starts at 0 or null and is filled only by its setter, so an unset Level and a
     * Level of 0 look the same.
     */
    public static class DataBean implements Serializable {
        private int Id;
        private String CompanyName;
        private String LogoImg;
        /**
         * Kept as text so leading zeros and symbols such as a plus sign are not lost, as they
         * would be in a number.
         */
        private String Mobile;
        private String ServiceMark;
        private int Level;
        /**
         * An int with no meaning assigned in this class; nothing here checks its range.
         */
        private int Valid;
        private String Description;
        /**
         * Raw text from the reply; no date parsing happens here.
         */
        private String CreateTime;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getLogoImg() {
            return LogoImg;
        }

        public void setLogoImg(String LogoImg) {
            this.LogoImg = LogoImg;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getServiceMark() {
            return ServiceMark;
        }

        public void setServiceMark(String ServiceMark) {
            this.ServiceMark = ServiceMark;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }

        public int getValid() {
            return Valid;
        }

        public void setValid(int Valid) {
            this.Valid = Valid;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
