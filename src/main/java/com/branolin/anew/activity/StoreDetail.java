/*
 * Shows one store's page: a header with logo, name, description and a five-star level, above a
 * grid of the store's products that loads page by page. getData sends the store id from the
 * launching intent and the current page index. Each successful reply refills the header and
 * appends the returned products to AllproductList, which backs both the grid adapter and item
 * clicks. A load runs once from initData, and again when the grid goes idle on its last item or
 * the custom scroll view reports its bottom. bindListener places a floating bar, tablayoutReal,
 * over a placeholder and keeps it pinned while scrolling.
 */
package com.branolin.anew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branolin.anew.adapter.StoreProductAdapter;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.CompanyBean;
import com.branolin.anew.bean.StoreBean;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.anew.view.CustomScrollView;
import com.branolin.me.R;
import com.branolin.me.config.ApiUrl;
import com.branolin.net.common.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商家
 */

public class StoreDetail extends BaseActivityNew {
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.jianjie)
    TextView jianjie;
    @BindView(R.id.mygridview)
    GridView mygridview;
    @BindView(R.id.star_1)
    ImageView star1;
    @BindView(R.id.star_2)
    ImageView star2;
    @BindView(R.id.star_3)
    ImageView star3;
    @BindView(R.id.star_4)
    ImageView star4;
    @BindView(R.id.star_5)
    ImageView star5;
    @BindView(R.id.tablayout_holder)
    LinearLayout tablayoutHolder;

    @BindView(R.id.tablayout_real)
    LinearLayout tablayoutReal;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    /**
     * Kept in a field so the anonymous listener can pass itself by reference when it removes
     * itself from the grid's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * The five star views in left-to-right order, added in initData; setstar indexes into this
     * list, so all five must be in it before the first reply arrives.
     */
    private List<ImageView> imageViews = new ArrayList<>();


    @Override
    protected void initContentView() {
        setContentView(R.layout.storedetail);
        ButterKnife.bind(this);
    }


    private StoreProductAdapter adapter;
    /**
     * Zero-based page index sent as pageIndex. It advances only after a page comes back with at
     * least one product, so an empty page is requested again on the next trigger.
     */
    private int currentIndex = 0;
    /**
     * Set just before a request is sent and cleared in its callback whatever the status code;
     * getData returns early while it is set, dropping overlapping triggers.
     */
    private boolean isLoading = false;
    /**
     * Every product received so far, in page order; grid positions index straight into it for item
     * clicks.
     */
    private List<StoreBean.DataBean.ProductListBean> AllproductList = new ArrayList<>();
    int getLastVisiblePosition = 0, lastVisiblePositionY = 0;

    @Override
    protected void initData() {
        setTitleString("商家");
        imageViews.add(star1);
        imageViews.add(star2);
        imageViews.add(star3);
        imageViews.add(star4);
        imageViews.add(star5);

        mygridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (view.getChildAt(0).getTop() == 0) {
                    // 已经滚动到最上面了
                }
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    // 判断是否滚动到顶部
                    if ((view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0)) {
                        //GridView滑至顶部
                    } else if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        //GridView至底部

                        Log.d("DDDDDD", "到底了 ");
                        getData();
                    }

                    getLastVisiblePosition = 0;
                    lastVisiblePositionY = 0;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getChildCount() > 0) {
                    view.getChildAt(0).getTop();
                }
            }

        });
        // The clicked position is used directly as an index into AllproductList, the list handed
        // to the adapter, and its product id goes to the detail screen as "proId".
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StoreDetail.this, ShopDetail.class);
                intent.putExtra("proId", AllproductList.get(position).getProductId());
                startActivity(intent);
            }
        });
        // Requests the first page; later pages come only from the two scroll listeners.
        getData();
    }

    /**
     * Sends companyId, order, sort and pageIndex to ShopRetrofitManager with request code 11. A
     * missing "id" extra becomes companyId "-1". For example, the third call after two non-empty
     * pages sends pageIndex "2".
     */
    private void getData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        int id = getIntent().getIntExtra("id", -1);

        Log.i("GGGGGG", id + "---");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("companyId", "" + id);
        paramsMap.put("order", " ");
        paramsMap.put("sort", "0");
        paramsMap.put("pageIndex", "" + currentIndex);
        ShopRetrofitManager.getInstance().request(paramsMap, 11, new StatusCallback() {
            @Override
            public void onStatus(int stateCode, final String data) {
                // Cleared before the status check, so a failed request does not block later loads.
                isLoading = false;
                if (stateCode == 0) {

                    StoreBean storeBean = JsonUtils.parseObject(data, StoreBean.class);
                    StoreBean.DataBean mdata = storeBean.getData();
                    int pageSize = storeBean.getTotalCount();
                    CompanyBean.DataBean mallCompany = mdata.getMallCompany();
                    String companyName = mallCompany.getCompanyName();
                    String description = mallCompany.getDescription();

                    // The header is rewritten from mallCompany on every successful page, not only
                    // the first.
                    jianjie.setText(description);

                    Glide.with(StoreDetail.this).load(ApiUrl.baseShopUrl() + mallCompany.getLogoImg()).into(imageview);
                    storeName.setText(companyName);

                    int level = mallCompany.getLevel();
                    setstar(level);

                    List<StoreBean.DataBean.ProductListBean> productList = mdata.getProductList();
                    Log.d("DDDDDD", "到顶了 " + productList.size());
                    // The adapter is created on the first non-empty page; later pages only append
                    // and notify. While replies stay empty, the grid has no adapter and
                    // currentIndex stays put.
                    if (productList.size() > 0) {

                        AllproductList.addAll(productList);
                        currentIndex++;
                        if (adapter == null) {
                            adapter = new StoreProductAdapter(StoreDetail.this, AllproductList);
                            mygridview.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    }

                }
            }
        });
    }

    /**
     * Fills the first level stars and clears the rest. Level 3 fills indexes 0 to 2 and clears 3
     * and 4. Level 0 or below clears all five, and level 5 or above fills all five.
     */
    private void setstar(int level) {
        for (int i = 0; i < 5; i++) {
            if (i < level) {
                imageViews.get(i).setImageResource(R.mipmap.five_star);
            } else {
                imageViews.get(i).setImageResource(R.mipmap.five_star_un);
            }
        }
    }


    @Override
    protected void bindListener() {
        // Runs once after the first layout and removes itself; it only logs the placeholder's top.
        tablayoutHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tablayoutHolder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Log.i("zzz", "初始化-测试1---" + tablayoutHolder.getTop());
            }


        });
        // After the grid's first layout, moves the floating bar to the placeholder's top, shows
        // it, and unregisters so later layouts do not reset it.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = 16)
            @Override
            public void onGlobalLayout() {
                int mGvmWidth = AppUtils.getScreenHeight(StoreDetail.this) - AppUtils.getStatusBarHeightByResource(StoreDetail.this) - tablayoutHolder.getHeight() - 48;
                tablayoutReal.setTranslationY(tablayoutHolder.getTop());
                Log.i("zzz", "初始化----" + tablayoutHolder.getTop());
                tablayoutReal.setVisibility(View.VISIBLE);
                mygridview.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
        mygridview.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        scrollView.setCallbacks(new CustomScrollView.ScrollCallbacks() {
            @Override
            public void onScrolled(int l, int y, int oldX, int oldY) {
                //滚出了界面 要悬停在最顶上
                int setCurrentPage = Math.max(y, tablayoutHolder.getTop());
                Log.i("zzz", "y--" + y + "---" + tablayoutHolder.getTop() + "setCurrentPage" + setCurrentPage);
                tablayoutReal.setTranslationY(setCurrentPage);

            }

            @Override
            public void onBottomReached() {
                Log.i("ghhghg", "y-----" + tablayoutHolder.getTop() + "回调");
                // A second paging trigger alongside the grid's own; the isLoading check in getData
                // keeps the two from sending overlapping requests.
                getData();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
