/*
 * One selectable day holding week and day labels, a Date, a checked flag and a list of time
 * entries.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 预约日期: 一天及其可选的时间段
 */
public class DateBean implements Serializable {

    private String week;
    private String day;
    /**
     * week and day are stored apart from date and nothing here derives them from it, so changing
     * date leaves the labels as they were.
     */
    private Date date;
    private boolean checked;
    /**
     * Null until setTimeBeans is called.
     */
    private List<TimeBean> timeBeans;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<TimeBean> getTimeBeans() {
        return timeBeans;
    }

    public void setTimeBeans(List<TimeBean> timeBeans) {
        this.timeBeans = timeBeans;
    }
}
