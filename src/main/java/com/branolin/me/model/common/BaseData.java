/*
 * Response envelope whose code and message are inherited by ResponseArray and ResponseObject; code
 * is an Integer, so it stays null when a response omits it.
 */
package com.branolin.me.model.common;

import java.io.Serializable;

/**
 * 接口返回基础数据: code 200 成功, -1 token非法, 其它为错误码, message 为提示语
 */
public class BaseData implements Serializable {

    private Integer code;/*状态码*/
    private String message;/*提示语*/

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
