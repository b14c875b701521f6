/*
 * Holds one repair category with a name, an image string and a description. It implements
 * Serializable, so instances can be written with Java serialization.
 */
package com.branolin.me.model.pairmodel;

import java.io.Serializable;

/**
 * @Description: 维修分类
 */
public class SortListDatas implements Serializable {

    private String ClassifyName;
    private String ClassifyImage;
    /**
     * Free text, and nothing limits its length or content here.
     */
    private String Description;

    public String getClassifyName() {
        return ClassifyName;
    }

    public void setClassifyName(String classifyName) {
        ClassifyName = classifyName;
    }

    public String getClassifyImage() {
        return ClassifyImage;
    }

    public void setClassifyImage(String classifyImage) {
        ClassifyImage = classifyImage;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
