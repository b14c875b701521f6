/*
 * Lays out a list of items as swipeable pages of grids, with a row of dots beneath them when there
 * is more than one page. setDatas copies the items and calls buildPages. buildPages splits them
 * with paginate, sizes this view from the row count and width, creates a MyGridView per page and
 * asks the subclass's createAdapter for that page's adapter. The pager shows the grids held in
 * pageViews, and its page-change listener recolours the dots through updateIndicator.
 * notifyAdapters refreshes every page's adapter at once.
 */
package com.branolin.me.widget.pagerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branolin.me.R;
import com.branolin.me.util.DensityUtil;
import com.branolin.me.widget.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分页显示GridView的viewpager, 底部带圆点指示器，支持点切换
 *
 */
public abstract class BasePagerView<T> extends RelativeLayout {

    /**
     * buildPages fills pageViews and adapters with one grid and one adapter per page, in page
     * order; datas is this view's own copy of the items.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<T> datas = new ArrayList<>();
    private List<BaseAdapter> adapters = new ArrayList<>();

    private int column = 4;//列数，默认4列
    private int pageSize = 4;//一页显示的数据条数

    private ViewPager pager;
    private LinearLayout indicatorLayout;
    private GradientDrawable normalDot;
    private GradientDrawable selectedDot;

    public BasePagerView(Context context) {
        super(context);
        init();
    }


    public BasePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BasePagerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The pager fills the width and wraps its height, and the dot row is pinned bottom-centre and
     * added after the pager, so it draws over it. Both dots are rounded; white marks other pages,
     * red the current one.
     */
    private void init() {

        pager = new ViewPager(getContext());
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // pagerAdapter and pageChangeListener are field initializers, so they are already set when
        // a constructor calls init.
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pageChangeListener);
        addView(pager);

        indicatorLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        llLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(llLayoutParams);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorLayout);

        int dotSize = DensityUtil.dp2px(getContext(), 6);
        normalDot = new GradientDrawable();
        normalDot.setCornerRadius(dotSize);
        normalDot.setColor(0xFFFFFFFF);

        selectedDot = new GradientDrawable();
        selectedDot.setCornerRadius(dotSize);
        selectedDot.setColor(0xFFFF0000);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Every child of indicatorLayout is cast to ImageView, so only dots may be added to it; with a
     * single page there are no dots and the loop does nothing.
     */
    private void updateIndicator(int currentPos) {
        int childCount = indicatorLayout.getChildCount();
        for (int i=0;i<childCount;i++){
            ImageView dot = (ImageView) indicatorLayout.getChildAt(i);
            dot.setImageDrawable(i == currentPos ? selectedDot : normalDot);
        }
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so a rebuilt
            // pageViews is picked up.
            return POSITION_NONE;
        }

    };

    /**
     * Called once per page from buildPages, in page order, with the new grid and that page's
     * items; it must attach an adapter to the grid and return it for notifyAdapters. pageDatas is
     * a subList view of datas, so its elements are the objects getDatas returns.
     */
    protected abstract BaseAdapter createAdapter(MyGridView gridView, List<T> pageDatas);

    public List<T> getDatas() {
        return datas;
    }

    /**
     * column and pageSize are read only in buildPages, so new values take effect at the next
     * setDatas.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Later changes to the caller's list are not seen here; null leaves the internal list empty.
     */
    public void setDatas(List<T> datas) {
        this.datas.clear();
        if (datas != null){
            this.datas.addAll(datas);
        }
        buildPages();
    }

    private void buildPages() {
        // Example: 10 items with pageSize 4 give ceil(2.5) = 3 pages; 0 items give 0 pages.
        int pageCount = (int) Math.ceil(datas.size()*1.0f/pageSize);
        int dotSpacing = DensityUtil.dp2px(getContext(), 6);
        pager.setOffscreenPageLimit(pageCount);

        int rows = 0;
        // A single partial page needs rows only for its own items; otherwise a full page sets the
        // row count. Example: 3 items in 4 columns give 1 row, 10 items with pageSize 8 in 4
        // columns give 2.
        if (datas.size()<=pageSize){
            rows = (int) Math.ceil(datas.size()*1.0f/column);
        } else {
            rows = (int) Math.ceil(pageSize*1.0f/column);
        }

        int height = 0;
        int width = this.getMeasuredWidth() > 0 ? this.getMeasuredWidth() : getResources().getDisplayMetrics().widthPixels;

        // Each row is a quarter of this view's measured width; before the first measure, the
        // screen's width stands in for it. The extra 10dp leaves room for the dots.
        if (pageCount > 1) {
            // Example: width 1080 with 2 rows gives 540 px, plus 10dp when there are dots.
            height = rows * (width / 4)
                    + DensityUtil.dp2px(getContext(), 10);
        }else{
            height = rows * (width / 4);
        }


        // This view must already have layout params here, as it does once inflated or added to a
        // parent.
        ViewGroup.LayoutParams pagerLayoutParams = this.getLayoutParams();
        pagerLayoutParams.height = height;
        this.setLayoutParams(pagerLayoutParams);

        for (int i=0; i<pageCount; i++) {
            MyGridView gridView = new MyGridView(getContext());
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setNumColumns(column);
            gridView.setId(R.id.gridview);
            pageViews.add(gridView);
            // paginate counts pages from 1, so page i gets items i*pageSize up to (i+1)*pageSize.
            BaseAdapter adapter = createAdapter(gridView, paginate(datas, i+1, pageSize));
            adapters.add(adapter);

            if (pageCount > 1) {
                ImageView dot = new ImageView(getContext());
                // The first dot starts selected to match page 0, which the pager shows first. Each
                // dot is a dotSpacing square, and the gap before every dot but the first is also
                // dotSpacing.
                dot.setImageDrawable(i == 0 ? selectedDot : normalDot);
                LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(dotSpacing, dotSpacing);
                dotLayoutParams.leftMargin = i == 0 ? 0 : dotSpacing;
                indicatorLayout.addView(dot, dotLayoutParams);
            }
        }

        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * A state change made through one page's items, such as a check mark, reaches the other pages
     * only through this call.
     */
    public void notifyAdapters() {
        for (BaseAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns page pageNumber (counted from 1) as a subList view, not a copy. Example: 10 items,
     * pageSize 4, page 3 gives start 8 and end 12 clamped to 10, so items 8 and 9; page 4 (start
     * 12) and page 0 (start -4) return an empty list.
     */
    public List<T> paginate(List<T> sourceList, int pageNumber, int pageSize) {
        int pageable = (pageNumber - 1) * pageSize; // 本页起始位置
        if (pageable >= sourceList.size()) { // 查询页大于最大页数
            return Collections.emptyList();
        } else if (pageable < 0) { // 查询页小于0页
            return Collections.emptyList();
        } else {
            int end = pageNumber * pageSize;
            if (end >= sourceList.size())
                end = sourceList.size();
            return sourceList.subList((pageNumber - 1) * pageSize, end);
        }
    }

}
