package com.branolin.anew.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.branolin.me.util.DensityUtil;
import com.branolin.me.util.DeviceUtil;

/**
 * 放在 ScrollView 里、标签栏下方的分类 ViewPager
 */
public class CustomViewpager extends ViewPager {

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the pager as tall as the screen below the status bar, the navigation bar and the tab
     * strip (48dp each), so it fills the screen once the tab strip sticks to the top.
     */
    public void resetHeight(Activity activity) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = DeviceUtil.getScreenHeight(activity) - DeviceUtil.getStatusHeight(activity) - DensityUtil.dp2px(activity, 96);
        setLayoutParams(lp);
    }
}
