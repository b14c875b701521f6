/*
 * Shows the mall home screen: a pull-to-refresh view, an image banner, a category grid and a list
 * of columns, each holding a grid of products. The first time the fragment is shown, a refresh
 * starts; each refresh clears the banner lists and asks MallHomePresenter to load data. The
 * presenter's answer arrives in mallhomeData, which fills the banner and sets up the adapters and
 * click targets. Category taps open ShopListActivity with a category id, column rows open it
 * without one, and product taps open ShopDetail with the product id.
 */
package com.branolin.me.module.index.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.branolin.me.base.BaseFragment;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.mall.ColumnDatas;
import com.branolin.me.module.index.presenter.MallHomePresenter;
import com.branolin.me.module.index.view.MallHomeView;
import com.branolin.me.module.mallact.ShopListActivity;
import com.branolin.me.util.mallutil.GlideCircleTransform;
import com.branolin.me.widget.CircleImageView;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.MyListView;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UserBuyFragment extends BaseFragment implements MallHomeView {
    private Banner banner;
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    private MallHomePresenter mallHomePresenter;
    /**
     * Parallel banner lists: the image path at index i has its title at the same index in
     * slidetexts.
     */
    private List<String> slideimgs;
    private List<String> slidetexts;
    /**
     * Set after the first automatic refresh so that later show and hide events do not reload the
     * screen.
     */
    private boolean isLoaded;
    private MyGridView top_gird;
    private MyListView itemlist;

    @Override
    protected void initContentView() {
        setContentView(R.layout.user_buy_fragment);
    }

    @Override
    protected void findViewsId(View v) {
        ptr_index_scroll = (PtrScrollViewLayout) v.findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) v.findViewById(R.id.sv_index_content);
        banner = (Banner) v.findViewById(R.id.banner);
        top_gird = (MyGridView) v.findViewById(R.id.top_gird);
        itemlist = (MyListView) v.findViewById(R.id.itemlist);
        itemlist.setFocusable(false);
    }

    @Override
    protected void initData() {
        slideimgs = new ArrayList<>();
        slidetexts = new ArrayList<>();
        // The lists were just created, so these clears have no effect; refreshes clear them again
        // in bindListener.
        slideimgs.clear();
        slidetexts.clear();
        mallHomePresenter = new MallHomePresenter(this, this, this);
        //设置刷新layout从那个view开始刷新
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        //获取焦点
        ptr_index_scroll.getRootView().requestFocus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The first change to visible starts one automatic refresh. If the fragment is never
        // hidden and shown again, this path does not load anything.
        if (!hidden && !isLoaded) {
            ptr_index_scroll.autoRefresh();
            isLoaded = true;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void bindListener() {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // mallhomeData appends to these lists, so they must be emptied before each load or
                // the banner would repeat earlier images and titles.
                slideimgs.clear();
                slidetexts.clear();
                mallHomePresenter.loadMallHome();
            }
        });
    }


    @Override
    public void mallhomeData(final ColumnDatas data) {
        if (data != null) {
            // With data present, finishRefresh receives false here and again at the end of the
            // method; with null data, only the final call runs, and it receives true.
            ptr_index_scroll.finishRefresh(false);
            if (data.getInformation().size() > 0) {
                // Each Information entry adds one image path and one title, so the two lists stay
                // the same length for the banner.
                for (ColumnDatas.Information information : data.getInformation()) {
                    slideimgs.add(information.getPicUrl());
                    slidetexts.add(information.getPicName());
                }
                initbanner(slideimgs, slidetexts);
            }
            if (data.getColumnInfo().size() > 0) {
                // Every row opens the same ShopListActivity with no extras, whichever column was
                // tapped.
                itemlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, ShopListActivity.class);
                        startActivity(intent);
                    }
                });
                ColumnAdapter columnAdapter = new ColumnAdapter(data.getColumnInfo());
                itemlist.setAdapter(columnAdapter);
                // Must run after setAdapter, since the height is measured from the adapter's rows.
                setListViewHeightBasedOnChildren(itemlist);
            }
            if (data.getCategory().size() > 0) {
                top_gird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, ShopListActivity.class);
                        // The grid position indexes straight into getCategory(), so the adapter
                        // and the click use the same list order.
                        intent.putExtra("categoryid", data.getCategory().get(position).getCategoryId());
                        startActivity(intent);
                    }
                });
                top_gird.setAdapter(new BaseViewHolderAdapter<ColumnDatas.category>(context, data.getCategory(), R.layout.top_gird) {

                    @Override
                    public void convert(ViewHolder holder, ColumnDatas.category category, int index) {
                        final String name = category.getCategoryName();
                        final String imgurl = category.getCategoryImage();
                        // A null name or image path leaves that part of the reused cell unchanged
                        // instead of clearing it.
                        if (null != name) {
                            holder.setText(R.id.tv_item, name);
                        }
                        if (null != imgurl) {
                            CircleImageView imageView = (CircleImageView) holder.getRootView().findViewById(R.id.iv_item);
                            // Category images are prefixed with baseShopUrlP() and cropped to a
                            // circle, whereas banner images use baseShopUrl().
                            Glide.with(UserBuyFragment.this.context).load(ApiUrl.baseShopUrlP() + imgurl).bitmapTransform(new Transformation[]{new GlideCircleTransform(UserBuyFragment.this.context)}).into(imageView);

                        }
                    }
                });
            }
        }
        ptr_index_scroll.finishRefresh(data == null);
    }

    /**
     * Builds and starts the banner from the two parallel lists; the style and gravity constants
     * are passed to the Banner library as they are.
     */
    public void initbanner(List<String> imgs, List<String> texts) {
        //设置图片集合
        banner.setImages(imgs);
        //设置banner样式
        banner.setBannerStyle(5);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner hands each entry from imgs back as path, so every image path is
                // appended to baseShopUrl().
                Glide.with(context).load(ApiUrl.baseShopUrl() + path).into(imageView);
            }
        });
        //设置标题集合（当banner样式有显示title时）
        banner.setIndicatorGravity(6);
        banner.setBannerTitles(texts);
        // Banner taps are received but do nothing.
        banner.setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Adapter for the column list: each row shows a column name above a grid of that column's
     * products.
     */
    public class ColumnAdapter extends BaseAdapter {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row
            // builds a fresh grid and adapter.
            View v = LayoutInflater.from(context).inflate(R.layout.columnitem, null);
            TextView tv = (TextView) v.findViewById(R.id.ColumnName);
            GridView gv = (GridView) v.findViewById(R.id.columngird);
            tv.setText(columns.get(position).getColumnName());
            gv.setAdapter(new ProductAdapter(columns.get(position).getProductInfo()));
            // Captured for the click listener so a tap at gridposition finds the product in this
            // column's own list.
            final List<ColumnDatas.ColumnInfo.ProductInfo> productInfos = columns.get(position).getProductInfo();
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int gridposition, long id) {
                    Intent intent = new Intent(context, ShopDetail.class);
                    intent.putExtra("proId", productInfos.get(gridposition).getProductId());
                    startActivity(intent);
                }
            });
            return v;
        }
    }

    public class ProductAdapter extends BaseAdapter {
        private List<ColumnDatas.ColumnInfo.ProductInfo> products;

        public ProductAdapter(List<ColumnDatas.ColumnInfo.ProductInfo> products) {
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
            // Each product cell is inflated anew and shows a circular image loaded from
            // baseShopUrlP() plus the product's image path, with the product name below it.
            View v = LayoutInflater.from(context).inflate(R.layout.column_gird, null);
            CircleImageView iv_image = (CircleImageView) v.findViewById(R.id.iv_image);
            TextView itemtext = (TextView) v.findViewById(R.id.itemtext);
            Glide.with(context).load(ApiUrl.baseShopUrlP() + products.get(position).getProductImage()).bitmapTransform(new Transformation[]{new GlideCircleTransform(context)}).into(iv_image);
            itemtext.setText(products.get(position).getProductName());
            return v;
        }
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus the dividers between
     * them; it returns early when no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listview) {
        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View item = listAdapter.getView(i, null, listview);
            // A measure spec of 0 means UNSPECIFIED, so each row reports its natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        // Only the gaps between rows get a divider, hence count - 1. For example, three rows of
        // 200 px with a 2 px divider give 600 + 2 × 2 = 604 px.
        params.height = totalHeight + (listview.getDividerHeight() * (listAdapter.getCount() - 1));
        listview.setLayoutParams(params);
    }
}
