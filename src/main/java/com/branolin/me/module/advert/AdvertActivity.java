/*
 * Shows a paged pull-to-refresh list of AdvertInfo items for the businessType passed to start, and
 * opens SubmitUserInfoActivity when an item is tapped. findViewsId must run before initData uses
 * refresh_ptr_mpfl, and initData must create the adapter before bindListener registers callbacks.
 * Every refresh or load-more builds a fresh AdvertListPresenter, and its reply reaches
 * resultAdvertList only if no newer refresh has started. The right text, set up for businessType
 * 1, requests share data whose success callback opens WebActivity with a prepared ShareInfo.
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
import com.branolin.me.module.advert.presenter.AdvertListPresenter;
import com.branolin.me.module.advert.presenter.LoanCardSharePresenter;
import com.branolin.me.module.advert.view.AdvertListView;
import com.branolin.me.module.advert.view.LoanCardShareView;
import com.branolin.me.module.common.activity.SubmitUserInfoActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.user.presenter.UserLevelPresenter;
import com.branolin.me.widget.refresh.PtrRecycleryViewLayout;
import com.branolin.me.widget.refresh.listener.LoadingListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/*
     *   广告入口类
     *   点击条目后进入提交身份信息页面
     *
     */
public class AdvertActivity extends BaseActivity implements View.OnClickListener,
        LoanCardShareView {

    private String title;
    private int Type;
    /**
     * Read from the intent, with -1 when absent, and passed on to the list request, the submit
     * page and the share request.
     */
    private int businessType;

    private PtrRecycleryViewLayout refresh_ptr_mpfl;
    private BusinessAdapter advertListAdapter;
    private LoanCardSharePresenter loanCardSharePresenter;   //办卡分享


    /**
     * Next page to request: reset to 1 on refresh and advanced only by a non-empty reply.
     */
    private int pageNo =1;
    /**
     * Bumped by each refresh; a reply whose captured value no longer matches is dropped. Example:
     * refresh A takes 1, refresh B takes 2, then A's late reply sees 1 != 2 and is ignored.
     */
    private int refreshGeneration;

    private UserLevelPresenter userLevelPresenter;


    /**
     * The extra keys used here must match the ones initData reads.
     */
    public static void start(Context context,String title,int businessType){
        Intent intent = new Intent(context,AdvertActivity.class);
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
            // A missing extra gives -1, which skips the right-text setup below.
            businessType = getIntent().getIntExtra("businessType",-1);
            navigationbar.setTitle(title);
            if(1 ==businessType){
                navigationbar.setRightText("推广");
                navigationbar.setRightTextViewShow(true);//设置文字按钮;
            }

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
                SubmitUserInfoActivity.start(context,businessType,item);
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
        // Runs last, after the adapter and loading listener are in place.
        refresh_ptr_mpfl.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navigation_bar_tv_right:
                loanCardSharePresenter.loadLoanCardShare(
                        App.getInstance().getLoginInfoOrRedirect().getId(), businessType, null);
                break;
        }
    }

    private void loadData(boolean isRefresh){
        pageNo = isRefresh? 1:pageNo;
        // Load-more reuses the current generation, so its reply is dropped too if a refresh starts
        // before it returns.
        final int generation = isRefresh ? ++refreshGeneration : refreshGeneration;
        // Captured because pageNo may change before the reply arrives.
        final int requestPage = pageNo;
        // A new presenter per call lets overlapping requests each keep their own captured
        // generation and page.
        new AdvertListPresenter(this, this, new AdvertListView() {
            @Override
            public void resultAdvertList(List<AdvertInfo> infoList) {
                if (generation == refreshGeneration) {
                    AdvertActivity.this.resultAdvertList(infoList, requestPage);
                }
            }
        }).loadAdvertList(businessType,pageNo,15,1);
    }

    private void resultAdvertList(List<AdvertInfo> infoList, int requestPage) {
        // requestPage is the page this reply was requested for, so the flag is true only for a
        // first-page result. Example: a refresh asks for page 1, and a non-empty reply moves pageNo
        // to 2 for the next onLoad.
        advertListAdapter.setItems(infoList,requestPage == 1);
        // Example: if page 3 returns nothing, pageNo stays 3, so the next load asks for page 3
        // again.
        if(infoList != null && infoList.size() > 0 ){
            pageNo ++ ;
        }
        // Passes true for a null or empty reply, false otherwise.
        refresh_ptr_mpfl.finishRefresh(infoList == null || infoList.size() == 0);
    }

    @Override
    public void onLoanCardShareSuccess(LoanCardShareInfo shareInfo) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();

        ShareInfo info = new ShareInfo();
        info.setTitle("办卡就用".concat(getString(R.string.app_name)));
        // Uses the user's name when UserInfo exists, otherwise the app name.
        info.setContent("我是" + (userInfo != null ? userInfo.getUserName() : getString(R.string.app_name)) + "邀请你办理最新大额信用卡，内部信用卡资格，3分钟出结果。");
        // The same page URL serves as both the share link and the page WebActivity opens.
        info.setLink(shareInfo.getPageUrl());
        WebActivity.start(context, shareInfo.getPageUrl(), true, true, info);
    }

}
