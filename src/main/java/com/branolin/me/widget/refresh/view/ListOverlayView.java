package com.branolin.me.widget.refresh.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that holds a pull-to-refresh layout's list, so the list sits in one child of the refresh
 * layout and fills it.
 */
public class ListOverlayView extends FrameLayout {

    public ListOverlayView(Context context, View listView) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
