/*
 * Extends UserRessDatas with numeric province, city and area ids, so it carries the parent's
 * address fields plus the region ids. All three default to 0 when unset.
 */
package com.branolin.me.model.mall;

/**
 * 按 id 查询的收货地址
 */
public class RessInfoDatas extends UserRessDatas {

    private int ProvinceId;
    private int CityId;
    private int AreaId;

    public int getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(int provinceId) {
        ProvinceId = provinceId;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
    }
}
