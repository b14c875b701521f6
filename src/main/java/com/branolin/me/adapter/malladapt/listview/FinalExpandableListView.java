/*
 * Lets an expandable list report the full height of all its rows, so it shows every entry instead
 * of scrolling inside a fixed window.
 */
package com.branolin.me.adapter.malladapt.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class FinalExpandableListView extends ExpandableListView {
    public FinalExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    // 高度不受限制，展开显示全部条目
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // MeasureSpec keeps the mode in its top two bits, so shifting right by two gives the
        // largest size that fits; AT_MOST with that bound lets every row be measured.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
