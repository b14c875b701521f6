/*
 * Shows one service address on a Baidu map. The coordinates and address text arrive as intent
 * extras, and init centres the map on them at zoom 18 and drops a marker there. init is reached by
 * one of three paths: directly below Android 6.0, from showContacts when the location, storage and
 * phone-state permissions are all granted, or from onRequestPermissionsResult after the user
 * grants the location request. Map resume, pause and destroy calls are forwarded from the matching
 * activity callbacks, and mBaiduMap stays null until init has run.
 */
package com.branolin.anew.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.branolin.me.R;
import com.branolin.me.module.repair.mend.IntArrayUtils;

public class MasterLocation extends BaseActivityNew {



    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.address)
    TextView tvaddress;

    /**
     * Set only inside init; onDestroy checks it for null because a denied permission request
     * finishes the activity without init ever running.
     */
    private BaiduMap mBaiduMap;

    /**
     * Request code given to requestPermissions and matched again in onRequestPermissionsResult, so
     * both places must keep using this same field.
     */
    private int REQUEST_CONTACTS = 0;

    private MyLocationConfiguration.LocationMode mCurrentMode;

    @Override
    protected void initContentView() {
        setContentView(R.layout.masterlocation);
        butterknife.ButterKnife.bind(this);

    }
    /**
     * Runtime permissions exist from API 23 (M) onward, so only those devices go through the
     * permission check; older ones show the map at once.
     */
    private void CheckPermiss(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //在Android6.0及以上系统上，执行定位权限申请
            showContacts(map);
        }else{
            //在Android6.0以下的设备，直接初始化地图
            init();
        }
    }

    @Override
    protected void initData() {
        // Permission handling starts here, so the map can appear during startup or only after the
        // user answers the permission dialog.
        CheckPermiss();
        setTitleString("服务地址");

    }

    /*
    申请权限
     */
    public void showContacts(View view) {
        // Check whether the location, storage and phone state permissions are already granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                ) {
            // Permissions have not been granted.
            requestContactsPermissions(view);

        } else {
            // Permissions have been granted.
            init();
        }
    }

    private void showLineMarker(){


    }

    /**
     * Missing latitude or longitude extras default to 0, so the marker then sits at LatLng(0, 0).
     * A null or empty address leaves the text view as laid out. The zoom is applied at once, then
     * the centre moves to the point over a 500 ms animation.
     */
    public void init(){
        double latitude=getIntent().getDoubleExtra("latitude",0);
        double longitude=getIntent().getDoubleExtra("longitude",0);
        String address=getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(address)){
            tvaddress.setText(address);
        }
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18.0f).build());
        mBaiduMap = map.getMap();
        map.showZoomControls(false);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapStatus(msu);

        // The same point is used both as the animation target and as the marker position, so map
        // centre and marker always coincide.
        LatLng ll=new LatLng(latitude,longitude);


        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u, 500);

        // The marker icon comes from the gpsed mipmap, and the grow animation plays as the overlay
        // is added.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.gpsed);
//构建MarkerOption，用于在地图上添加Marker
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(bitmap).position(ll);
        markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
        mBaiduMap.addOverlay(markerOptions);

    }

    @Override
    protected void bindListener() {

    }
    /**
     * Requests the location permissions.
     */
    private void requestContactsPermissions(View view) {
        // Both branches send the same request, for the two location permissions only; the storage
        // and phone-state permissions checked in showContacts are not part of it, so the result
        // callback sees only the location results.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                ||ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CONTACTS);
        }else {
            // Location permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code go to the superclass unchanged.
        if (requestCode == REQUEST_CONTACTS) {
            // Request for location permission.
            if (IntArrayUtils.isAllZero(grantResults)) {
                // location permission has been granted, the map can be shown
                init();
            } else {
                // When IntArrayUtils.isAllZero reports false for the results, a short toast is
                // shown, result code 1 is set for the caller and the activity finishes without
                // loading the map.
                Toast.makeText(context, context.getResources().getString(R.string.localmind),Toast.LENGTH_SHORT).show();
                setResult(1);
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds map and tvaddress again; initContentView binds them first, because initData calls init
        // at once when the permissions are already granted.
        butterknife.ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs these lifecycle calls forwarded; on pause the map pauses before the
        // activity does.
        map.onResume();
    }

    @Override
    protected void onPause() {
        map.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location display is switched off only if init created mBaiduMap, then the map view is
        // destroyed before the activity.
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        map.onDestroy();
        super.onDestroy();
    }
}
