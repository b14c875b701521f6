/*
 * Shows a detail screen with two parts: a coloured header built from the launching intent's
 * colour, name and time, and five fragment pages in a ViewPager under a row of five tab labels.
 * initData fills in the header views found in findViewsId, so it must run after that method. It
 * then calls View(), which sizes the indicator line to one fifth of the screen, builds the pager
 * through initViewPager, and wires each tab container to its page. The activity is also the
 * pager's listener. onPageScrolled slides the indicator under the tabs, and onPageSelected
 * recolours the labels so only the current one is highlighted.
 */
package com.branolin.me.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.news.fragment.MonthsFragment;
import com.branolin.me.module.news.fragment.TodaysFragment;
import com.branolin.me.module.news.fragment.TomorrowsFragment;
import com.branolin.me.module.news.fragment.WeeksFragment;
import com.branolin.me.module.news.fragment.YearsFragment;
import com.branolin.me.module.news.other.ViewPgrAdapter;

import java.util.ArrayList;

/**
 * 带五个分页（今日、明日、本周、本月、今年）的页面
 */
public class TabAct extends BaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * Created in initViewPager over mFragList; it supplies the five pages in list order.
     */
    private ViewPgrAdapter pAdapter;
    /**
     * Indicator under the tabs; View() sets its width and onPageScrolled moves it by changing its
     * left margin.
     */
    private ImageView mTabLine;
    /**
     * One fifth of the screen width in pixels. It is both the indicator's width and the distance
     * the indicator moves per page.
     */
    private int mTabWidth;

    /**
     * The tab labels, in page order: mChatText is page 0, mFoundText page 1, mContactText page 2,
     * id_month page 3 and id_year page 4.
     */
    private TextView mChatText;
    private TextView mFoundText;
    private TextView mContactText;
    private TextView id_month;//月份
    private TextView id_year;////年
    /**
     * Clickable container for page 0; the containers for pages 1 and 2 are only locals in View().
     */
    private LinearLayout mChatLineLayout;

    private ViewPager mViewPager;
    /**
     * Page list; the order of insertion fixes each fragment's page index.
     */
    private ArrayList<Fragment> mFragList;
    private Context mContext;//上下文

    /**
     * Clickable containers for pages 3 and 4.
     */
    private LinearLayout forth;
    private LinearLayout five;
    /**
     * Header views looked up in findViewsId and filled in initData.
     */
    private RelativeLayout Layout;
    private ImageView loadimg;
    private TextView name;
    private TextView time;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.new_tab_act);
    }

    @Override
    protected void findViewsId() {
        Layout = (RelativeLayout) findViewById(R.id.Layout);
        loadimg = (ImageView) findViewById(R.id.loadimg);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);

    }

    @Override
    protected void initData() {
        navigationbar.setTitle(context.getResources().getString(R.string.contitle));
        mContext = this;

        // Chooses the header image from App's versionCode; any value outside 1 to 12 leaves
        // loadimg as the layout defines it.
        switch (App.getInstance().versionCode) {
            case 1:
                loadimg.setImageResource(R.mipmap.yangszuo);
                break;
            case 2:
                loadimg.setImageResource(R.mipmap.niuszuo);
                break;
            case 3:
                loadimg.setImageResource(R.mipmap.shuanszuo);
                break;
            case 4:
                loadimg.setImageResource(R.mipmap.xieszuo);
                break;
            case 5:
                loadimg.setImageResource(R.mipmap.lionszuo);
                break;
            case 6:
                loadimg.setImageResource(R.mipmap.sexszuo);
                break;
            case 7:
                loadimg.setImageResource(R.mipmap.chenszuo);
                break;
            case 8:
                loadimg.setImageResource(R.mipmap.txiszuo);
                break;
            case 9:
                loadimg.setImageResource(R.mipmap.shesuzuo);
                break;
            case 10:
                loadimg.setImageResource(R.mipmap.mxszuo);
                break;
            case 11:
                loadimg.setImageResource(R.mipmap.pinszuo);
                break;
            case 12:
                loadimg.setImageResource(R.mipmap.tyuszuo);
                break;
            default:
                break;

        }

        // The local named Color hides the Color class, which is why the next line spells out
        // android.graphics.Color. The extra must be a string that parseColor accepts, such as
        // "#RRGGBB"; otherwise parsing throws and the screen fails to start.
        String Color = getIntent().getStringExtra("Color");
        Layout.setBackgroundColor(android.graphics.Color.parseColor(Color));

        String name1 = getIntent().getStringExtra("name");
        name.setText(name1);

        String time1 = getIntent().getStringExtra("time");
        // String concatenation turns a missing extra into the text "(null)".
        time.setText("(" + time1 + ")");

        // Runs last, so the pager and tabs are set up only after the header is filled.
        View();
    }

    @Override
    protected void bindListener() {

    }

    /**
     * 启动本页面，传入背景颜色、名称和时间
     */
    public static void start(Context context, String Color, String name, String time) {

        // The extra keys here must match the ones initData reads back.
        Intent intent = new Intent(context, TabAct.class);

        intent.putExtra("Color", Color);
        intent.putExtra("name", name);
        intent.putExtra("time", time);
        context.startActivity(intent);

    }

    public void View() {

        //初始化滚动条
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        // Integer division, so a 1080 px screen gives 216 px per tab, and a 1082 px screen also
        // gives 216 px, leaving 2 px unused at the right.
        this.mTabWidth = outMetrics.widthPixels / 5;  //  手机的宽度 / 5  所以 共5个 条框
        this.mTabLine = (ImageView) findViewById(R.id.id_tabline);
        ViewGroup.LayoutParams layoutParams = this.mTabLine.getLayoutParams();
        // Makes the indicator exactly one tab wide.
        layoutParams.width = this.mTabWidth;
        this.mTabLine.setLayoutParams(layoutParams);


        //ViewPager
        initViewPager();
        // Must come after initViewPager, because that method is what assigns mViewPager.
        this.mViewPager.setOnPageChangeListener(this);
        //end
        this.mChatText = (TextView) findViewById(R.id.id_chat);
        this.mFoundText = (TextView) findViewById(R.id.id_found);
        this.mContactText = (TextView) findViewById(R.id.id_contact);
        this.id_month = (TextView) findViewById(R.id.id_month);
        this.id_year = (TextView) findViewById(R.id.id_year);


        this.mChatLineLayout = (LinearLayout) findViewById(R.id.id_ll_chat);
        LinearLayout mFoundLineLayout = (LinearLayout) findViewById(R.id.discover);
        LinearLayout mContactLineLayout = (LinearLayout) findViewById(R.id.third);
        forth = (LinearLayout) findViewById(R.id.forth);
        five = (LinearLayout) findViewById(R.id.five);

        // Each container jumps to its page index. setCurrentItem then reaches onPageSelected,
        // which recolours the labels, so clicks need no colour handling of their own.
        this.mChatLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        mFoundLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        mContactLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
            }
        });
        forth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(3);
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(4);
            }
        });
    }


    /**
     * Fragment 的 集合
     */
    private void initViewPager() {
        // Add order defines page indices 0 to 4, which must line up with the tab containers and
        // labels in View() and onPageSelected.
        mFragList = new ArrayList();
        mFragList.add(new TodaysFragment());
        mFragList.add(new TomorrowsFragment());
        mFragList.add(new WeeksFragment());
        mFragList.add(new MonthsFragment());
        mFragList.add(new YearsFragment());
        // Pages are managed by this activity's support fragment manager.
        this.pAdapter = new ViewPgrAdapter(getSupportFragmentManager(), mFragList);
        this.mViewPager = (ViewPager) findViewById(R.id.viewpager);
        this.mViewPager.setAdapter(pAdapter);

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    /**
     * 页面滚动摆动
     */

    @Override
    public void onPageScrolled(int position,
                               float positionOffset,
                               int positionOffsetPixels) {
        // The cast requires the indicator's parent in the layout to be a LinearLayout; otherwise
        // it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mTabLine.getLayoutParams();
        Log.i("Tag", position + "," + positionOffset + "," + positionOffsetPixels + "," + this.mTabWidth);
        // Margin is the fractional page position times the tab width. For example, page 1 scrolled
        // halfway (offset 0.5) with 216 px tabs gives (1 + 0.5) × 216 = 324 px.
        layoutParams.leftMargin = (int) ((position + positionOffset) * ((float) this.mTabWidth));
        this.mTabLine.setLayoutParams(layoutParams);

    }

    @Override
    public void onPageSelected(int position) {
        // Every label is reset to black first, so only the newly selected one ends up highlighted.
        resetTextView();
        // Any position outside 0 to 4 leaves all labels black. The initial page keeps its layout
        // colours until a selection event arrives.
        switch (position) {
            case 0:
                this.mChatText.setTextColor(Color.parseColor("#0d6fb7"));
                break;
            case 1:
                this.mFoundText.setTextColor(Color.parseColor("#0d6fb7"));
                break;
            case 2:
                this.mContactText.setTextColor(Color.parseColor("#0d6fb7"));
                break;
            case 3:
                this.id_month.setTextColor(Color.parseColor("#0d6fb7"));
                break;
            case 4:
                this.id_year.setTextColor(Color.parseColor("#0d6fb7"));
                break;
        }
    }


    /**
     * 初始化顶部 五个按钮文字的颜色
     */
    private void resetTextView() {
        this.mChatText.setTextColor(Color.BLACK);
        this.mFoundText.setTextColor(Color.BLACK);
        this.mContactText.setTextColor(Color.BLACK);
        id_month.setTextColor(Color.BLACK);
        id_year.setTextColor(Color.BLACK);
    }
}
