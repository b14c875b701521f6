/*
 * Shows a paged, pull-to-refresh list of news items and opens a tapped item's page in a web view.
 * initData builds the adapter over the shared data list, wires the refresh layout and asks
 * HomePresenter for page 0. Pulling down resets page to 0 and clears data, and loading more
 * advances page. Results come back through setNewsData, which appends them and redraws the list.
 * Of the HomeView callbacks, only setNewsData does anything; the others are empty.
 */
package com.branolin.me.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.adapter.base.holder.BaseViewHolderAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.entity.HomeMessageData;
import com.branolin.me.model.entity.HomeNewsData;
import com.branolin.me.model.entity.HomeSceneryData;
import com.branolin.me.model.entity.HomeSigninData;
import com.branolin.me.model.entity.IndexData;
import com.branolin.me.model.entity.ShareInfo;
import com.branolin.me.module.index.presenter.HomePresenter;
import com.branolin.me.module.index.view.HomeView;
import com.branolin.me.module.repair.mend.SkipWebView;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, HomeView{
    @BindView(R.id.list)
    ListView mListView;
    private String id;
    private BaseViewHolderAdapter<HomeNewsData.DataBean> mAdapter;
    @BindView(R.id.lv)
    BGARefreshLayout lv;
    /**
     * Zero-based page index sent to loadNewsPage. It starts at 0, grows by one on each load-more
     * and returns to 0 on refresh.
     */
    private int page = 0;
    private HomePresenter mPresenter;
    /**
     * Backing list shared with mAdapter and read by position in the item click listener. Rows
     * enter it only through setNewsData.
     */
    private List<HomeNewsData.DataBean> data = new ArrayList<>();

    /**
     * Takes no extras, so what the screen shows depends only on the presenter's news pages.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context,NewsListActivity.class));
    }

    @Override
    protected void initContentView() {
        // Reuses the past-records layout, which provides the list and lv views. bind must follow
        // setContentView so those views exist when it looks them up.
        setContentView(R.layout.activity_past_records);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewsId() {

    }

    @Override
    protected void initData() {
        navigationbar.setTitle("示例新闻");
        // initList needs mListView, which initContentView binds. The adapter exists before any
        // data arrives, so setNewsData can always notify it.
        initList();
        lv.setDelegate(this);
        // The true argument enables the load-more footer; onBGARefreshLayoutBeginLoadingMore is
        // reached only through that footer.
        lv.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        // The refresh callbacks call mPresenter, so they depend on initData having created it
        // first.
        mPresenter = new HomePresenter(this, this, this);
        mPresenter.loadNewsPage(page);
    }

    @Override
    protected void bindListener() {

    }

    public void initList(){
        // Each row shows author, title and creation time. Row views are recycled, so every branch
        // below sets the visibility of the image views it uses rather than relying on their
        // earlier state.
        mAdapter = new BaseViewHolderAdapter<HomeNewsData.DataBean>(context, data, R.layout.item_home_news2) {
            @Override
            public void convert(ViewHolder holder, HomeNewsData.DataBean item, int position) {
                holder.setText(R.id.name, item.getAuthor())
                        .setText(R.id.content, item.getTitle())
                        .setText(R.id.time, item.getCreateTime());
                // titleImg must be non-null. Its comma-separated paths choose the layout: "a.jpg"
                // shows one large image, "a.jpg,b.jpg" two small ones. An empty value hides both
                // image areas; more than three paths changes no visibility and loads nothing.
                if (!item.getTitleImg().equals("")) {
                    String[] split = item.getTitleImg().split(",");
                    if (split.length == 1) {
                        holder.setVisibility(R.id.ll_img, View.GONE);
                        holder.setVisibility(R.id.img, View.VISIBLE);
                        // Image paths are relative and are joined to ApiUrl.baseShopUrlP(). The
                        // defaultpic placeholder shows until Glide finishes loading.
                        Glide.with(context).load(ApiUrl.baseShopUrlP() + split[0]).placeholder(R.mipmap.defaultpic).into((ImageView) holder.findView(R.id.img));
                    }
                    if (split.length == 2) {
                        holder.setVisibility(R.id.ll_img, View.VISIBLE);
                        holder.setVisibility(R.id.img, View.GONE);
                        // img_3 is hidden here so a recycled row cannot keep the third image of an
                        // earlier three-image item.
                        holder.setVisibility(R.id.img_3, View.GONE);
                        Glide.with(context).load(ApiUrl.baseShopUrlP() + split[0]).placeholder(R.mipmap.defaultpic).into((ImageView) holder.findView(R.id.img_1));
                        Glide.with(context).load(ApiUrl.baseShopUrlP() + split[1]).placeholder(R.mipmap.defaultpic).into((ImageView) holder.findView(R.id.img_2));
                    }
                    if (split.length == 3) {
                        holder.setVisibility(R.id.ll_img, View.VISIBLE);
                        holder.setVisibility(R.id.img, View.GONE);
                        // With "a.jpg,b.jpg,c.jpg", a goes into img_1, b into img_2 and c into
                        // img_3, and the single large img stays hidden.
                        holder.setVisibility(R.id.img_3, View.VISIBLE);
                        Glide.with(context).load(ApiUrl.baseShopUrlP() + split[0]).placeholder(R.mipmap.defaultpic).into((ImageView) holder.findView(R.id.img_1));
                        Glide.with(context).load(ApiUrl.baseShopUrlP() + split[1]).placeholder(R.mipmap.defaultpic).into((ImageView) holder.findView(R.id.img_2));
                        Glide.with(context).load(ApiUrl.baseShopUrlP() + split[2]).placeholder(R.mipmap.defaultpic).into((ImageView) holder.findView(R.id.img_3));
                    }
                } else {
                    holder.setVisibility(R.id.ll_img, View.GONE);
                    holder.setVisibility(R.id.img, View.GONE);
                }

            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The share image is the first titleImg path. For an empty titleImg, split returns
                // one empty element, so the image URL is the base URL alone.
                String[] split = data.get(position).getTitleImg().split(",");
                ShareInfo shareInfo = new ShareInfo(data.get(position).getTitle(),
                        data.get(position).getRemark(),
                        ApiUrl.baseShopUrlP() + split[0],
                        data.get(position).getNewsUrl());
                // newsUrl is both the page the web view opens and the link carried in the share
                // info.
                SkipWebView.start(context, data.get(position).getNewsUrl(),1,shareInfo);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Results are only ever appended, so the list is emptied first. page is reset, so a
        // refresh reloads from the first page.
        page = 0;
        data.clear();
        mPresenter.loadNewsPage(page);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page advances before the request, so the first load-more asks for page 1 after the
        // initial page 0.
        page ++;
        mPresenter.loadNewsPage(page);
        // Returning true tells BGARefreshLayout that a load has started, so it keeps its
        // loading-more indicator until endLoadingMore is called.
        return true;
    }

    @Override
    public void resultIndexData(IndexData init) {

    }

    @Override
    public void setSceneryData(List<HomeSceneryData.DataBean> sceneryDatas) {

    }

    @Override
    public void setSigninData(HomeSigninData.DataBean signinData) {

    }

    @Override
    public void setMessageData(List<HomeMessageData.DataBean> messageData) {

    }

    @Override
    public void setNewsData(List<HomeNewsData.DataBean> newsData) {
        // Both indicators are stopped because this one callback serves the initial load, refresh
        // and load-more alike.
        lv.endRefreshing();
        lv.endLoadingMore();
        // Results are appended. After a refresh, data was already cleared, so page 0 becomes the
        // whole list; after a load-more, the new page follows the earlier rows.
        data.addAll(newsData);
        mAdapter.notifyDataSetChanged();
        System.out.println("--------------------- size : "+data.size());
        System.out.println("--------------------- size : "+data.toString());
    }
}
