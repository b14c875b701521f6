/*
 * Extends a ListView so that it asks a listener for more rows when the user scrolls onto the last
 * row. Setting the listener attaches one shared footer. Each scroll callback counts consecutive
 * events that end on the last position, and a load fires only on the first of them, when the other
 * conditions also hold. getMore shows the spinning footer and sets a loading flag. The caller must
 * end each load with getMoreComplete, or call showNoMore to stop loading until enableLoadMore.
 */
package com.branolin.me.widget.refresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.branolin.me.R;

/**
 * 加载更多 ListView
 */
public class LoadMoreListView extends ListView {
    private static final String TAG = LoadMoreListView.class.getSimpleName();

    /**
     * Default end-of-data text. setNoMoreFooterText replaces it, and the change shows at the next
     * showNoMore.
     */
    private String noMoreText = "我是有底线的";
    private boolean loadMoreEnabled = true;
    private LayoutInflater inflater;
    private View footerView;
    private View footerProgress;
    private OnLoadMoreListener loadMoreListener;
    private TextView footerText;
    private View leftLine;
    private View rightLine;
    private RotateAnimation progressAnimation;
    /**
     * Keeps the footer from being added twice when the listener is set again.
     */
    private boolean footerAdded;
    /**
     * Counts consecutive onScroll calls whose last visible position is the last adapter position,
     * and goes back to 0 on any other call. A load needs the value 1, so staying at the bottom and
     * scrolling more does not repeat it.
     */
    private int bottomScrollCount = 0;
    /**
     * True from getMore until getMoreComplete, which blocks a second request in between.
     */
    private boolean isLoading = false;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.setSelector(android.R.color.transparent);
        inflater = LayoutInflater.from(context);
        progressAnimation = new RotateAnimation(0, 359,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        progressAnimation.setInterpolator(new LinearInterpolator());
        progressAnimation.setDuration(1200);
        progressAnimation.setRepeatCount(-1);

        // Inflated with this list as parent only for layout params. It is attached later, by
        // setOnLoadMoreListener.
        footerView = inflater.inflate(R.layout.ptr_footer, this, false);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        footerProgress = footerView.findViewById(R.id.footer_progress);
        leftLine = footerView.findViewById(R.id.footer_left_line);
        rightLine = footerView.findViewById(R.id.footer_right_line);

        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LoadMoreListView.this.handleScrollState(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                LoadMoreListView.this.handleScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    private void getMore() {
        // With no listener this does nothing. The flag is set before the callback, so a scroll
        // event raised during it cannot start another load.
        if (loadMoreListener != null) {
            isLoading = true;
            footerProgress.setVisibility(View.VISIBLE);
            footerProgress.startAnimation(progressAnimation);
            footerView.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);
            footerText.setText("正在加载更多...");
            loadMoreListener.onLoadMore();
        }
    }

    private boolean shouldLoadMore() {
        // Every condition must hold: footer, listener and adapter exist, no load is running,
        // loading is enabled, the content overflows the view in some direction, the last position
        // is visible, and this is the first bottom event. A list that fits on screen never loads.
        return footerView != null && loadMoreListener != null &&
                !isLoading && loadMoreEnabled && getAdapter() != null
                && (canScroll(1) || canScroll(-1)) &&
                getLastVisiblePosition() == getAdapter().getCount() - 1 && bottomScrollCount == 1;
    }

    /**
     * Works from the laid-out children only, and returns false when none are laid out. Scrolling
     * down is possible when rows lie past the last child or its bottom passes getHeight() minus
     * listBottom. Scrolling up is possible when the first child is not position 0 or its top is
     * above the top padding.
     */
    private boolean canScroll(int direction) {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return false;
        }

        final int firstPosition = getFirstVisiblePosition();

        final int listPadding = getPaddingTop();
        final int listBottom = getPaddingTop();
        final int count = getAdapter().getCount();
        if (direction > 0) {
            final int bottom = getChildAt(childCount - 1).getBottom();
            // This is one past the last child's position. For example, first 10 with 6 children
            // gives 16, and with a count of 16 only the bottom test can return true.
            final int lastVisiblePosition = firstPosition + childCount;

            //部分显示最后一个
            boolean canScroll = (lastVisiblePosition < count || bottom > getHeight() - listBottom);
            return canScroll;
        } else {
            final int top = getChildAt(0).getTop();
            return firstPosition > 0 || top < listPadding;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        // Only the first call adds the footer. Later calls just swap the listener.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
    }

    public void getMoreComplete() {
        // Clears the flag and hides the footer. bottomScrollCount is left as is, so a list still
        // at its end loads again only after scrolling away and back.
        isLoading = false;
        footerProgress.clearAnimation();
        footerProgress.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        footerText.setText("加载更多");
    }

    public void showNoMore() {
        // Stops all loads until enableLoadMore, and shows the end text between the side lines.
        loadMoreEnabled = false;
        if (footerView != null) {
            footerProgress.clearAnimation();
            footerProgress.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.VISIBLE);
            footerText.setText(noMoreText);
        }
    }

    public void enableLoadMore() {
        // The footer becomes visible with whatever text it last had.
        loadMoreEnabled = true;
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    public void setNoMoreFooterText(String text) {
        noMoreText = text;
    }

    public void handleScrollState(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:

                break;
        }
    }

    public void handleScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no adapter, neither the counter nor a load is touched.
        if (getAdapter() != null) {
            if (getLastVisiblePosition() == getAdapter().getCount() - 1) {
                bottomScrollCount++;
            } else {
                bottomScrollCount = 0;
            }
            if (shouldLoadMore()) {
                getMore();
            }
        }
    }

    /**
     * Called from inside the scroll callback once shouldLoadMore passes. The load ends with
     * getMoreComplete or showNoMore.
     */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }
}
