/*
 * Extends ViewPager with a self-reposting Runnable on the view's own message queue. After goTimer,
 * it advances one page every PERIOD milliseconds, and onDetachedFromWindow cancels it.
 * setPageChangeCall stores the scroll mode and forwards each selected page to a
 * CarouselIndicators.
 */
package com.branolin.anew.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播 ViewPager：goTimer 后每 3 秒翻到下一页，最后一页之后回到第一页；翻页时更新指示点
 */
public class CarouselViewPager extends ViewPager {
    private static final long PERIOD = 3000;
    private boolean smoothScroll = true;

    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // The modulo wraps around: with 4 pages, page 3 goes to 0, and that jump back is
                // never animated.
                int next = (getCurrentItem() + 1) % getAdapter().getCount();
                setCurrentItem(next, smoothScroll && next != 0);
            }
            // Reposts even with no adapter or a single page, so paging starts by itself once more
            // pages exist.
            postDelayed(this, PERIOD);
        }
    };

    public CarouselViewPager(Context context) {
        this(context, null);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageChangeCall(boolean smoothScroll, final CarouselIndicators indicators) {
        this.smoothScroll = smoothScroll;
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicators.select(position);
            }
        });
    }

    public void goTimer() {
        // Removing first keeps repeated goTimer calls from stacking several timers.
        removeCallbacks(timerTask);
        postDelayed(timerTask, PERIOD);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(timerTask);
        super.onDetachedFromWindow();
    }
}
