/*
 * Response wrapper for the home news list. It holds a total count, a status code, a success flag,
 * a message and a token, plus a list of DataBean news items. The fields are named exactly like the
 * keys in the sample comment, with a capital first letter, while the accessors use the usual bean
 * casing. toString prints every field, and the list prints through each DataBean's own toString.
 */
package com.branolin.me.model.entity;

import java.util.List;

/**
 * 首页新闻数据对象
 */

public class HomeNewsData {

    /**
     * TotalCount : 5
     * StatusCode : 200
     * Success : true
     * Message : 执行成功！
     * TokenCode : ...
     * Data : [...]
     */

    private int TotalCount;
    /**
     * StatusCode and Success are stored separately; the sample pairs 200 with true, and this class
     * does not check that they agree.
     */
    private int StatusCode;
    private boolean Success;
    private String Message;
    private String TokenCode;
    /**
     * Null until set; toString then prints Data=null rather than failing.
     */
    private List<DataBean> Data;

    @Override
    public String toString() {
        return "HomeNewsData{" +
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

    /**
     * Named isSuccess because bean convention uses the is prefix for a boolean getter.
     */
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
     * Static so each news item can be built without a HomeNewsData instance.
     */
    public static class DataBean {
        /**
         * Id : 1
         * Title : 5月第6期线下培训哦！
         * Author : 管理员
         * Source : https://www.baidu.com/
         * Content : <p>1111111</p>
         * Type : 1
         * Status : 1
         * CreateTime : 2018-05-14 13:33:06
         * UpdateTime : 2018-05-14 13:33:12
         * Valid : 1
         * NewsUrl : https://www.baidu.com/
         */

        private int Id;
        private String Title;
        /**
         * TitleImg and Remark do not appear in the sample; they stay null when a response leaves
         * them out.
         */
        private String TitleImg;
        private String Author;
        private String Source;
        /**
         * Holds raw HTML such as the sample's paragraph markup; it is neither parsed nor escaped
         * here.
         */
        private String Content;
        private String Remark;
        /**
         * Type, Status and Valid are int codes (each 1 in the sample) with no meaning assigned in
         * this class, and each defaults to 0 when absent.
         */
        private int Type;
        private int Status;
        /**
         * CreateTime and UpdateTime stay strings in the zero-padded year-month-day
         * hour:minute:second form; no parsing is done here, so sorting them as text orders them by
         * time only while every value keeps that exact form.
         */
        private String CreateTime;
        private String UpdateTime;
        private int Valid;
        /**
         * NewsUrl is kept apart from Source even though the sample gives both the same link;
         * neither is checked in this class.
         */
        private String NewsUrl;

        @Override
        public String toString() {
            // Prints Content in full, so a long HTML body makes the log line just as long.
            return "DataBean{" +
                    "Id=" + Id +
                    ", Title='" + Title + '\'' +
                    ", TitleImg='" + TitleImg + '\'' +
                    ", Author='" + Author + '\'' +
                    ", Source='" + Source + '\'' +
                    ", Content='" + Content + '\'' +
                    ", Remark='" + Remark + '\'' +
                    ", Type=" + Type +
                    ", Status=" + Status +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", UpdateTime='" + UpdateTime + '\'' +
                    ", Valid=" + Valid +
                    ", NewsUrl='" + NewsUrl + '\'' +
                    '}';
        }


        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTitleImg() {
            return TitleImg;
        }

        public void setTitleImg(String TitleImg) {
            this.TitleImg = TitleImg;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public int getValid() {
            return Valid;
        }

        public void setValid(int Valid) {
            this.Valid = Valid;
        }

        public String getNewsUrl() {
            return NewsUrl;
        }

        public void setNewsUrl(String NewsUrl) {
            this.NewsUrl = NewsUrl;
        }
    }
}
