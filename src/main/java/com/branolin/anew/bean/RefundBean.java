/*
 * Carries a success flag, a message and a list of entries, each holding one Reason string.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 退款原因列表; message 为退款确认提示语
 */
public class RefundBean implements Serializable {

    /**
     * Defaults to false when never set, so a missing flag reads as failure.
     */
    private boolean Success;
    private String Message;
    /**
     * Null until setData runs, whatever Success holds.
     */
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {

        private String Reason;

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }
    }
}
