/*
 * Carries two integer version numbers, one for area data and one for industry data, with a getter
 * and setter for each and a toString that prints both.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

public class ApiVersionUpdate implements Serializable {

    /**
     * Both fields are primitive ints, so a version number that is never set reads as 0.
     */
    private int areaVersionNo;
    private int industryVserionNo;

    public int getAreaVersionNo() {
        return areaVersionNo;
    }

    public void setAreaVersionNo(int areaVersionNo) {
        this.areaVersionNo = areaVersionNo;
    }

    public int getIndustryVserionNo() {
        return industryVserionNo;
    }

    public void setIndustryVserionNo(int industryVserionNo) {
        this.industryVserionNo = industryVserionNo;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ApiVersionUpdate{");
        sb.append("areaVersionNo=").append(areaVersionNo);
        sb.append(", industryVserionNo=").append(industryVserionNo);
        sb.append('}');
        return sb.toString();
    }
}
