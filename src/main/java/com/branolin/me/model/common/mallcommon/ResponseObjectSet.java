/*
 * Mall response whose Data is a single T, alongside the status fields inherited from BaseDatamall.
 */
package com.branolin.me.model.common.mallcommon;

import java.io.Serializable;

public class ResponseObjectSet<T> extends BaseDatamall implements Serializable {

    private T Data;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
