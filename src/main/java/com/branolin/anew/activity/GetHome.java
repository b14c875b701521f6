/*
 * Runs a three-tab screen. A radio group picks which of three fragments is visible in
 * index_fl_content, and one shared header (title, location text, down arrow, right action) is
 * relabelled for each tab. At setup all three fragments are added hidden, then coarse and fine
 * location permission is checked. Once both are granted, a location client starts and its callback
 * stores the city. lastFragment is the shared state: tab switches hide it and show the next
 * fragment, and the header clicks and location callback compare against it. Each resume fetches
 * the signed-in user's record and hands it to the recruit fragment.
 */
package com.branolin.anew.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.branolin.anew.bean.MasterBean;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.anew.fragment.getHomErecruitFragment;
import com.branolin.anew.fragment.getHomeFragment;
import com.branolin.anew.fragment.getHomeOrderFragment;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.module.user.FeedBackActivity;
import com.branolin.me.widget.ShareDialog;
import com.branolin.net.common.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetHome extends BaseActivityNew implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.locals)
    TextView locals;
    @BindView(R.id.space)
    RelativeLayout space;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.index_fl_content)
    FrameLayout indexFlContent;
    @BindView(R.id.index_rb_index)
    RadioButton indexRbIndex;
    @BindView(R.id.index_rb_share)
    RadioButton indexRbShare;
    @BindView(R.id.index_rb_shop_mall)
    RadioButton indexRbShopMall;
    @BindView(R.id.index_rg)
    RadioGroup indexRg;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.down)
    ImageView down;
    @BindView(R.id.right)
    LinearLayout right;
    /**
     * Fragment currently shown, or null before the first tab check; compared by identity in
     * onClick and in the location callback.
     */
    private Fragment lastFragment;
    /**
     * The three tab fragments are created once in setupFragment and only hidden or shown
     * afterwards, so their views and state survive tab switches.
     */
    private getHomeFragment gethomefragment;
    private getHomeOrderFragment orderFragment;
    private getHomErecruitFragment gethomerecruitfragment;
    /**
     * Request code of the location permission request; onRequestPermissionsResult matches on it.
     */
    private static final int REQUEST_CONTACTS = 888;
    private LocationClient mLocationClient;
    /**
     * Last city from the location callback; stays null until a fix with address data arrives.
     */
    private String city;


    @Override
    protected void initContentView() {

        setContentView(R.layout.gethome);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(this);


    }

    @Override
    protected void initData() {

        // The base navigation bar is hidden because this layout draws its own header.
        navigationbar.setVisibility(View.GONE);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);

        //初始化fragment碎片
        setupFragment();
        // Runs after setupFragment so the fragments exist before location results can touch the
        // header.
        CheckPermiss();

    }

    /**
     * Below API 23 permissions come with the install, so location starts at once. Otherwise every
     * ungranted entry of permissions is requested in one call, and location starts here only when
     * none is missing. Example: fine location granted, coarse not, so the list holds one name, the
     * request goes out with code 888, and initLocation waits for onRequestPermissionsResult.
     */
    private void CheckPermiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Cleared first so names from an earlier call are not requested again.
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), REQUEST_CONTACTS);
            } else {
                initLocation();
            }
        } else {
            initLocation();
        }
    }

    /**
     * Both permissions must be granted before initLocation runs.
     */
    String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Scratch list shared by CheckPermiss and onRequestPermissionsResult for permission names not
     * yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();

    //拨打电话的请求码
    public final int REQUEST_CALL = 760;


    /**
     * Builds a high-accuracy, GPS-enabled client that returns address data, which is what lets
     * getCity() be non-null. The listener is registered before start() so the first fix reaches
     * it.
     */
    private void initLocation() {
        // Each call stops any earlier client, then creates and starts its own.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(this);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setIsNeedAddress(true);// 设置是否需要地址信息
        locationClientOption.setIsNeedLocationDescribe(true);
        locationClientOption.setIsNeedLocationPoiList(false);            //是否需要POI结果
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式
        locationClientOption.setOpenGps(true);
        mLocationClient.setLocOption(locationClientOption);
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                city = bdLocation.getCity();
                // The same TextView shows other tabs' labels, so it is updated only while the home
                // tab is current; the city is still stored and shown by changeFragment when home
                // is picked later.
                if (city != null && lastFragment == gethomefragment) {
                    location.setText(city);
                }
            }
        });
        mLocationClient.start();

    }

    @Override
    protected void onDestroy() {
        // Stopped and dropped before super so no later location callback writes to views of a
        // destroyed activity.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Fragments already sitting in the container from a restored state are removed first, so the
     * three new ones do not stack on old copies. All three are added hidden in one commit; the
     * first tab check shows one.
     */
    private void setupFragment() {
        gethomefragment = new getHomeFragment();
        orderFragment = new getHomeOrderFragment();
        gethomerecruitfragment = new getHomErecruitFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        List<Fragment> restored = fm.getFragments();
        // Both a null list and null entries are skipped.
        if (restored != null) {
            for (Fragment f : restored) {
                if (f != null && f.getId() == R.id.index_fl_content) {
                    ft.remove(f);
                }
            }
        }
        ft.add(R.id.index_fl_content, gethomefragment);
        ft.add(R.id.index_fl_content, orderFragment);
        ft.add(R.id.index_fl_content, gethomerecruitfragment);
        ft.hide(gethomefragment);
        ft.hide(orderFragment);
        ft.hide(gethomerecruitfragment);
        ft.commit();
    }

    @Override
    protected void bindListener() {
        indexRg.setOnCheckedChangeListener(this);
        ivBack.setOnClickListener(this);
        right.setOnClickListener(this);
        // A non-empty "jump" extra opens the order tab, anything else opens home. check() fires
        // onCheckedChanged and so changeFragment, which needs the fragments from setupFragment.
        String isisHome = getIntent().getStringExtra("jump");
        if (!TextUtils.isEmpty(isisHome)) {
            indexRg.check(R.id.index_rb_share);
        } else {
            indexRg.check(R.id.index_rb_index);
        }
    }

    /**
     * The right-hand action depends on the current tab: the feedback screen on the order tab, a
     * share dialog on the recruit tab, nothing on home.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.location:
                if (lastFragment == gethomerecruitfragment) {
                    new ShareDialog(context, "邻帮快修上线 ，全城招募合伙人 ", " 星桥大舞台，有梦你就来，邻帮快修招募城市代理，维修师傅等，只要你有一技之长，那就快快加入吧！", R.drawable.mayun, ApiUrl.baseUrl() + "views/share/mydj.html").show();
                }


                break;
            case R.id.right:
                if (lastFragment == orderFragment) {
                    FeedBackActivity.start(context);
                } else if (lastFragment == gethomerecruitfragment) {
                    new ShareDialog(context, "邻帮快修上线 ，全城招募合伙人 ", " 星桥大舞台，有梦你就来，邻帮快修招募城市代理，维修师傅等，只要你有一技之长，那就快快加入吧！", R.drawable.mayun, ApiUrl.baseUrl() + "views/share/mydj.html").show();
                }
                break;
            default:
                break;
        }

    }


    /**
     * For the location code, each denied permission goes into mPermissionList. If the system still
     * offers a rationale for any denial, the method returns silently. Otherwise any denial shows a
     * toast, and a full grant starts location. Example: results [GRANTED, DENIED] with no
     * rationale leave one name in the list, so the toast shows and location stays off.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CONTACTS) {
            mPermissionList.clear();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);

                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {

                        return;
                    }

                }
            }
            if (mPermissionList.size() > 0) {

                Toast.makeText(GetHome.this, "你需要开通权限才能使用哦,亲", Toast.LENGTH_SHORT).show();
            } else {
                initLocation();
            }
        }
        // Results for this code are passed to every attached fragment, since the request may have
        // come from one of them.
        if (requestCode == REQUEST_CALL) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Called on every resume, before super, so returning from another screen refreshes the
        // recruit data.
        getInfo();
        super.onResume();
    }

    /**
     * Only a signed-in user is queried, with the id sent as a string. Status 0 is taken as
     * success: the JSON is parsed into MasterBean and its DataBean goes to the recruit fragment. A
     * missing DataBean is passed as an explicit null.
     */
    private void getInfo() {
        if (App.getInstance().getLoginInfoOrRedirect() == null) {
        } else {
            HashMap params = new HashMap<>();
            params.put("userId", App.getInstance().getLoginInfoOrRedirect().getId() + "");
            ShopRetrofitManager.getInstance().request(params, 14, new StatusCallback() {
                @Override
                public void onStatus(int status, String data) {

                    if (status == 0) {
                        MasterBean tbean = JsonUtils.parseObject(data, MasterBean.class);
                        MasterBean.DataBean bean = tbean.getData();
                        if (bean != null) {
                            gethomerecruitfragment.setData(bean);
                        } else {
                            gethomerecruitfragment.setData(null);
                        }

                    }
                }
            });
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        changeFragment(checkedId);
    }

    /**
     * Hides the previous fragment and shows the chosen one in one transaction, then sets the
     * header. Home shows the down arrow and the city; the other tabs hide the arrow and reuse the
     * location text as the action label.
     */
    private void changeFragment(int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (lastFragment != null) {
            ft.hide(lastFragment);
        }
        switch (checkedId) {
            case R.id.index_rb_index:
                lastFragment = gethomefragment;
                ft.show(lastFragment);
                ft.commit();
                if (down.getVisibility() == View.GONE) {
                    down.setVisibility(View.VISIBLE);
                }
                tvTitle.setText("邻帮快修");
                // city may still be null here if no fix has arrived, which leaves the label empty.
                location.setText(city);
                break;
            case R.id.index_rb_share:
                lastFragment = orderFragment;
                ft.show(lastFragment);
                ft.commit();
                if (down.getVisibility() == View.VISIBLE) {
                    down.setVisibility(View.GONE);
                }
                tvTitle.setText("订单");
                location.setText("反馈");
                break;
            case R.id.index_rb_shop_mall:
                lastFragment = gethomerecruitfragment;
                if (down.getVisibility() == View.VISIBLE) {
                    down.setVisibility(View.GONE);
                }
                tvTitle.setText("我的");
                location.setText("分享");
                ft.show(lastFragment);
                ft.commit();
                break;
            default:
                break;
        }

    }


}
