/*
 * Lets the user pick an address from the places near the device. initData sets up the map, a
 * GeoCoder and a LocationClient, then starts locating. onReceiveLocation centres the map on the
 * first fix, asks the GeoCoder for a reverse geocode and stops locating. onGetReverseGeoCodeResult
 * refills pois and rebuilds the list, and a tap then returns the name of the tapped place. The map
 * view is told of each resume, pause and destroy of the activity, and onDestroy also releases the
 * geocoder and the location client.
 */
package com.branolin.me.module.repair.mend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Map picker for the repair address. It locates the device once, lists the places around it
 * (the first row is the current position), and a tapped place goes back to the caller as the
 * "location" extra with result code 0.
 */
public class BaiDuMapActivity extends BaseActivity implements BDLocationListener, OnGetGeoCoderResultListener {

    private MapView map;
    private ListView lv_pois;
    private BaiduMap mBaiduMap;
    private GeoCoder geoCoder;
    private LocationClient mLocClient;
    /**
     * Filled only from the reverse geocode result and read by the item click, so a list position
     * maps straight to an entry here.
     */
    private List<PoiInfo> pois = new ArrayList<>();

    @Override
    protected void initContentView() {
        // The map SDK must be initialised before the layout inflates its MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.baidu_map);
    }

    @Override
    protected void findViewsId() {
        map = (MapView) findViewById(R.id.map);
        lv_pois = (ListView) findViewById(R.id.lv_pois);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("选择地址");
        mBaiduMap = map.getMap();
        map.showZoomControls(false);
        mBaiduMap.setMyLocationEnabled(true);
        geoCoder = GeoCoder.newInstance();
        // Results of reverseGeoCode come back to this activity's callbacks asynchronously.
        geoCoder.setOnGetGeoCodeResultListener(this);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        // bd09ll gives latitude and longitude in the coordinate system the Baidu map draws in, so
        // the fix can go onto the map as is.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void bindListener() {
        lv_pois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("location", pois.get(position).name);
                // AppointMentActivity reads the address on result code 0.
                setResult(0, intent);
                finish();
            }
        });
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // The location layer enabled in initData draws this point with its accuracy radius and
        // heading.
        mBaiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
                .direction(location.getDirection()).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build());
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        // Zoom level 18 is a close, street-scale view around the fix.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 18.0f));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        // One fix is enough; later fixes would keep rebuilding the list.
        mLocClient.stop();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Clearing first means a null result, or a result without places, shows an empty list
        // instead of the old rows.
        pois.clear();
        if (result != null && result.getPoiList() != null) {
            pois.addAll(result.getPoiList());
        }
        // A new adapter over the same list is set on each result, which also covers the first
        // result, when no adapter exists yet.
        lv_pois.setAdapter(new CurrentPoiAdapter(this, pois));
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stopping again covers the case where no fix ever arrived. The map view is destroyed
        // before super.onDestroy.
        mLocClient.stop();
        geoCoder.destroy();
        map.onDestroy();
        super.onDestroy();
    }
}
