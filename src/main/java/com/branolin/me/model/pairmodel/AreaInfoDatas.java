/*
 * Holds one area as an int id and a name, and an unset id reads as 0.
 */
package com.branolin.me.model.pairmodel;

/**
 * @Description: 区域
 */
public class AreaInfoDatas {

    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
