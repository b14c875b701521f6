/*
 * One step of a withdrawal's progress: a text label and the time it happened, both kept as strings
 * with no parsing or format check.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 提现进度
 */
public class WithdrawRecordProgress implements Serializable {

    private String text;
    private String dateTime;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
