/*
 * Holds one detail option of a category: an int id, a type description and a price as a double.
 */
package com.branolin.me.model.pairmodel;

/**
 * @Description: 分类详情
 */
public class SortailDatas {

    private int Id;
    private String TypeDesc;
    /**
     * Reads 0.0 when never set.
     */
    private double Price;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTypeDesc() {
        return TypeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        TypeDesc = typeDesc;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }
}
