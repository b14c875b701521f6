/*
 * Mall response whose Data is a list of T, on top of the status fields inherited from
 * BaseDatamall.
 */
package com.branolin.me.model.common.mallcommon;

import java.io.Serializable;
import java.util.List;

public class ResponseArraySet<T> extends BaseDatamall implements Serializable {

    private List<T> Data;

    public List<T> getData() {
        return Data;
    }

    public void setData(List<T> data) {
        Data = data;
    }
}
