/*
 * Holds one repair type as an int id and a type name. It implements Serializable, so instances can
 * go through Java serialization.
 */
package com.branolin.me.model.pairmodel;

import java.io.Serializable;

/**
 * @Description: 维修类型
 */
public class RepairTypeDatas implements Serializable {

    private int Id;
    private String TypeName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }
}
