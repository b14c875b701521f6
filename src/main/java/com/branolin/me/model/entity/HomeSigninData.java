/*
 * Response for the home sign-in call, with a single DataBean object instead of a list, alongside
 * the same envelope fields used by the other home responses. The DataBean carries an image link, a
 * message to show, a jump link and an int authentication flag. toString includes the DataBean's
 * own toString, for logging.
 */
package com.branolin.me.model.entity;

/**
 * 首页签到的数据
 */

public class HomeSigninData {

    /**
     * Data : {"ImgUrl":"...","Msg":"恭喜您签到成功","JumpUrl":"","IsAuthentication":1}
     * TotalCount : 0
     * StatusCode : 200
     * Success : true
     * Message : 执行成功！
     * TokenCode : ...
     */

    private DataBean Data;
    /**
     * Unlike the list responses, Data here is one object; it is null until set, and toString then
     * prints Data=null.
     */
    private int TotalCount;
    private int StatusCode;
    private boolean Success;
    private String Message;
    private String TokenCode;

    @Override
    public String toString() {
        return "HomeSigninData{" +
                "Data=" + Data +
                ", TotalCount=" + TotalCount +
                ", StatusCode=" + StatusCode +
                ", Success=" + Success +
                ", Message='" + Message + '\'' +
                ", TokenCode='" + TokenCode + '\'' +
                '}';
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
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

    /**
     * Static so it can be built without a HomeSigninData instance.
     */
    public static class DataBean {
        /**
         * Msg : 恭喜您签到成功
         * JumpUrl :
         * IsAuthentication : 1
         */

        private String ImgUrl;
        /**
         * Message text for the user after signing in, as in the sample's success message; ImgUrl,
         * above it, is missing from the sample and stays null when absent.
         */
        private String Msg;
        /**
         * The sample sends this as an empty string, so both the empty string and null need to be
         * treated as meaning no link.
         */
        private String JumpUrl;
        /**
         * An int flag (1 in the sample) that this class does not interpret; as a primitive, it
         * becomes 0 when the key is missing.
         */
        private int IsAuthentication;

        @Override
        public String toString() {
            return "DataBean{" +
                    "ImgUrl='" + ImgUrl + '\'' +
                    ", Msg='" + Msg + '\'' +
                    ", JumpUrl='" + JumpUrl + '\'' +
                    ", IsAuthentication=" + IsAuthentication +
                    '}';
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }

        public String getJumpUrl() {
            return JumpUrl;
        }

        public void setJumpUrl(String JumpUrl) {
            this.JumpUrl = JumpUrl;
        }

        /**
         * Named getIsAuthentication rather than isAuthentication because the field is an int, not
         * a boolean.
         */
        public int getIsAuthentication() {
            return IsAuthentication;
        }

        public void setIsAuthentication(int IsAuthentication) {
            this.IsAuthentication = IsAuthentication;
        }
    }
}
