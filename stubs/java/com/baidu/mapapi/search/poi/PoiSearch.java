// Stand-in for Baidu search's PoiSearch: a city search answers with one place named by the keyword.
// Settings: stub.location.* (see com.baidu.location.BDLocation) give where it stands.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns true and reports exactly one place, built from the keyword and the device
     * location, even when nothing matches; Baidu's search asks its service and can report no
     * result.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        BDLocation here = new BDLocation(true);
        final PoiInfo poi = new PoiInfo();
        poi.name = option.keyword;
        poi.province = here.getProvince();
        poi.city = TextUtils.isEmpty(option.city) ? here.getCity() : option.city;
        poi.area = here.getDistrict();
        poi.address = poi.city + here.getDistrict() + option.keyword;
        poi.location = new LatLng(here.getLatitude(), here.getLongitude());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(Collections.singletonList(poi)));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
