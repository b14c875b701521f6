/*
 * Horizontal scroll strip that shows or hides a left and a right arrow according to its scroll
 * position. setup supplies the activity, the usable width and the views used in the checks. Each
 * scroll first runs updateArrowVisibility, which measures the strip, and then a second pass that
 * uses the scroll offset. When all of that second pass's views are non-null, it sets both arrows
 * in every branch, so its result is the one left on screen.
 */
package com.branolin.me.module.news.other;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 自定义HorizontalScrollView，根据滚动位置显示或隐藏左右箭头
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private int visibleWidth = 0;
    /**
     * Both passes dereference this without a null check, so setup must run before the first scroll
     * or update call.
     */
    private Activity activity;

    private View contentView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private View rightPadView;
    private View tailView;

    /**
     * ColumnHorizontalScrollView的构造函数---带一个参数
     */
    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * ColumnHorizontalScrollView的构造函数---带两个参数
     */
    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ColumnHorizontalScrollView的构造函数---带三个参数
     */
    public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateArrowVisibility();

        if (!activity.isFinishing() && contentView != null && leftArrow != null && rightArrow != null && rightPadView != null&& tailView!=null) {

            if (contentView.getWidth() <= visibleWidth) {
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
            }

            // l is the new scroll offset, and 0 means the left end, so only the right arrow shows.
            // The right end is reached when content width minus l, plus padding width, plus the
            // tail's left edge equals visibleWidth. For example, 1000 - 400 + 20 + 0 = 620 with
            // visibleWidth 620 shows only the left arrow.
            if (l == 0) {//一开始显示右键
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.VISIBLE);
            } else if ((contentView.getWidth() - l + rightPadView.getWidth()+tailView
                    .getLeft()) == visibleWidth) {//滚动到最右端时只显示左键
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setup(Activity activity, int visibleWidth, View contentView, ImageView leftArrow, ImageView rightArrow, View rightPadView,View tailView) {
        this.activity = activity;
        this.visibleWidth = visibleWidth;
        this.contentView = contentView;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.rightPadView = rightPadView;
        this.tailView = tailView;
    }

    /**
     * 作用：供外界调用去更新一下箭头的可见性
     */
    public void updateArrowVisibility() {
        if (!activity.isFinishing() && contentView != null) {
            // A MeasureSpec of 0 is UNSPECIFIED, so getMeasuredWidth then gives the strip's
            // unconstrained width.
            measure(0, 0);
            if (visibleWidth >= this.getMeasuredWidth()) {
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
            }
            if (this.getLeft() == 0) {//一开始显示右键
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.VISIBLE);
            } else if (this.getRight() == (this.getMeasuredWidth() - visibleWidth)) {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

}
