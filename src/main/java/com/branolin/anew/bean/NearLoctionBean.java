/*
 * Mixes two public fields with one accessor-backed flag.
 */
package com.branolin.anew.bean;

import java.io.Serializable;

/**
 * 附近地点(地图检索结果), isselect 为列表中的选中标记
 */
public class NearLoctionBean implements Serializable {

    /**
     * name and address are read and written directly with no accessors; only isselect goes through
     * a getter and a setter.
     */
    public String name;
    public String address;
    private boolean isselect;

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
