/*
 * Main screen with five tabs: a radio group picks which of five fragments is shown in
 * index_fl_content, and the shared navigation bar's title and right-hand views follow the tab. At
 * start it asks for the push alias, creates all fragments hidden, and asks the presenters for
 * app-version and data-version checks. Their callbacks show an update dialog, or refresh the area
 * and industry caches when the server's version is newer or a cache is empty. Exit needs two back
 * presses within two seconds, and activity results are passed to every fragment.
 */
package com.branolin.anew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.branolin.anew.fragment.HomeFragment;
import com.branolin.anew.fragment.ShopMallFragment;
import com.branolin.anew.fragment.UserCenterFragment;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.config.WebUrl;
import com.branolin.me.model.entity.ApiVersionUpdate;
import com.branolin.me.model.entity.AppVersionInfo;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.presenter.ApiVersionUpdatePresenter;
import com.branolin.me.module.common.presenter.AppVersionPresenter;
import com.branolin.me.module.common.user.AreaCache;
import com.branolin.me.module.common.user.IndustryCategoryCache;
import com.branolin.me.module.common.callback.ApiVersionUpdateCallback;
import com.branolin.me.module.common.callback.AppVersionCallback;
import com.branolin.me.module.index.fragment.DiscFragment;
import com.branolin.me.module.index.fragment.ShareFragment;
import com.branolin.me.util.AppManager;
import com.branolin.me.util.SPUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.net.call.CallManager;
import com.branolin.net.call.TaggedObjectRegistry;
import com.branolin.update.UpdateDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述: 主界面
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,ApiVersionUpdateCallback,AppVersionCallback {

    private RadioGroup index_rg;

    private HomeFragment homeFragment;//首页
    private ShareFragment shareFragment;//分享页面
    private ShopMallFragment shopMallFragemt;//商城
    private UserCenterFragment userCenterFragment;//用户中心
    private DiscFragment userBuyFragment;//买吧

    /**
     * Fragment currently shown; hidden at the start of the next changeFragment.
     */
    private Fragment lastFragment;
    /**
     * Time of the last back press that only showed the hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime;
    private ImageView image_right;
    private AreaCache areaService;
    private IndustryCategoryCache industryCategoryService;
    private AppVersionPresenter checkAppVersionPresenter;
    private ApiVersionUpdatePresenter apiVersionUpdatePresenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, IndexActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_index);

    }

    @Override
    protected void findViewsId() {
        index_rg = (RadioGroup) findViewById(R.id.index_rg);
        image_right = (ImageView) findViewById(R.id.navigation_bar_iv_right);
    }

    @Override
    protected void initData() {
        // The second argument is the sequence number the push library hands back with its alias
        // result.
        JPushInterface.getAlias(getApplicationContext(), 1000);
        navigationbar.setLeftImageViewShow(false);
        // This activity is passed as the callback, which is how resultCheckAppVersion and
        // onGetApiVersionUpdateSuccess are reached.
        checkAppVersionPresenter = new AppVersionPresenter(this, null, this);
        apiVersionUpdatePresenter = new ApiVersionUpdatePresenter(this, this, this);
        areaService = new AreaCache();
        industryCategoryService=new IndustryCategoryCache();

        // The fragments must exist before bindListener's check() triggers changeFragment.
        setupFragment();
        checkAppVersionPresenter.requestAppVersionCheck();
        apiVersionUpdatePresenter.requestApiVersionUpdate();
    }

    /**
     * super is not called, so no class in the chain saves state, fragments included. After
     * recreation no old fragments return, and setupFragment's fresh set is the only one in the
     * container.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    @Override
    protected void bindListener() {
        image_right.setOnClickListener(this);
        index_rg.setOnCheckedChangeListener(this);
        // check() fires onCheckedChanged, which shows the home fragment.
        index_rg.check(R.id.index_rb_index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_iv_right:  //签到按钮点击
                // The page URL is the mall base, the sign-in path and the user id appended as the
                // userid parameter.
                WebActivity.start(context, WebUrl.webmall() + WebUrl.qdsigned() + "userid=" + App.getInstance().getLoginInfoOrRedirect().getId(), false, false, null);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        changeFragment(checkedId);
    }

    /**
     * 初始化fragment
     */
    private void setupFragment() {
        homeFragment = new HomeFragment();
        // The home fragment gets the shared navigation bar so it can alter it itself.
        homeFragment.setNavigationbar(navigationbar);
        shareFragment = new ShareFragment();
        shopMallFragemt = new ShopMallFragment();
        userCenterFragment = new UserCenterFragment();
        userBuyFragment = new DiscFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.index_fl_content, homeFragment);
        ft.add(R.id.index_fl_content, shareFragment);
        ft.add(R.id.index_fl_content, shopMallFragemt);
        ft.add(R.id.index_fl_content, userCenterFragment);
        ft.add(R.id.index_fl_content, userBuyFragment);
        // All five start hidden; the first tab check shows one.
        ft.hide(homeFragment);
        ft.hide(shareFragment);
        ft.hide(shopMallFragemt);
        ft.hide(userCenterFragment);
        ft.hide(userBuyFragment);
        ft.commit();
    }

    /**
     * Hides the previous fragment, picks the new one and its title from the button id, then fixes
     * bar visibility and shows the pick in the same transaction. An unknown id keeps lastFragment,
     * so it is hidden and shown again.
     */
    private void changeFragment(int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (lastFragment != null) {
            ft.hide(lastFragment);
        }
        switch (checkedId) {
            case R.id.index_rb_index:
                navigationbar.setTitle(getString(R.string.app_name));
                lastFragment = homeFragment;
                break;
            case R.id.index_rb_share:
                navigationbar.setTitle(getString(R.string.index_share_label));
                lastFragment = shareFragment;
                break;
            case R.id.index_rb_shop_mall:
                navigationbar.setTitle(getString(R.string.index_shop_mall_label));
                lastFragment = shopMallFragemt;
                break;
            case R.id.index_rb_user_buy:
                navigationbar.setTitle(getString(R.string.index_me_find));
                lastFragment = userBuyFragment;
                break;
            case R.id.index_rb_user_center:
                navigationbar.setTitle(getString(R.string.index_me_label));
                lastFragment = userCenterFragment;

                break;
            default:
                break;
        }
        // The bar is hidden only on the user-centre tab, and its right text and image show only on
        // the home tab. Example: the share tab leaves the bar visible with both right views gone.
        navigationbar.setVisibility(checkedId == R.id.index_rb_user_center ? View.GONE : View.VISIBLE);
        navigationbar.getRightTextView().setVisibility(checkedId == R.id.index_rb_index ? View.VISIBLE : View.GONE);
        navigationbar.getRightImageView().setVisibility(checkedId == R.id.index_rb_index ? View.VISIBLE : View.GONE);

        ft.show(lastFragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Example: exitTime 0 and a press at 10000 ms gives a gap above 2000, so the hint shows
        // and exitTime becomes 10000. A press at 11500 gives 1500, so the app exits.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showShortToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            //友盟统计
            MobclickAgent.onKillProcess(context);
            //取消所有请求接口
            CallManager.getInstance().clear();
            // Registered tagged objects are dropped along with the pending calls.
            TaggedObjectRegistry.getInstance().clear();
            //App退出
            AppManager.getAppManager().AppExit(false);
            super.onBackPressed();
        }
    }

    /**
     * Every fragment receives every result and must filter by request code itself. The null checks
     * cover results that arrive before setupFragment has run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (shareFragment != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (shopMallFragemt != null) {
            shopMallFragemt.onActivityResult(requestCode, resultCode, data);
        }
        if (userCenterFragment != null) {
            userCenterFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (userBuyFragment != null) {
            userBuyFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void resultCheckAppVersion(AppVersionInfo appVersionInfo) {
        // The version info goes straight to the shared update dialog, which decides what to show.
        UpdateDialog.getInstance().showUpdateDialog(context, appVersionInfo);
    }

    @Override
    public void onGetApiVersionUpdateSuccess(ApiVersionUpdate apiVersionUpdate) {
        // The stored version defaults to -1, so a cache never stored refreshes for any server
        // version of 0 or more. Example: stored 3 and server 4 refreshes; stored 4 and server 4
        // refreshes only if the cache holds no rows.
        if(SPUtil.getInt(true, AppConfig.spAreaVersionNoKey(), -1)<apiVersionUpdate.getAreaVersionNo()||areaService.count()==0){        //判断是否需要更新区域信息库
            areaService.refreshFromServer(apiVersionUpdate.getAreaVersionNo());
        }
        // Same rule for the industry categories, with their own stored-version key.
        if(SPUtil.getInt(true, AppConfig.spIndustryVersionNoKey(), -1)<apiVersionUpdate.getIndustryVserionNo()||industryCategoryService.count()==0){        //判断行业类别需要更新
            industryCategoryService.refreshFromServer(apiVersionUpdate.getIndustryVserionNo());
        }
    }
}
