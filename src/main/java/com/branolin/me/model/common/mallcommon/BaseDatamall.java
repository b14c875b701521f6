/*
 * Holds the common status fields of a mall-side response: a numeric status code, a success flag, a
 * message and a token string. ResponseArraySet and ResponseObjectSet extend it and add a Data
 * payload, so each of those responses carries these four fields as well.
 */
package com.branolin.me.model.common.mallcommon;

import java.io.Serializable;

/**
 * 商城相关
 *
 */
public class BaseDatamall implements Serializable {
    /**
     * StatusCode and Success are primitives, so they read 0 and false until set.
     */
    private int StatusCode;/*状态码*/
    private boolean Success;/*是否成功*/
    private String Message;/*提示语*/
    private String TokenCode;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getTokenCode() {
        return TokenCode;
    }

    public void setTokenCode(String tokenCode) {
        TokenCode = tokenCode;
    }

    @Override
    public String toString() {
        // A null Message or TokenCode prints as 'null' inside the quotes rather than failing.
        StringBuilder sb = new StringBuilder();
        sb.append("BaseDatamall{");
        sb.append("StatusCode=").append(StatusCode);
        sb.append(", Success=").append(Success);
        sb.append(", Message='").append(Message).append('\'');
        sb.append(", TokenCode='").append(TokenCode).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
