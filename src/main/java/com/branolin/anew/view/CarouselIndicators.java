/*
 * Draws one round dot per carousel item in a centered horizontal row and highlights one dot.
 * setData must run before select: it creates the dots and stores the items that select reads the
 * "picname" caption from, then selects the first item. Each select call gives every dot a new
 * white or gray oval background.
 */
package com.branolin.anew.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolin.me.util.DensityUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 轮播图指示点：每张图一个点，当前页的点高亮，并在名称视图上显示该图的 "picname"
 */
public class CarouselIndicators extends LinearLayout {
    private TextView nameView;
    private ArrayList<Map<String, String>> items;

    public CarouselIndicators(Context context) {
        this(context, null);
    }

    public CarouselIndicators(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setData(TextView nameView, ArrayList<Map<String, String>> items) {
        this.nameView = nameView;
        this.items = items;
        removeAllViews();
        // 6dp dots with 3dp margins on each side, so neighbouring dots sit 6dp apart.
        int size = DensityUtil.dp2px(getContext(), 6);
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        select(0);
    }

    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            getChildAt(i).setBackground(dot);
        }
        // A position beyond the items leaves the caption unchanged; with no items, select(0)
        // highlights nothing and sets no caption.
        if (nameView != null && position < items.size()) {
            nameView.setText(items.get(position).get("picname"));
        }
    }
}
