/*
 * Holds one material choice: an int id, a name, a double price and a chosen count.
 */
package com.branolin.anew.bean;

import java.io.Serializable;

/**
 * 预约维修时选择的材料及数量
 */
public class SelectMateriaBean implements Serializable {

    private int id;
    private String materianame;
    /**
     * A double, so sums of prices carry binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double price;
    /**
     * Starts at 0; nothing here keeps it non-negative.
     */
    private int selectNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMaterianame() {
        return materianame;
    }

    public void setMaterianame(String materianame) {
        this.materianame = materianame;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
