/*
 * ScrollView that sets its over-scroll mode to always in the constructor, so the over-scroll
 * effect shows even when the content fits.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 总是允许越界回弹的 ScrollView
 */
public class OverScrollView extends ScrollView {

    public OverScrollView(Context context) {
        this(context, null);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
