/*
 * Repair home screen made up of a banner carousel, a scrolling notice line and four tiles. Each
 * pull-to-refresh calls three presenters: banners, home services and notices. Their callbacks
 * dexBannerData, homeData and noticedData each end the refresh and update their own part. homeData
 * fills mList, which serviceInfo later reads to open the first service. The first tile is gated by
 * a time check, the foot tile opens PlaceMainActivity, and the two middle tiles only show a hint.
 */
package com.branolin.me.module.repair;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.branolin.anew.net.AppUtils;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.pairmodel.DexBannerDatas;
import com.branolin.me.model.pairmodel.NoticedDatas;
import com.branolin.me.model.pairmodel.PairHomeDatas;
import com.branolin.me.module.repair.presenter.DexBannerPresenter;
import com.branolin.me.module.repair.presenter.NoticedPresenter;
import com.branolin.me.module.repair.presenter.RepairHomePresenter;
import com.branolin.me.module.repair.mend.FixedMainActivity;
import com.branolin.me.module.repair.view.DexBannerView;
import com.branolin.me.module.repair.view.NoticedView;
import com.branolin.me.module.repair.view.HomeDataView;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FixedIndexActivity extends BaseActivity implements View.OnClickListener, DexBannerView, NoticedView, HomeDataView {

    private View iv_back;
    private View view_offset;
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    /**
     * 顶部轮播图
     */
    private Banner banner;
    private List<String> slideimgs;
    /*滚动公告*/
    private TextView tv_marquee_message;
    private LinearLayout index_Image;
    private RelativeLayout second_image;
    private RelativeLayout third_image;
    private LinearLayout foot_image;
    private DexBannerPresenter pairBannerPresenter;
    private NoticedPresenter noticePresenter;
    private RepairHomePresenter homePresenter;
    /**
     * Home service entries loaded by homeData. Only serviceInfo reads them, and it always reads
     * index 0.
     */
    private List<PairHomeDatas> mList;

    public static void start(Context context) {
        Intent intent = new Intent(context, FixedIndexActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.fix_home);
    }

    @Override
    protected void findViewsId() {
        iv_back = findViewById(R.id.iv_back);
        view_offset = findViewById(R.id.view_offset);
        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
        banner = (Banner) findViewById(R.id.banner);
        tv_marquee_message = (TextView) findViewById(R.id.tv_marquee_message);
        index_Image = (LinearLayout) findViewById(R.id.index_Image);
        second_image = (RelativeLayout) findViewById(R.id.second_image);
        third_image = (RelativeLayout) findViewById(R.id.third_image);
        foot_image = (LinearLayout) findViewById(R.id.foot_image);
    }

    @Override
    protected void initData() {
        // The custom navigation bar is hidden, and view_offset is sized in its place.
        navigationbar.setVisibility(View.GONE);
        initOffsetViewHeight(view_offset);
        slideimgs = new ArrayList<>();
        mList = new ArrayList<>();
        pairBannerPresenter = new DexBannerPresenter(this, this, this);
        homePresenter = new RepairHomePresenter(this, this, this);
        noticePresenter = new NoticedPresenter(this, this, this);

        // The scroll view is set as the target before the first refresh. Refreshing is the only
        // place the three loads are requested.
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        ptr_index_scroll.startRefresh();
    }

    @Override
    protected void bindListener() {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                pairBannerPresenter.loadBanners();
                homePresenter.loadHome();
                noticePresenter.loadNoticed();
            }
        });

        iv_back.setOnClickListener(this);
        index_Image.setOnClickListener(this);
        second_image.setOnClickListener(this);
        third_image.setOnClickListener(this);
        foot_image.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.index_Image:
                // Before the cutoff time parsed here, the tile only shows a toast. After it,
                // serviceInfo opens home entry 0.
                if (System.currentTimeMillis() < AppUtils.parseDateTime("2018-09-20 00:00:00")) {
                    Toast.makeText(context, "稍后即将开放,客官请稍安勿躁", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(context, "稍后即将开放,客官请稍安勿躁000", Toast.LENGTH_SHORT).show();
                    serviceInfo(context,0);
                }
                break;
            case R.id.second_image:
                Toast.makeText(context, context.getResources().getString(R.string.clickhint), Toast.LENGTH_SHORT).show();
                break;
            case R.id.third_image:
                Toast.makeText(context, context.getResources().getString(R.string.clickhint), Toast.LENGTH_SHORT).show();
                break;
            case R.id.foot_image:
                PlaceMainActivity.start(context);
                break;
            default:
                break;
        }

    }

    @Override
    public void dexBannerData(List<DexBannerDatas> list) {
        // Each of the three load callbacks ends the refresh on its own, since all three start from
        // a single pull.
        ptr_index_scroll.finishRefresh(list == null);
        // The URL list is emptied even on failure, but initbanner runs only when at least one
        // banner arrives.
        slideimgs.clear();
        if (list != null && list.size() > 0) {
            ptr_index_scroll.finishRefresh(false);
            for (DexBannerDatas datas : list) {
                slideimgs.add(datas.getPicUrl());
            }
            // Passes the shared slideimgs instance, which the banner keeps as its image list.
            initbanner(slideimgs);
        }
    }

    public void initbanner(final List<String> imageurls) {
        banner.setImages(imageurls);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path is a relative picture URL, and the base shop URL is prefixed to it.
                Glide.with(context).load(ApiUrl.baseShopUrl() + path).into(imageView);
            }
        });
        banner.setIndicatorGravity(6);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });

        banner.start();

    }

    @Override
    public void homeData(List<PairHomeDatas> list) {
        // mList is emptied before refilling, so a failed or empty load leaves serviceInfo with
        // nothing to open.
        ptr_index_scroll.finishRefresh(list == null);
        mList.clear();
        if (list != null && list.size() > 0) {
            ptr_index_scroll.finishRefresh(false);
            mList.addAll(list);
        }

    }

    @Override
    public void noticedData(List<NoticedDatas> list) {
        ptr_index_scroll.finishRefresh(list == null);
        if (list != null) {
            ptr_index_scroll.finishRefresh(false);
            if (list != null && list.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {

                    // Each notice is converted from HTML to plain text, numbered from 1, and
                    // joined with two spaces. For example, notices A and B give "1 . A  2 . B  ".
                    builder.append((i + 1) + " . ").append(Html.fromHtml(list.get(i).getNoticeInfo()).toString()).append("  ");
                }
                tv_marquee_message.setText(builder.toString());


            } else {
                tv_marquee_message.setText("目前暂无公告");
            }
            // A marquee TextView scrolls only while selected, so this starts the notice ticker.
            tv_marquee_message.setSelected(true);
        }
    }


    /**
     * Stores the chosen entry's id and service info in the App singleton's appMode and channel,
     * then opens FixedMainActivity. Only emptiness is checked, so i must also be below
     * mList.size().
     */
    public void serviceInfo(Context con,int i) {
        if(mList.size()>0){
            int id = mList.get(i).getId();
            String serviceInfo = mList.get(i).getServiceInfo();
            App app = App.getInstance();
            app.appMode = id;
            app.channel = serviceInfo;
            FixedMainActivity.start(con);

        }

    }
}
