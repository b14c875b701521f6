/*
 * Lets the user pick a service address on a Baidu map and returns it to the calling activity
 * through setResult. After the location permissions are granted, init wires up the map, reverse
 * geocoder, POI search and a location client; the first fix centres the map and reverse-geocodes
 * it. Each finished map move reverse-geocodes the new centre, which rebuilds the selectable nearby
 * list, and the button returns the selected entry with result code 800. Typing in the search box
 * runs a city keyword search; tapping a result returns that POI with result code 0. acStateIsMap
 * and lastclick are shared across these callbacks.
 */
package com.branolin.anew.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.branolin.anew.adapter.NearLocationAdapter;
import com.branolin.anew.bean.NearLoctionBean;
import com.branolin.me.R;
import com.branolin.me.module.repair.mend.IntArrayUtils;
import com.branolin.me.module.repair.mend.PoiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click, location, map status, geocode and POI search listener; init
 * registers it with each source, so every callback below runs only after init.
 */
public class FixOrder extends BaseActivityNew implements View.OnClickListener,BDLocationListener, BaiduMap.OnMapStatusChangeListener,
        OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {
    protected static final String TAG = "123";
    private GeoCoder geoCoder;
    /**
     * True while the map panel is shown, false while the search panel is shown; the search box
     * click, a search result tap and the back key flip it.
     */
    private boolean acStateIsMap =true;
    private EditText keyWorldsView;
    private ListView lv_search,lv_near_address;
    private LinearLayout ll_map,ll_search;
    private BaiduMap mBaiduMap;
   private MapView map;
    private View button;
    private LatLng locationLatLng;
    private PoiSearch mPoiSearch;
   private String area,city, province;
    private LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    List<LatLng> mPoints=new ArrayList<LatLng>();
    /**
     * Result code sent back when a keyword search result is chosen.
     */
    private int RESULTCODE=0;
    /**
     * Nearby entries from the latest reverse geocode, shared by the list adapter, its item click
     * and the confirm button; cleared and refilled on every result.
     */
    private List<NearLoctionBean> loctionbean=new ArrayList<NearLoctionBean>();
    private NearLocationAdapter poiAdapter;
    private View iv_back,view_offset;

    @Override
    protected void initContentView() {
        // The Baidu SDK must be initialised before setContentView inflates the MapView in the
        // layout.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_fix_order);
        // Runs after setContentView, because findViewById needs the inflated layout.
        initView();
    }
    private int REQUEST_CONTACTS=0;
    /**
     * Runtime permissions exist only from API 23 (M); on older versions they are granted at
     * install time, so init runs directly.
     */
    private void CheckPermiss(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            showContacts(map);
        } else {
            init();
        }
    }
    public void showContacts(View view) {
        // A missing grant for any one of the four permissions triggers a request; only when all
        // four are held does init run straight away.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                ) {
            requestContactsPermissions(view);
        } else {
            init();
        }
    }
    /**
     * Requests coarse and fine location under REQUEST_CONTACTS; the answer arrives in
     * onRequestPermissionsResult below.
     */
    private void requestContactsPermissions(View view) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CONTACTS);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CONTACTS);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CONTACTS) {
            // PERMISSION_GRANTED is 0, so init runs only when isAllZero accepts the grant results.
            // Otherwise the activity shows a toast, returns result code 1 and finishes without
            // init, leaving geoCoder, mPoiSearch and mLocClient null.
            if (IntArrayUtils.isAllZero(grantResults)) {
                init();
            }else{
                Toast.makeText(context,context.getResources().getString(R.string.localmind),Toast.LENGTH_SHORT).show();
                setResult(1);
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }



/**
 * The geocoder and POI search are created before the location client starts, because
 * onReceiveLocation and onMapStatusChangeFinish call geoCoder.
 */
public  void  init(){
    // Starting zoom is 15; the first location fix zooms in to 18.
    MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15.0f).build());
    mBaiduMap.setMapStatus(msu);
    mBaiduMap.setOnMapStatusChangeListener(this);
    geoCoder = GeoCoder.newInstance();
    geoCoder.setOnGetGeoCodeResultListener(this);
    mPoiSearch = PoiSearch.newInstance();
    mPoiSearch.setOnGetPoiSearchResultListener(this);
    // The first tap on the search box hides the map and button and shows the search list; later
    // taps do nothing while acStateIsMap is false.
    keyWorldsView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if(acStateIsMap){
                ll_map.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                acStateIsMap =false;
            }

        }
    });
    keyWorldsView.addTextChangedListener(new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // Each non-empty edit fires a city search capped at 20 results. Clearing the text
            // sends nothing, so the previous results stay listed. city is null until a fix or
            // reverse geocode sets it, and then an empty city is sent.
            if (s.length() > 0) {
                if(city!= null) {
                    mPoiSearch
                            .searchInCity((new PoiCitySearchOption()).city(city).keyword(s.toString()).pageCapacity(20));
                }else{
                    mPoiSearch
                            .searchInCity((new PoiCitySearchOption()).city("").keyword(s.toString()).pageCapacity(20));
                }

            }
        }
    });

    mBaiduMap.setMyLocationEnabled(true);
    mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
            mCurrentMode, true, null));
    // bd09ll matches the map's coordinate system, and the address flags make getCity, getProvince
    // and getDistrict return values in onReceiveLocation.
    mLocClient = new LocationClient(this);
    mLocClient.registerLocationListener(this);
    LocationClientOption option = new LocationClientOption();
    option.setCoorType("bd09ll");
    option.setIsNeedAddress(true);
    option.setIsNeedLocationDescribe(true);
    option.setIsNeedLocationPoiList(true);
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    option.setOpenGps(true);
    mLocClient.setLocOption(option);
    // onReceiveLocation stops the client after its first fix, so this gives a single location.
    mLocClient.start();
}


    @Override
    protected void initData() {
        // The permission check comes first because init, which builds the geocoder and listeners,
        // runs only once location access is granted.
        CheckPermiss();
        setTitleString("添加服务地址");
    }

    @Override
    protected void bindListener() {

    }

    /**
     * mBaiduMap must be set here, since init and onReceiveLocation both use it.
     */
    private void initView() {
        iv_back=findViewById(R.id.iv_back);
        view_offset=findViewById(R.id.view_offset);
        map= (MapView) findViewById(R.id.map);
        lv_near_address= (ListView)findViewById(R.id.lv_near_address);
        ll_map=(LinearLayout)findViewById(R.id.ll_map);
        ll_search=(LinearLayout)findViewById(R.id.ll_search);
        lv_search=(ListView)findViewById(R.id.lv_search);
        button =  findViewById(R.id.button);
        button.setOnClickListener(this);
        keyWorldsView = (EditText) findViewById(R.id.et_search);
        mBaiduMap = map.getMap();
        map.showZoomControls(false);
        mBaiduMap.setMyLocationEnabled(true);


    }



    @Override
    public void onMapStatusChangeStart(MapStatus status) {

    }
    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {

    }
    @Override
    public void onMapStatusChange(MapStatus status) {

    }
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
         // The map centre after a pan or zoom. This local shadows the field, and only the local is
         // geocoded.
         LatLng locationLatLng = status.target;
        if (!SpatialRelationUtil.isPolygonContainsPoint(mPoints, locationLatLng)) {
        }
        // Every finished map status change reverse-geocodes the centre, so the nearby list follows
        // wherever the map stops.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(locationLatLng));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        Log.i(TAG, "jhghhg"+geoCodeResult.getAddress());
    }

    /**
     * Rebuilds the nearby list from the reverse geocode of the map centre or the location fix, and
     * refreshes province, area and city from it.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        final List<PoiInfo> poiList = result.getPoiList();
        // Clears the list and notifies the old adapter so it stops showing stale rows before a new
        // adapter replaces it.
        loctionbean.clear();
        if (poiAdapter != null) {
            poiAdapter.notifyDataSetChanged();
        }
        if (result.getAddressDetail() != null) {
            province = result.getAddressDetail().province;
            area = result.getAddressDetail().district;
        }
        // the rebuilt list starts with its first entry selected
        lastclick = 0;
        // Example: three POIs give entries 0, 1 and 2, with only entry 0 marked selected, which
        // matches lastclick = 0 set above.
        if(poiList!=null&&!"".equals(poiList)) {
            for (int i=0;i<poiList.size();i++) {

                NearLoctionBean nearLoctionBean=new NearLoctionBean();
                nearLoctionBean.address=poiList.get(i).address;
                nearLoctionBean.name=poiList.get(i).name;
                     if (i==0){
                         nearLoctionBean.setIsselect(true);
                     }else{
                         nearLoctionBean.setIsselect(false);
                     }
                loctionbean.add(nearLoctionBean);
                PoiInfo poiInfo = poiList.get(i);
                Log.i(TAG,"这里的值:"+poiInfo.name+"____"+poiInfo.province+"____"+poiInfo.city+"___"+poiInfo.area+"---"+poiInfo.address);
                // Each POI with a city overwrites the field, so the last such POI wins. province
                // and area come from the result's address detail.
                if (poiInfo.city!=null) {
                    city = poiInfo.city;
                }
            }

        }
        if(poiList!=null&&!"".equals(poiList)){
            // A new adapter and item listener are made for each result; the listener captures this
            // result's poiList, which lines up index for index with loctionbean.
            poiAdapter=new NearLocationAdapter(this,loctionbean);
            lv_near_address.setAdapter(poiAdapter);
            lv_near_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Moves the single selection. With lastclick 0 and a tap on row 2, entry 0 is
                    // cleared, entry 2 is set and lastclick becomes 2.
                    loctionbean.get(lastclick).setIsselect(false);
                    Log.i(TAG,poiList.get(lastclick).province+"__>>>>_"+poiList.get(lastclick).city+"___"+poiList.get(lastclick).area);
                    loctionbean.get(i).setIsselect(true);
                    lastclick=i;
                    poiAdapter.notifyDataSetChanged();
                }
            });
        }


    }
    /**
     * Index into loctionbean of the selected nearby entry; reset to 0 on each reverse geocode and
     * read by the confirm button.
     */
    private int  lastclick=0;

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The fix is ignored when there is no location or no map yet.
        if (location == null || mBaiduMap == null) {
            return;
        }

        // Feeds the fix into the map's own location layer, enabled in init, with its accuracy
        // radius and direction.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(location.getDirection()).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);


            LatLng locationPoint = new LatLng(location.getLatitude(), location.getLongitude());
            if (!SpatialRelationUtil.isPolygonContainsPoint(mPoints, locationPoint)) {

            }
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(locationPoint, 18.0f);
            mBaiduMap.animateMapStatus(msu);
            locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // These come from the fix; a later reverse geocode may overwrite them with its address
            // detail and POI city.
            city = location.getCity();
            province = location.getProvince();
            area = location.getDistrict();
            ReverseGeoCodeOption reverseGeoCodeOption = new  ReverseGeoCodeOption();
            reverseGeoCodeOption.location(new LatLng(location.getLatitude(), location.getLongitude()));
            geoCoder.reverseGeoCode(reverseGeoCodeOption);
            // Stopped after the first fix, so later map moves are not pulled back to the device
            // position.
            mLocClient.stop();
        }



    @Override
    public void onGetPoiResult(final PoiResult poiResult) {
        if (poiResult != null && poiResult.getAllPoi()!=null) {
                for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                    Log.i(TAG, "当前的搜索信息:" + poiInfo.name + "____" + poiInfo.province + "____" + poiInfo.city + "___" + poiInfo.area);
                }
                final List<PoiInfo> poiList = poiResult.getAllPoi();
                final PoiAdapter poiAdapter=new PoiAdapter(this, poiList);
                lv_search.setAdapter(poiAdapter);
                lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        LatLng locationLatLng=poiList.get(i).location;
                        String locationBuildingStr=poiList.get(i).name;
                        // For a POI outside the mPoints polygon, the map panel is restored and the
                        // nearest point on that line is reverse-geocoded; the result is then set
                        // and the activity finishes in either case.
                        if (!SpatialRelationUtil.isPolygonContainsPoint(mPoints,locationLatLng)) {
                            ll_map.setVisibility(View.VISIBLE);
                            ll_search.setVisibility(View.GONE);
                            acStateIsMap=true;
                            LatLng latLng = SpatialRelationUtil.getNearestPointFromLine(mPoints, locationLatLng);
                            if(latLng!=null) {
                                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                            }

                        }
                        // The name is stored under "location" both as an extra and in the bundle
                        // merged by putExtras, so the key holds the same string. City, province
                        // and area come from the tapped POI.
                        Intent intent = new Intent();
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("location", locationBuildingStr);
                        intent.putExtra("location",locationBuildingStr);
                        intent.putExtra("city",poiList.get(i).city);
                        intent.putExtra("province",poiList.get(i).province);
                        intent.putExtra("area",poiList.get(i).area);
                        intent.putExtras(bundle);
                        FixOrder.this.setResult(RESULTCODE, intent);
                        finish();
                    }
                });

        } else {
            // Reached when the search returned no result object or no POI list.
            Toast.makeText(getApplicationContext(), "暂时没有数据", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
    /**
     * Back from the search panel returns to the map; back from the map returns result code 1 and
     * finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!acStateIsMap) {
                ll_map.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                acStateIsMap = true;
            }else{
               setResult(1);
                finish();
            }
        }
        return false;
    }

    /**
     * The null checks cover a refused permission, where init never created these objects. map
     * needs no check because initView always sets it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(this);
            mLocClient.stop();
        }
        map.onDestroy();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }

    /**
     * The MapView must receive the activity's resume and pause to manage its rendering.
     */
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
    /**
     * Result code sent back when the confirm button returns the selected nearby entry.
     */
    private int REQUESTCODE=800;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button:
                // lastclick indexes loctionbean, so this needs at least one nearby entry from a
                // reverse geocode. With an empty list, the tap does nothing.
                if (loctionbean.isEmpty()) {
                    break;
                }
                // Only the name comes from the selected entry. city, province and area hold
                // whatever the fix or the last reverse geocode set, not that entry's own fields.
                String bulingname=   loctionbean.get(lastclick).name.toString();
                Intent inuser = new Intent();
                inuser.putExtra("location", bulingname);
                inuser.putExtra("city", city);
                inuser.putExtra("province", province);
                inuser.putExtra("area", area);
                Log.i(TAG, city+"__"+province+"__"+area);
                setResult(REQUESTCODE, inuser);
                finish();
                break;
        }
    }




}
