/*
 * Response envelope whose data is a list of T, on top of the code and message from BaseData.
 */
package com.branolin.me.model.common;

import java.io.Serializable;
import java.util.List;

public class ResponseArray<T> extends BaseData implements Serializable {

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
