/*
 * Inherits every BillRecordInfo accessor; type is a primitive int, so when absent it reads 0, not
 * 1, and falls to the rate case.
 */
package com.branolin.me.model.entity;

/**
 * 账单详情: 账单记录的字段, 另有备注和类型(1 时显示备注, 否则显示费率)
 */
public class BillDetailInfo extends BillRecordInfo {

    private String remark;
    private int type;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
