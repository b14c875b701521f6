/*
 * Builds the mall home screen: an image banner, a category grid and a list of product columns,
 * each column holding its own product grid. initData creates the MallHomePresenter and calls
 * autoRefresh on the pull-to-refresh layout; the refresh listener clears the banner lists and asks
 * the presenter to load, and the result arrives in mallhomeData. mallhomeData fills each section
 * only when its list has entries, then setListViewHeightBasedOnChildren sizes the column list to
 * all its rows inside the outer scroll view. Tapping a category opens ShopListActivity with the
 * category id, and tapping a product opens ShopDetail with the product id.
 */
package com.branolin.me.module.mallact;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.branolin.anew.activity.ShopDetail;
import com.branolin.me.R;
import com.branolin.me.adapter.base.holder.BaseViewHolderAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.mall.ColumnDatas;
import com.branolin.me.model.mall.ColumnDatas.ColumnInfo.ProductInfo;
import com.branolin.me.model.mall.ColumnDatas.Information;
import com.branolin.me.model.mall.ColumnDatas.category;
import com.branolin.me.module.index.presenter.MallHomePresenter;
import com.branolin.me.module.index.view.MallHomeView;
import com.branolin.me.util.mallutil.GlideCircleTransform;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.MyListView;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopIndexActivity extends BaseActivity implements View.OnClickListener, MallHomeView {

    private Banner banner;
    private MyGridView top_gird;
    /**
     * Image paths and titles are parallel lists: the i-th title belongs to the i-th image, both
     * come from the same Information entries and they are cleared together.
     */
    private List<String> slideimgs;
    private List<String> slidetexts;
    private MallHomePresenter getInforPresenter;
    private MyListView itemlist;

    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    private boolean isLoaded;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShopIndexActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.user_buy_fragment);
    }

    @Override
    protected void findViewsId() {
        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
        banner = (Banner) findViewById(R.id.banner);
        top_gird = (MyGridView) findViewById(R.id.top_gird);
        itemlist = (MyListView) findViewById(R.id.itemlist);
        itemlist.setFocusable(false);

    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.qlsc));
        slideimgs = new ArrayList<>();
        slidetexts = new ArrayList<>();
        slideimgs.clear();
        slidetexts.clear();
        getInforPresenter = new MallHomePresenter(this, this, this);
        ptr_index_scroll.setTargetView(sv_index_content);
        View view = ptr_index_scroll.getRootView();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        ptr_index_scroll.autoRefresh();
    }

    @Override
    protected void bindListener() {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Both banner lists are cleared before loading because mallhomeData appends to
                // them; without this a second refresh would repeat every slide.
                slideimgs.clear();
                slidetexts.clear();
                getInforPresenter.loadMallHome();
            }

        });
    }

    @Override
    public void mallhomeData(final ColumnDatas data) {
        // With null data the whole block is skipped and only the final finishRefresh runs, with
        // true; with data, finishRefresh(false) is called here and again at the end.
        if (data != null) {

            ptr_index_scroll.finishRefresh(false);

            // An empty list leaves its section untouched, so earlier content from a previous load
            // stays on screen.
            if (data.getInformation().size() > 0) {
                for (Information info : data.getInformation()) {
                    slideimgs.add(info.getPicUrl());
                    slidetexts.add(info.getPicName());
                }
                initbanner(slideimgs, slidetexts);
            }

            if (data.getColumnInfo().size() > 0) {
                itemlist.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });

                ColumnAdapter adapter = new ColumnAdapter(data.getColumnInfo());
                itemlist.setAdapter(adapter);
                // Measuring needs the adapter, so the height is set only after setAdapter.
                this.setListViewHeightBasedOnChildren(itemlist);
            }

            if (data.getCategory().size() > 0) {
                top_gird.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // The tapped category is read by position from the same list the grid
                        // adapter shows, and its id goes out as "categoryid", the extra
                        // ShopListActivity reads.
                        Intent intent = new Intent(context, ShopListActivity.class);
                        category tc = data.getCategory().get(arg2);
                        intent.putExtra("categoryid", tc.getCategoryId());
                        startActivity(intent);
                    }
                });

                top_gird.setAdapter(new BaseViewHolderAdapter<ColumnDatas.category>(context, data.getCategory(), R.layout.top_gird) {
                    @Override
                    public void convert(ViewHolder helper, category item, int position) {
                        String tname = item.getCategoryName();
                        String turl = item.getCategoryImage();
                        if (tname != null) {
                            helper.setText(R.id.tv_item, tname);
                        }
                        if (turl != null) {
                            ImageView iv_item = (ImageView) helper.getRootView().findViewById(R.id.iv_item);
                            // Category icons are drawn circular through GlideCircleTransform, and
                            // their path is appended to baseShopUrlP, while banner images use
                            // baseShopUrl.
                            Glide.with(ShopIndexActivity.this.context).load(ApiUrl.baseShopUrlP() + turl)
                                    .bitmapTransform(new Transformation[]{new GlideCircleTransform(ShopIndexActivity.this.context)}).into(iv_item);
                        }
                    }
                });

            }
        }
        ptr_index_scroll.finishRefresh(data == null);
    }

    /**
     * Hands the paths and titles to the banner, whose image loader appends each path to
     * baseShopUrl before loading it with Glide; start is called last, after images, loader and
     * titles are all set.
     */
    public void initbanner(List<String> slideimgs, List<String> slidetexts) {
        banner.setImages(slideimgs);
        banner.setBannerStyle(5);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(ApiUrl.baseShopUrl() + path).into(imageView);
            }
        });
        banner.setIndicatorGravity(6);
        banner.setBannerTitles(slidetexts);
        banner.setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        banner.start();
    }

    /**
     * 上下热门填充
     */

    public class ProductAdapter extends BaseAdapter {
        /**
         * Products of one column, shown in that column's grid; item ids are simply the positions.
         */
        private List<ProductInfo> products;

        public ProductAdapter(List<ProductInfo> products) {
            this.products = products;
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(context).inflate(R.layout.hot_item, null);
            ImageView hotImg = (ImageView) view.findViewById(R.id.hotImg);
            TextView hotname = (TextView) view.findViewById(R.id.hotname);
            TextView hotprice = (TextView) view.findViewById(R.id.hotprice);

            Glide.with(context).load(ApiUrl.baseShopUrlP() + products.get(position).getProductImage()).into(hotImg);
            hotname.setText(products.get(position).getProductName());
            hotprice.setText("¥" + products.get(position).getProductPrice());
            return view;
        }
    }

    /**
     * 中间填充填充
     */

    public class ColumnAdapter extends BaseAdapter {

        /**
         * Columns from one home load; each becomes a row with a title and its own product grid.
         */
        List<ColumnDatas.ColumnInfo> columns;

        public ColumnAdapter(List<ColumnDatas.ColumnInfo> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {

            return columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.columnitem, null);
            TextView columnname = (TextView) v.findViewById(R.id.ColumnName);
            MyGridView gird = (MyGridView) v.findViewById(R.id.columngird);
            columnname.setText(columns.get(position).getColumnName());
            gird.setAdapter(new ProductAdapter(columns.get(position).getProductInfo()));
            final List<ProductInfo> productList = columns.get(position).getProductInfo();
            gird.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Intent intent = new Intent(context, ShopDetail.class);
                    intent.putExtra("proId", productList.get(arg2).getProductId());
                    startActivity(intent);
                }
            });

            return v;
        }
    }

    /**
     * 设置ListView的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the current height is kept.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both measure specs means unspecified, so each row reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows plus the gaps between them: three rows of 100 px with 2 px dividers give 300 + 2 ×
        // 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


}
