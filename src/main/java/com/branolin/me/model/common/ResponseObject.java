/*
 * Response envelope carrying a single T as data, plus BaseData's code and message.
 */
package com.branolin.me.model.common;

import java.io.Serializable;

public class ResponseObject<T> extends BaseData implements Serializable {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
