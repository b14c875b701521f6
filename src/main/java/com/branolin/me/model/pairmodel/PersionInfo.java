/*
 * Holds one entry with an Id, a name and two boolean flags, chick and islastline. The name is
 * stored in ClassifyName but is read and written through getNameString and setNameString.
 */
package com.branolin.me.model.pairmodel;

import java.io.Serializable;

/**
 * @Description: 评价内容
 */
public class PersionInfo implements Serializable {

    /**
     * ListView 展示 最后一个item时 添加线
     */
    private boolean islastline;

    public boolean isIslastline() {
        return islastline;
    }

    public void setIslastline(boolean islastline) {
        this.islastline = islastline;
    }

    private int Id;
    private String ClassifyName;
    private boolean chick;

    public PersionInfo(int id, String classifyName, boolean chick) {
        Id = id;
        ClassifyName = classifyName;
        this.chick = chick;
    }

    /**
     * This constructor sets only the name, leaving Id at 0 and both flags false. The class
     * declares no no-argument constructor.
     */
    public PersionInfo(String classifyName) {
        ClassifyName = classifyName;
    }

    public String getNameString() {
        return ClassifyName;
    }

    public void setNameString(String nameString) {
        ClassifyName = nameString;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
