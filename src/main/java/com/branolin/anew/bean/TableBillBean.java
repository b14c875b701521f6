/*
 * Wraps a table-card bill list whose DataBean entries extend BillRecordInfo without adding fields,
 * so each entry carries exactly a bill record's fields.
 */
package com.branolin.anew.bean;

import com.branolin.me.model.entity.BillRecordInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 台卡(收款码)账单列表, 每条与账单记录 BillRecordInfo 相同
 */
public class TableBillBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BillRecordInfo {
    }
}
