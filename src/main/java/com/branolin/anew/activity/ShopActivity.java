/*
 * Shows a shop screen with three parts: a picture carousel fed by the mall-home presenter, a
 * horizontal row of companies, and a pager of product fragments with one tab per category.
 * initData starts the three loads, and their callbacks fill the views whenever each one finishes.
 * A scroll callback keeps a second tab bar pinned over a placeholder bar and enables an arrow once
 * the placeholder reaches the top. Tapping the arrow opens a popup grid of the same categories,
 * which switches the pager. The popup reads the category list stored by the category load, so it
 * only mirrors the pager after that load has succeeded.
 */
package com.branolin.anew.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branolin.anew.adapter.FragmentAdapter;
import com.branolin.anew.adapter.CategoryAdapter;
import com.branolin.anew.bean.CategoryBean;
import com.branolin.anew.bean.CompanyBean;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.fragment.ProductFragment;
import com.branolin.anew.view.CarouselAdapter;
import com.branolin.anew.view.CarouselIndicators;
import com.branolin.anew.view.CarouselViewPager;
import com.branolin.anew.view.CustomScrollView;
import com.branolin.anew.view.CustomViewpager;
import com.branolin.anew.view.IconTextItem;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.mall.ColumnDatas;
import com.branolin.me.module.index.presenter.MallHomePresenter;
import com.branolin.me.module.index.view.MallHomeView;
import com.branolin.net.common.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopActivity extends BaseActivityNew implements View.OnClickListener, MallHomeView {

    /**
     * Placeholder tab bar inside the scrolled content; its top is the threshold that the scroll
     * logic measures against.
     */
    @BindView(R.id.tablayout_holder)
    TabLayout tablayoutHolder;
    @BindView(R.id.viewpager)
    CustomViewpager viewpager;
    /**
     * Second tab bar, moved with translationY so it stays visible; it is linked to the same pager
     * as the placeholder.
     */
    @BindView(R.id.tablayout_real)
    TabLayout tablayoutReal;
    @BindView(R.id.holder_rl)
    RelativeLayout holderRl;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.real_rl)
    RelativeLayout realRl;
    @BindView(R.id.real_title)
    RelativeLayout real_title;
    @BindView(R.id.integral_grad)
    LinearLayout integralGrad;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    /**
     * True only while the scroll offset has reached the placeholder's top; the arrow popup opens
     * only when this is set.
     */
    private boolean isclick = false;
    /**
     * Created on the first showWindow call and reused afterwards.
     */
    private PopupWindow mPopupwinow;
    /**
     * Categories from the last successful category load, read by the popup grid; null until that
     * load succeeds.
     */
    private List<CategoryBean.DataBean> data;
    /**
     * Kept in a field so the one-shot layout listener can unregister itself.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private MallHomePresenter getInforPresenter;
    private ArrayList<Map<String, String>> imageList;

    /**
     * Filled in category order, so index i here, in fragments, in data and in the popup grid all
     * refer to the same category.
     */
    List<String> titles=new ArrayList<>();
    List<Fragment > fragments=new ArrayList<>();
    @Override
    protected void initContentView() {
        setContentView(R.layout.shopdetailtest);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        getInforPresenter = new MallHomePresenter(this, this, this);
        setTitleString("示例店铺");
        // The carousel arrives later through mallhomeData; the two requests below run
        // independently and may complete in either order.
        getInforPresenter.loadMallHome();
        viewpager.resetHeight(this);
        getShopClass();
        getCategory();
    }

    private void getCategory() {

        HashMap<String ,String > maps=new HashMap<>();
        // Sends request code 9 with no parameters; only status id 0 is handled, and any other
        // status leaves the pager empty.
        ShopRetrofitManager.getInstance().request(maps, 9, new StatusCallback() {
            @Override
            public void onStatus(int id, String data) {
                if (id == 0) {
                    CategoryBean categoryBean = JsonUtils.parseObject(data, CategoryBean.class);
                    ShopActivity.this.data=categoryBean.getData();
                    for (int i=0;i<ShopActivity.this.data.size();i++){
                        titles.add(ShopActivity.this.data.get(i).getCategoryName());
                        ProductFragment fragment=ProductFragment.getInstance(ShopActivity.this.data.get(i).getCategoryId(),i);
                        // Each fragment is handed the shared scroll view.
                        fragment.SecurityInfoFragment(scrollView);
                        fragments.add(fragment);

                    }

                    FragmentAdapter fragmentAdapter=new FragmentAdapter(getSupportFragmentManager(),fragments,titles);

                    // Setting the limit to the category count keeps every page alive; with 5
                    // categories, all 5 fragments stay created instead of only the neighbours of
                    // the current page.
                    viewpager.setOffscreenPageLimit(ShopActivity.this.data.size());
                    viewpager.setAdapter(fragmentAdapter);
                    // Linking both tab layouts to one pager keeps their selected tab in sync,
                    // whichever bar is showing.
                    tablayoutReal.setupWithViewPager(viewpager);
                    tablayoutHolder.setupWithViewPager(viewpager);

                }
            }
        });
    }

    private void getShopClass(){
        HashMap<String ,String> maps=new HashMap<String, String>();
        // Sends request code 8; on status 0, one inflated entry per company is appended to the
        // horizontal row.
        ShopRetrofitManager.getInstance().request(maps, 8, new StatusCallback() {
            @Override
            public void onStatus(int id, String data) {
                if (id == 0) {
                    CompanyBean companyBean = JsonUtils.parseObject(data, CompanyBean.class);
                    List<CompanyBean.DataBean> datas = companyBean.getData();
                    for (int i = 0; i < datas.size(); i++) {
                        View shop = View.inflate(getBaseContext(), R.layout.company_grid, null);
                        ImageView shopimage = (ImageView) shop.findViewById(R.id.company_image);
                        TextView shopname = (TextView) shop.findViewById(R.id.company_name);
                        // Logo paths are joined onto the shop base URL before loading.
                        Glide.with(getBaseContext()).load(ApiUrl.baseShopUrl()+datas.get(i).getLogoImg()).into(shopimage);
                        shopname.setText(datas.get(i).getCompanyName());
                        // The company id is stored in the view's tag, and the click handler reads
                        // it back and passes it to StoreDetail as the "id" extra.
                        shop.setTag(datas.get(i).getId());
                        shop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ShopActivity.this, StoreDetail.class);
                                int  tag = (int) view.getTag();
                                intent.putExtra("id", tag);
                                startActivity(intent);
                            }
                        });

                        integralGrad.addView(shop);
                    }
                }
            }
        });


    }

    @Override
    protected void bindListener() {
        // Runs once, after the first layout pass gives holderRl a real top, and then removes
        // itself.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @RequiresApi(api = 16)
            @Override
            public void onGlobalLayout() {
                int maxTop = AppUtils.getScreenHeight(ShopActivity.this) - AppUtils.getStatusBarHeightByResource(ShopActivity.this) - holderRl.getHeight() - 48;
                // Places the real tab bar exactly over the placeholder, and hides the arrow until
                // scrolling reveals it.
                realRl.setTranslationY(holderRl.getTop());
                Log.i("zzz", "初始化----" + holderRl.getTop());
                realRl.setVisibility(View.VISIBLE);
                arrow.setAlpha(0f);
                viewpager.getViewTreeObserver().removeOnGlobalLayoutListener(listener);

            }
        };
        viewpager.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        scrollView.setCallbacks(new CustomScrollView.ScrollCallbacks() {
            @Override
            public void onScrolled(int l, int y, int oldl, int oldy) {
                // The real bar stays at the placeholder's top until the offset passes it, then
                // follows the offset: with a holder top of 600, y 200 gives 600 and y 900 gives
                // 900.
                int i = Math.max(y, holderRl.getTop());
                Log.i("DDDD","y--"+y+"---getTop--"+holderRl.getTop());
                realRl.setTranslationY(i);

                // Measures progress toward the placeholder. With a top of 600, y 300 gives 0.5, so
                // the arrow is half visible and not clickable; y 600 or more gives at least 1 and
                // enables it. A top of 0 yields Infinity or NaN, and both take the else branch.
                float alpha = (float) y / holderRl.getTop();

                       // App's hasUpdate flag is set to the same state as isclick in both
                       // branches.
                       if (alpha<1){
                           arrow.setAlpha(alpha);
                           isclick = false;
                           ((App) getApplication()).setHasUpdate(false);
                       }else {
                           Log.i("DDDD","y------------------------------------------------------------------------------------");
                           ((App) getApplication()).setHasUpdate(true);
                           isclick = true;
                       }
            }

            @Override
            public void onBottomReached() {
                Log.i("ghhghg", "y-----" + tablayoutHolder.getTop()+"回调");

            }
        });

        arrow.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow:
                // Taps are ignored until the scroll has reached the placeholder; the icon switches
                // to arrow_down while the popup is open.
                if (isclick) {
                    arrow.setImageResource(R.mipmap.arrow_down);
                    showWindow();
                }
                break;
        }
    }

    private void showWindow() {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shopclass, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);

        // The grid lists the same categories in the same order as the pager, so item position i
        // maps directly to page i.
        gridView.setAdapter(new CategoryAdapter(this, data));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mPopupwinow.dismiss();
                viewpager.setCurrentItem(i,true);
            }
        });
        if (mPopupwinow == null) {
            // Focusable, so the popup takes touches and the back key; the transparent background
            // is what lets a touch outside dismiss it.
            mPopupwinow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupwinow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // Drops the popup below the title row, offset 3 pixels to the right.
        mPopupwinow.showAsDropDown(real_title, 3, 0);
        // Every dismissal, whether by an item tap or an outside touch, restores the arrow_up icon.
        mPopupwinow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrow.setImageResource(R.mipmap.arrow_up);
            }
        });
    }


    /**
     * Clears App's hasUpdate flag so it does not stay set after this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        ((App) getApplication()).setHasUpdate(false);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Presenter callback: turns each information entry into a map holding a full image URL and a
     * name. The carousel is built only when there is at least one entry; null data leaves it
     * untouched.
     */
    @Override
    public void mallhomeData(ColumnDatas columnData) {
        if (columnData != null) {
            imageList = new ArrayList<>();
            if (columnData.getInformation().size() > 0) {
                for (ColumnDatas.Information information : columnData.getInformation()) {
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("imageUrl", ApiUrl.baseShopUrl() + information.getPicUrl());
                    maps.put("picname", information.getPicName());
                    imageList.add(maps);
                }

                createCarousel(imageList);
            }
        }

    }

    /**
     * The carousel views are looked up directly, not through the bound fields.
     */
    private void createCarousel(ArrayList<Map<String, String>> urls) {
        CarouselViewPager carouselViewPager = (CarouselViewPager) findViewById(R.id.carouselViewPager);
        CarouselIndicators carouselIndicators = (CarouselIndicators) findViewById(R.id.carouselIndicators);
        // text view showing the current picture's name
        TextView picname = (TextView) findViewById(R.id.picname);
        // The indicators receive both the name text view and the map list.
        carouselIndicators.setData(picname, urls);

        ArrayList<IconTextItem> iconItems = new ArrayList<IconTextItem>();

        if (urls != null && urls.size() != 0) {
            for (int i = 0; i < urls.size(); i++) {
                String url = String.valueOf(urls.get(i).get("imageUrl"));
                IconTextItem item = new IconTextItem(url);
                // Each item gets a click listener that does nothing.
                item.setClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
                iconItems.add(item);
            }
        }

        CarouselAdapter adapter = new CarouselAdapter(iconItems, getBaseContext());
        carouselViewPager.setAdapter(adapter);
        carouselViewPager.setPageChangeCall(false, carouselIndicators);
        // Starts the pager's timer only after the adapter and indicators are in place.
        carouselViewPager.goTimer();
    }
}
