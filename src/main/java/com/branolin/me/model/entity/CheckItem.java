/*
 * Pairs a display name with a status value, held either as a string or as an int, plus a checked
 * flag for selection that starts false.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

public class CheckItem implements Serializable {

    private String statusName;
    private String statusStr;
    private Integer statusInt;
    private boolean isChecked;

    /**
     * Leaves statusInt null. The value comes first and the name second.
     */
    public CheckItem(String statusStr, String statusName) {
        this.statusName = statusName;
        this.statusStr = statusStr;
    }

    /**
     * Leaves statusStr null. An int argument picks this overload, so callers must read whichever
     * of getStatusInt or getStatusStr matches the constructor used.
     */
    public CheckItem(int statusInt, String statusName) {
        this.statusName = statusName;
        this.statusInt = statusInt;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public Integer getStatusInt() {
        return statusInt;
    }

    public void setStatusInt(Integer statusInt) {
        this.statusInt = statusInt;
    }
}
