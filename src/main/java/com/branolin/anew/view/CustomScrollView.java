/*
 * Scroll container that passes every scroll change to one registered ScrollCallbacks and also
 * reports when the bottom of its first child is inside the viewport.
 */
package com.branolin.anew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 报告滚动位置的 ScrollView：每次滚动回调 onScrolled，滚到底部时回调 onBottomReached
 */
public class CustomScrollView extends ScrollView {
    private ScrollCallbacks callbacks;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrolled(l, t, oldl, oldt);
            // Bottom test: scroll offset plus visible height reaches the child's bottom, e.g. t
            // 1200 + height 800 >= bottom 2000; it fires on every change while at the bottom, not
            // once.
            if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getBottom()) {
                callbacks.onBottomReached();
            }
        }
    }

    public interface ScrollCallbacks {
        void onScrolled(int l, int t, int oldl, int oldt);

        void onBottomReached();
    }
}
