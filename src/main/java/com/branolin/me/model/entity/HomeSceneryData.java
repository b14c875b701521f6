/*
 * Response wrapper for the home scenic-spot list, using the same envelope as the news response: a
 * total, a status code, a success flag, a message and a token, plus a list of DataBean entries.
 * Each entry holds a name, an image, a score, a play count, location parts, type, status and valid
 * codes, a price, a creation time and a jump link. getCity is the only method that derives a
 * value, by joining the city and area names for display.
 */
package com.branolin.me.model.entity;

import java.util.List;

/**
 * 首页景区数据返回的数据对象
 */

public class HomeSceneryData {

    /**
     * TotalCount : 0
     * StatusCode : 200
     * Success : true
     * Message : 执行成功！
     * TokenCode :
     * Data : [...]
     */

    private int TotalCount;
    private int StatusCode;
    private boolean Success;
    private String Message;
    private String TokenCode;
    /**
     * Null until set; toString then prints Data=null.
     */
    private List<DataBean> Data;

    @Override
    public String toString() {
        return "HomeSceneryData{" +
                "TotalCount=" + TotalCount +
                ", StatusCode=" + StatusCode +
                ", Success=" + Success +
                ", Message='" + Message + '\'' +
                ", TokenCode='" + TokenCode + '\'' +
                ", Data=" + Data +
                '}';
    }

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
     * Static so each entry can be built without an outer instance.
     */
    public static class DataBean {
        /**
         * Id : 1
         * SceneryName : 蜈蚣峪生态园
         * Score : 4.7
         * PlayNum : 100
         * ProvinceName : 天津
         * CityName : 天津市
         * AreaName : 南开区
         * Type : 0
         * Remark : null
         * Status : 1
         * Price : 0.01
         * CreateTime : 2018-05-17 10:10:10
         * Valid : 1
         */

        private int Id;
        private String SceneryName;
        private String SceneryImage;
        /**
         * The sample shows a number, but the score is kept as text; a missing score stays null
         * instead of 0, and arithmetic needs parsing first.
         */
        private String Score;
        /**
         * An int that defaults to 0 when the response omits it.
         */
        private int PlayNum;
        private String ProvinceName;
        private String CityName;
        private String AreaName;
        /**
         * AddressDetail, SceneryImage and JumpUrl are not in the sample and stay null when absent.
         */
        private String AddressDetail;
        private int Type;
        /**
         * The sample shows Remark as null, so callers that display it must handle null.
         */
        private String Remark;
        private int Status;
        /**
         * Kept as the exact text sent, such as 0.01, so no binary floating-point rounding occurs
         * while the price is held here.
         */
        private String Price;
        private String CreateTime;
        private int Valid;
        private String JumpUrl;

        /**
         * The setter's parameter is lowercase and is assigned without this., which works because
         * the field name differs in case.
         */
        public String getJumpUrl() {
            return JumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            JumpUrl = jumpUrl;
        }

        @Override
        public String toString() {
            // Leaves out JumpUrl, so a logged entry does not show the jump link.
            return "DataBean{" +
                    "Id=" + Id +
                    ", SceneryName='" + SceneryName + '\'' +
                    ", SceneryImage='" + SceneryImage + '\'' +
                    ", Score='" + Score + '\'' +
                    ", PlayNum=" + PlayNum +
                    ", ProvinceName='" + ProvinceName + '\'' +
                    ", CityName='" + CityName + '\'' +
                    ", AreaName='" + AreaName + '\'' +
                    ", AddressDetail='" + AddressDetail + '\'' +
                    ", Type=" + Type +
                    ", Remark='" + Remark + '\'' +
                    ", Status=" + Status +
                    ", Price='" + Price + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", Valid=" + Valid +
                    '}';
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getSceneryName() {
            return SceneryName;
        }

        public void setSceneryName(String SceneryName) {
            this.SceneryName = SceneryName;
        }

        public String getSceneryImage() {
            return SceneryImage;
        }

        public void setSceneryImage(String SceneryImage) {
            this.SceneryImage = SceneryImage;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public int getPlayNum() {
            return PlayNum;
        }

        public void setPlayNum(int PlayNum) {
            this.PlayNum = PlayNum;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String ProvinceName) {
            this.ProvinceName = ProvinceName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getAddressDetail() {
            return AddressDetail;
        }

        public void setAddressDetail(String AddressDetail) {
            this.AddressDetail = AddressDetail;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getValid() {
            return Valid;
        }

        public void setValid(int Valid) {
            this.Valid = Valid;
        }

        /**
         * Joins the two names with eight spaces; for 天津市 and 南开区 it returns 天津市        南开区, and a
         * null part prints as the word null, for example 天津市        null.
         */
        public String getCity() {
            return CityName + "        " + AreaName;
        }
    }
}
