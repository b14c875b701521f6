/*
 * ViewPager that, through a page-change listener added in its constructor, calls the
 * OnLastPageListener each time the adapter's final page becomes selected.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 引导页 ViewPager：翻到最后一页时通知监听者
 */
public class GuideViewPager extends ViewPager {
    private OnLastPageListener onLastPageListener;

    public GuideViewPager(Context context) {
        this(context, null);
    }

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onPageSelected fires for swipes and setCurrentItem changes but not for the page
                // shown at start, so a one-page adapter never reports; leaving the last page and
                // returning reports again.
                if (onLastPageListener != null && getAdapter() != null && position == getAdapter().getCount() - 1) {
                    onLastPageListener.onLastPageReached();
                }
            }
        });
    }

    public void setOnLastPageListener(OnLastPageListener listener) {
        this.onLastPageListener = listener;
    }

    public interface OnLastPageListener {
        void onLastPageReached();
    }
}
