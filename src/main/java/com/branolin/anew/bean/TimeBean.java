/*
 * Holds one booking time slot as shown in a list: its display text plus two independent boolean
 * flags that default to false. Nothing here makes a checked slot also clickable.
 */
package com.branolin.anew.bean;

import java.io.Serializable;

/**
 * 预约时间段
 */
public class TimeBean implements Serializable {

    private String timeText;
    private boolean checked;
    private boolean clickable;

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
