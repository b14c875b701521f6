// Stand-in for Baidu search's GeoCoder: a reverse geocode answers with one place at the asked point.
// Settings: stub.location.* (see com.baidu.location.BDLocation) name the place.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        BDLocation here = new BDLocation(true);
        final PoiInfo poi = new PoiInfo();
        poi.name = here.getAddrStr();
        poi.address = here.getAddrStr();
        poi.province = here.getProvince();
        poi.city = here.getCity();
        poi.area = here.getDistrict();
        poi.location = option.location;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Each answer carries exactly one place and no error, whereas the SDK's result
                    // can hold an error and several nearby places.
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(Collections.singletonList(poi), poi.province, poi.area));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
