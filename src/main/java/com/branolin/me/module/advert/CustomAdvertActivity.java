/*
 * Shows a paged pull-to-refresh list of AdvertInfo items fetched by CustomAdvertListPresenter for
 * the businessType passed to start, and opens CustomSubmitInfoActivity when an item is tapped.
 * findViewsId must run before initData uses refresh_ptr_mpfl, and initData must create the adapter
 * before bindListener. Refresh and load-more share pageNo, and a reply is applied only while no
 * newer refresh has started. A tap on the navigation bar's right text requests share data that
 * then opens WebActivity.
 */
package com.branolin.me.module.advert;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.BusinessAdapter;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.AdvertInfo;
import com.branolin.me.model.entity.LoanCardShareInfo;
import com.branolin.me.model.entity.ShareInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.advert.presenter.CustomAdvertListPresenter;
import com.branolin.me.module.advert.presenter.LoanCardSharePresenter;
import com.branolin.me.module.advert.view.AdvertListView;
import com.branolin.me.module.advert.view.LoanCardShareView;
import com.branolin.me.module.common.activity.CustomSubmitInfoActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.widget.refresh.PtrRecycleryViewLayout;
import com.branolin.me.widget.refresh.listener.LoadingListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class CustomAdvertActivity extends BaseActivity implements View.OnClickListener,
        LoanCardShareView{

    private String title;
    private int Type;
    /**
     * -1 when the intent lacks it; passed to the list request, the submit page and the share
     * request.
     */
    private int businessType;

    private PtrRecycleryViewLayout refresh_ptr_mpfl;
    private BusinessAdapter advertListAdapter;

    private LoanCardSharePresenter loanCardSharePresenter;   //办卡分享


    /**
     * Next page to request, reset to 1 on refresh and advanced only by a non-empty reply.
     */
    private int pageNo =1;
    /**
     * Incremented per refresh; a reply carrying an older value is dropped. Example: refreshes take
     * 1 then 2, so a late reply tagged 1 is ignored.
     */
    private int refreshGeneration;


    /**
     * The extra keys used here must match the ones initData reads.
     */
    public static void start(Context context,String title,int businessType){
        Intent intent = new Intent(context,CustomAdvertActivity.class);
        intent.putExtra("title",title);//接受标题
        intent.putExtra("businessType",businessType);
        context.startActivity(intent);
    }
    @Override
    protected void initContentView() {
        setContentView(R.layout.view_refresh_recycler_view);

    }

    @Override
    protected void findViewsId() {
        refresh_ptr_mpfl = (PtrRecycleryViewLayout) findViewById(R.id.refresh_ptr_mpfl);
    }

    @Override
    protected void initData() {
            title = getIntent().getStringExtra("title");
            businessType = getIntent().getIntExtra("businessType",-1);
            // Unlike AdvertActivity, no right text is set up here, though bindListener still
            // registers the click listener.
            navigationbar.setTitle(title);

            loanCardSharePresenter = new LoanCardSharePresenter(this, this, this);

            advertListAdapter = new BusinessAdapter();
            refresh_ptr_mpfl.setAdapter(advertListAdapter);
    }

    @Override
    protected void bindListener() {
        navigationbar.setRightTextViewClickListener(this);
        advertListAdapter.setListener(new ItemCallback<AdvertInfo>() {
            @Override
            public void bind(AdvertInfo item, int position) {
                CustomSubmitInfoActivity.start(context,businessType,item);
            }
        });
        refresh_ptr_mpfl.setOnLoadingListener(new LoadingListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public void onLoad() {
                    loadData(false);
            }
        });
        refresh_ptr_mpfl.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navigation_bar_tv_right:
                // Handles only the right-text id; the user id comes from App's login info.
                loanCardSharePresenter.loadLoanCardShare(App.getInstance().getLoginInfoOrRedirect().getId(), businessType, null);
                break;
        }
    }

    private void loadData(boolean isRefresh){
        pageNo = isRefresh? 1:pageNo;
        // Load-more keeps the current generation, so a refresh started before it returns discards
        // its reply too.
        final int generation = isRefresh ? ++refreshGeneration : refreshGeneration;
        // Captured because pageNo can change before the reply arrives.
        final int requestPage = pageNo;

        new CustomAdvertListPresenter(this, this, new AdvertListView() {
            @Override
            public void resultAdvertList(List<AdvertInfo> infoList) {
                if (generation == refreshGeneration) {
                    CustomAdvertActivity.this.resultAdvertList(infoList, requestPage);
                }
            }
        }).loadCustomAdvertList(businessType,pageNo,15,1);

    }

    private void resultAdvertList(List<AdvertInfo> infoList, int requestPage) {
        // requestPage is the page this reply was requested for, so the flag is true only for page
        // 1. Example: page 1 returns items, pageNo becomes 2, and the next onLoad asks for page 2.
        advertListAdapter.setItems(infoList,requestPage == 1);
        // An empty reply leaves pageNo unchanged, so the next load asks for the same page again.
        if(infoList != null && infoList.size() > 0 ){
            pageNo ++ ;
        }
        // True for a null or empty reply.
        refresh_ptr_mpfl.finishRefresh(infoList == null || infoList.size() == 0);
    }

    @Override
    public void onLoanCardShareSuccess(LoanCardShareInfo shareInfo) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();

        ShareInfo info = new ShareInfo();
        info.setTitle("办卡就用".concat(getString(R.string.app_name)));

        // Falls back to the app name when no UserInfo is stored.
        info.setContent("我是" + (userInfo != null ? userInfo.getUserName() : getString(R.string.app_name)) + "邀请你办理最新大额信用卡，内部信用卡资格，3分钟出结果。");
        // The page URL is both the share link and the page WebActivity opens.
        info.setLink(shareInfo.getPageUrl());
        WebActivity.start(context, shareInfo.getPageUrl(), true, true, info);
    }
}
