/*
 * Industry category entity mapped by IndustryCategoryDao: the six-argument constructor, in column
 * order, is what readEntity calls to rebuild a row, and the empty constructor serves callers that
 * fill fields through setters.
 */
package com.branolin.me.model.entity;

/**
 * 行业分类, 本地存于表 INDUSTRY_CATEGORY(见 IndustryCategoryDao) 以便按名称、拼音、首字母搜索.
 * sectionType 只用于列表分组(1 为首字母标题行), 不入库.
 */
public class IndustryCategory {

    /**
     * id is null until inserted; the DAO then writes the row id back through setId.
     */
    private Long id;
    private String code;
    private String name;
    private String pinyin;
    private String firstPY;
    private String initials;
    /**
     * Never bound or read by the DAO, so it reads 0 on every freshly loaded entity and any value
     * set is lost on reload.
     */
    private int sectionType;

    public IndustryCategory() {
    }

    public IndustryCategory(Long id, String code, String name, String pinyin, String firstPY, String initials) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
        this.firstPY = firstPY;
        this.initials = initials;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstPY() {
        return firstPY;
    }

    public void setFirstPY(String firstPY) {
        this.firstPY = firstPY;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }
}
