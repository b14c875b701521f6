// Stand-in for Baidu search's ReverseGeoCodeResult: the places near the asked point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {

    /**
     * Only province and district here; the SDK's component also has city and street.
     */
    public static class AddressComponent {
        public String province;
        public String district;
    }

    private final List<PoiInfo> poiList;
    private final AddressComponent addressDetail = new AddressComponent();

    ReverseGeoCodeResult(List<PoiInfo> poiList, String province, String district) {
        this.poiList = poiList;
        addressDetail.province = province;
        addressDetail.district = district;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
