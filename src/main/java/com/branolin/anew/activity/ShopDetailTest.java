/*
 * Builds a mall screen inside a custom scroll view. Its parts are a banner carousel filled from
 * the presenter's mallhomeData callback, a row of company logos from one shop request, and a pager
 * with one product fragment per category from another request. Two tab strips share that pager.
 * realRl holds one of the strips and is moved on every scroll so it stays at holderRl's top until
 * the scroll passes it, then follows the scroll offset. The offset also sets the arrow's opacity
 * and isclick; once isclick is true, the arrow opens a popup grid of the categories stored by
 * getCategory, and a pick jumps the pager to the same index.
 */
package com.branolin.anew.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import com.branolin.anew.adapter.CategoryAdapter;
import com.branolin.anew.adapter.FragmentAdapter;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.CategoryBean;
import com.branolin.anew.bean.CompanyBean;
import com.branolin.anew.fragment.ProductFragmentTest;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.net.ShopRetrofitManager;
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

public class ShopDetailTest extends BaseActivityNew implements View.OnClickListener, MallHomeView {


    /**
     * tablayoutHolder and tablayoutReal are both attached to the same pager in getCategory, so
     * selecting a tab in either one moves the other.
     */
    @BindView(R.id.tablayout_holder)
    TabLayout tablayoutHolder;

    @BindView(R.id.viewpager)
    CustomViewpager viewpager;
    @BindView(R.id.tablayout_real)
    TabLayout tablayoutReal;
    @BindView(R.id.holder_rl)
    RelativeLayout holderRl;
    private String[] tabTxt = new String[]{"客厅", "卧室", "餐厅", "书房", "阳台", "儿童房",};
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.real_rl)
    RelativeLayout realRl;
    @BindView(R.id.real_title)
    RelativeLayout real_title;
    @BindView(R.id.integral_grad)
    LinearLayout integralGrad;
    /**
     * True only while the scroll offset has reached holderRl's top; onClick ignores the arrow
     * until then.
     */
    private boolean isclick = false;
    private PopupWindow mPopupwinow;
    /**
     * Kept in a field so the global layout callback can remove itself after its first run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private ArrayList<Map<String, String>> imageList;
    private MallHomePresenter getInforPresenter;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;

    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Categories in the same order as the pager pages; showWindow hands this list to the popup
     * grid, so grid position i opens page i.
     */
    private List<CategoryBean.DataBean> data;

    @Override
    protected void initContentView() {
        setContentView(R.layout.shopdetailtest);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The presenter's result arrives through mallhomeData, which builds the carousel; the two
        // shop requests fill the logo row and the pager when their callbacks run.
        getInforPresenter = new MallHomePresenter(this, this, this);
        setTitleString("钱联商城");
        getInforPresenter.loadMallHome();
        viewpager.resetHeight(this);
        getShopClass();
        getCategory();
    }

    private void getCategory() {
        HashMap<String, Object> map = new HashMap<>();
        ShopRetrofitManager.getInstance().request(map, 9, new StatusCallback() {
            @Override
            public void onStatus(int code, String json) {
                // A non-zero code leaves the tabs and pages empty, and the data field stays null.
                if (code != 0) {
                } else {
                    CategoryBean categoryBean = JsonUtils.parseObject(json, CategoryBean.class);
                    data = categoryBean.getData();

                    // One fragment per category, built from the category id and its position, and
                    // each fragment is given the shared scroll view. titles and fragments are
                    // appended without clearing, and initData is this method's only caller.
                    for (int i = 0; i < data.size(); i++) {
                        titles.add(data.get(i).getCategoryName());
                        ProductFragmentTest productFragmentTest = ProductFragmentTest.getInstance(data.get(i).getCategoryId(), i);
                        productFragmentTest.SecurityInfoFragment(scrollView);
                        fragments.add(productFragmentTest);
                    }
                    FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
                    // An offscreen limit equal to the category count keeps every page alive once
                    // created: with 6 categories all 6 fragments stay attached, not only the
                    // neighbours of the current page.
                    viewpager.setOffscreenPageLimit(data.size());
                    viewpager.setAdapter(fragmentAdapter);
                    // Both strips are bound to one pager, so they show the same titles and the
                    // same selection.
                    tablayoutReal.setupWithViewPager(viewpager);
                    tablayoutHolder.setupWithViewPager(viewpager);
                }
            }

        });
    }

    private void getShopClass() {
        HashMap<String, Object> map = new HashMap<>();
        ShopRetrofitManager.getInstance().request(map, 8, new StatusCallback() {

            @Override
            public void onStatus(int code, String json) {
                if (code != 0) {
                } else {
                    CompanyBean companyBean = JsonUtils.parseObject(json, CompanyBean.class);
                    // This local list shadows the category field, so the logo data never replaces
                    // what showWindow reads.
                    List<CompanyBean.DataBean> data = companyBean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        // One inflated row per company, appended to integralGrad in response
                        // order; the logo URL is the shop base URL followed by the relative logo
                        // path.
                        View inflate = View.inflate(getBaseContext(), R.layout.company_grid, null);
                        ImageView square_imageView = (ImageView) inflate.findViewById(R.id.company_image);
                        TextView textView = (TextView) inflate.findViewById(R.id.company_name);
                        Glide.with(getBaseContext())
                                .load(ApiUrl.baseShopUrl() + data.get(i).getLogoImg())
                                .into(square_imageView);
                        textView.setText(data.get(i).getCompanyName());
                        integralGrad.addView(inflate);
                    }
                }
            }

        });
    }

    @Override
    protected void bindListener() {
        // Runs after the first layout has given holderRl a real position: it moves realRl to
        // holderRl's top, makes it visible and starts the arrow fully transparent.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                int bannerHeight = AppUtils.getScreenHeight(ShopDetailTest.this) - AppUtils.getStatusBarHeightByResource(ShopDetailTest.this) - holderRl.getHeight() - 48;
                int top = holderRl.getTop();
                realRl.setTranslationY(top);
                Log.i("zzz", "初始化----" + holderRl.getTop());
                realRl.setVisibility(View.VISIBLE);
                arrow.setAlpha(0f);
                // Removing itself stops this positioning from repeating on later layouts; the
                // removal call needs API 16, which is why the method carries the annotation.
                viewpager.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
        viewpager.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        scrollView.setCallbacks(new CustomScrollView.ScrollCallbacks() {
            @Override
            public void onScrolled(int l, int y, int oldl, int oldt) {
                // The translation is the larger of the scroll offset and holderRl's top: with a
                // top of 300, y 150 keeps realRl at 300, while y 400 moves it to 400 so it travels
                // with the scroll.
                int v1 = Math.max(y, holderRl.getTop());
                Log.i("DDDD", "y--" + y + "---getTop--" + holderRl.getTop());
                realRl.setTranslationY(v1);
                // e is the progress toward holderRl. With y 150 and top 300 it is 0.5, giving a
                // half-faded arrow that can't be clicked; y 400 gives about 1.33 and takes the
                // else branch. A top of 0 makes the float division Infinity or NaN, and both fail
                // e < 1.
                float e = (float) y / holderRl.getTop();
                if (e < 1) {

                    arrow.setAlpha(e);
                    // The application's hasUpdate flag is set to the same value as isclick in both
                    // branches.
                    isclick = false;
                    ((App) getApplication()).setHasUpdate(false);
                } else {
                    Log.i("DDDD", "y------------------------------------------------------------------------------------");
                    arrow.setAlpha(1f);
                    ((App) getApplication()).setHasUpdate(true);
                    isclick = true;
                }

            }

            @Override
            public void onBottomReached() {
                Log.i("ghhghg", "y-----" + tablayoutHolder.getTop() + "回调");

            }
        });

        arrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the popup only once the arrow is active; the down arrow set here is switched
            // back to up by the popup's dismiss listener.
            case R.id.arrow:
                if (isclick) {
                    arrow.setImageResource(R.mipmap.arrow_down);
                    showWindow();
                }
                break;
        }
    }


    private void showWindow() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.shopclass, null);
        GridView gridView = (GridView) contentView.findViewById (R.id.gridview);
        gridView.setAdapter(new CategoryAdapter(ShopDetailTest.this,data));
        // Picking a category closes the popup and smooth-scrolls the pager to the same index.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                mPopupwinow.dismiss();
                viewpager.setCurrentItem(i,true);

            }
        });
        // The popup window is created on the first call and reused after that.
        if (mPopupwinow == null) {
            mPopupwinow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The popup is focusable and has a transparent background, so a touch outside it
            // dismisses it and fires the listener below.
            mPopupwinow.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Shown just under real_title, shifted 3 pixels to the right.
        mPopupwinow.showAsDropDown(real_title, 3, 0);
        mPopupwinow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrow.setImageResource(R.mipmap.arrow_up);
            }
        });
    }

    /**
     * Clears the application's hasUpdate flag, which onScrolled may have left set to true.
     */
    @Override
    protected void onDestroy() {
        ((App) getApplication()).setHasUpdate(false);
        super.onDestroy();
    }

    /**
     * Binds the views after the base onCreate; initContentView also binds, right after setting the
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Turns each information entry into a map holding imageUrl (the base shop URL plus the
     * relative path) and picname. A null result or an empty list leaves the carousel unbuilt.
     */
    @Override
    public void mallhomeData(ColumnDatas datas) {
        if (datas != null) {
            imageList = new ArrayList<>();
            if (datas.getInformation().size() > 0) {
                for (ColumnDatas.Information information : datas.getInformation()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("imageUrl", ApiUrl.baseShopUrl() + information.getPicUrl());
                    map.put("picname", information.getPicName());
                    imageList.add(map);
                }
                createCarousel(imageList);
            }
        }

    }

    /**
     * Each map's imageUrl becomes one carousel item, and String.valueOf turns a missing key into
     * the text "null" rather than failing. The indicator gets the caption view and the raw list;
     * setting the adapter, hooking up page changes and calling goTimer follow in that order.
     */
    private void createCarousel(ArrayList<Map<String, String>> srcList) {
        final CarouselViewPager carousel = (CarouselViewPager) findViewById(R.id.carouselViewPager);
        final CarouselIndicators indicatorView = (CarouselIndicators) findViewById(R.id.carouselIndicators);

        final TextView carouselName = (TextView) findViewById(R.id.picname);

        indicatorView.setData(carouselName, srcList);

        ArrayList<IconTextItem> tempList;
        tempList = new ArrayList<IconTextItem>();
        String tempURL = "";
        if (srcList != null && srcList.size() != 0) {
            for (int i = 0; i < srcList.size(); i++) {
                IconTextItem item = null;
                tempURL = String.valueOf(srcList.get(i).get("imageUrl"));
                item = new IconTextItem(tempURL);
                item.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                tempList.add(item);


            }
        }
        CarouselAdapter adapter = new CarouselAdapter(tempList, getBaseContext());
        carousel.setAdapter(adapter);
        carousel.setPageChangeCall(false, indicatorView);
        carousel.goTimer();
    }

}
