/*
 * Base for paging banners: a ViewPager filling the layout, a source list, and a PagerAdapter that
 * asks the subclass for each page view and reports taps by position. Configuration setters return
 * this for chaining, and setSource installs a fresh adapter. startScroll must be called after the
 * flags are set to begin auto paging. scrollTask then reposts itself each period until the view
 * detaches, or until the last page when looping is off.
 */
package com.branolin.me.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图基类：子类为每一项创建视图；可自动按周期翻页，循环时最后一页之后回到第一页
 */
public abstract class BaseBanner<E> extends RelativeLayout {
    private ViewPager viewPager;
    /**
     * Subclasses read items from this list; setSource replaces the reference rather than copying
     * the items.
     */
    protected List<E> source = new ArrayList<>();
    private boolean autoScrollEnable;
    private boolean loopEnable;
    /**
     * Seconds; multiplied by 1000 when posted.
     */
    private long periodSeconds = 5;
    private OnBannerItemClickListener onItemClickListener;

    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            // Past the last page, the chain stops unless looping is on, in which case it jumps
            // back to page 0.
            if (next >= source.size()) {
                if (!loopEnable) {
                    return;
                }
                next = 0;
            }
            // The wrap back to page 0 is made without animation; only forward steps slide.
            viewPager.setCurrentItem(next, next != 0);
            // Reposts itself, so a single post keeps paging until removeCallbacks; the early
            // return above ends the chain.
            postDelayed(this, periodSeconds * 1000);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the view of the item at position in source.
     */
    protected abstract View onCreateItemView(int position);

    public BaseBanner<E> setSource(List<E> source) {
        this.source = source;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BaseBanner.this.source.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View itemView = onCreateItemView(position);
                // The position is captured when the page is created, and the listener is read at
                // click time, so setting it later still takes effect.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public BaseBanner<E> setAutoScrollEnable(boolean autoScrollEnable) {
        this.autoScrollEnable = autoScrollEnable;
        return this;
    }

    public BaseBanner<E> setLoopEnable(boolean loopEnable) {
        this.loopEnable = loopEnable;
        return this;
    }

    public BaseBanner<E> setPeriod(long periodSeconds) {
        this.periodSeconds = periodSeconds;
        return this;
    }

    /**
     * Starts paging every period seconds when auto scroll is on; a second call restarts the wait.
     */
    public void startScroll() {
        // Removing first keeps at most one pending task, so repeated calls restart the wait
        // instead of adding faster paging.
        removeCallbacks(scrollTask);
        // Nothing is scheduled with one page or fewer, or when auto scroll was off at the time of
        // this call.
        if (autoScrollEnable && source.size() > 1) {
            postDelayed(scrollTask, periodSeconds * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task when the view leaves the window.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    public void setOnItemClickL(OnBannerItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
