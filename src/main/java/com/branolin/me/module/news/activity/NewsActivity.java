/*
 * Shows news in a ViewPager, one NewsFragment per channel, under a scrolling row of channel
 * titles. CHANNEL_NAMES and CHANNEL_CODES are parallel arrays: the title at index i opens page i,
 * and the fragment on page i gets the code at i as its "chancode" argument. A tap on a title moves
 * the pager. The page change listener then calls selectColumn, which colors the title and scrolls
 * it toward the center. This keeps title and page in step whether the user taps or swipes.
 */
package com.branolin.me.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.news.fragment.NewsFragment;
import com.branolin.me.module.news.other.ColumnHorizontalScrollView;
import com.branolin.me.module.news.other.ViewPgrAdapter;
import com.branolin.me.util.DeviceUtil;

import java.util.ArrayList;

/**
 * 新闻：顶部栏目条 + 每个栏目一页 NewsFragment
 */
public class NewsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    //栏目名称和对应的栏目代码（NewsFragment 的 chancode）
    private static final String[] CHANNEL_NAMES = {"头条", "社会", "国内", "国际", "娱乐", "体育", "科技", "财经"};
    /**
     * Must match CHANNEL_NAMES in length and order. The loop runs over this array and reads the
     * names with the same index.
     */
    private static final String[] CHANNEL_CODES = {"top", "shehui", "guonei", "guoji", "yule", "tiyu", "keji", "caijing"};

    private ColumnHorizontalScrollView columnScroll;
    private LinearLayout columnContent;
    private ImageView shadeLeft;
    private ImageView shadeRight;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragList;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.news_activity);
    }

    @Override
    protected void findViewsId() {
        columnScroll = (ColumnHorizontalScrollView) findViewById(R.id.column_scroll);
        columnContent = (LinearLayout) findViewById(R.id.column_content);
        shadeLeft = (ImageView) findViewById(R.id.shade_left);
        shadeRight = (ImageView) findViewById(R.id.shade_right);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("新闻");
        columnScroll.setup(this, DeviceUtil.getScreenWidth(context), columnContent, shadeLeft, shadeRight, shadeRight, shadeRight);

        mFragList = new ArrayList<Fragment>();
        // 12dp of horizontal padding per title, converted to pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < CHANNEL_CODES.length; i++) {
            TextView column = new TextView(context);
            column.setText(CHANNEL_NAMES[i]);
            column.setGravity(Gravity.CENTER);
            column.setPadding(padding, 0, padding, 0);
            // Copied into a final local so each click listener keeps its own page index.
            final int index = i;
            column.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            // WRAP_CONTENT width lets each title take its text width, so the row can grow wider
            // than the screen and scroll.
            columnContent.addView(column, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

            Bundle args = new Bundle();
            // The fragment reads its channel from this argument.
            args.putString("chancode", CHANNEL_CODES[i]);
            NewsFragment fragment = new NewsFragment();
            fragment.setArguments(args);
            mFragList.add(fragment);
        }
        mViewPager.setAdapter(new ViewPgrAdapter(getSupportFragmentManager(), mFragList));
        // Colors the first title at start; after that, onPageSelected keeps the titles current.
        selectColumn(0);
    }

    @Override
    protected void bindListener() {
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * 选中栏目变色，并把它滚到可见处
     */
    private void selectColumn(int position) {
        // Every title is black except the one at position, which is blue.
        for (int i = 0; i < columnContent.getChildCount(); i++) {
            ((TextView) columnContent.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#0d6fb7") : Color.BLACK);
        }
        View column = columnContent.getChildAt(position);
        // Scrolls so the title sits in the middle of the strip. A title at left 400 and width 120,
        // in a strip 720 wide, gives 400 - (720 - 120) / 2 = 100.
        columnScroll.smoothScrollTo(column.getLeft() - (columnScroll.getWidth() - column.getWidth()) / 2, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the title row in step when the user swipes between pages.
        selectColumn(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
