/*
 * Plain area record, not Serializable, with a no-argument constructor for empty instances and a
 * full constructor that sets all five fields.
 */
package com.branolin.me.model.entity;

/**
 * 地区(省、市、区), 本地存于表 AREA_INFO(见 AreaInfoDao). parentCode 为上级地区的 code.
 */
public class AreaInfo {

    /**
     * id is a Long and stays null until set.
     */
    private Long id;
    private String code;
    /**
     * level is kept as text, not a number.
     */
    private String level;
    private String name;
    private String parentCode;

    public AreaInfo() {
    }

    public AreaInfo(Long id, String code, String level, String name, String parentCode) {
        this.id = id;
        this.code = code;
        this.level = level;
        this.name = name;
        this.parentCode = parentCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }
}
