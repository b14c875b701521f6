/*
 * Pull-to-refresh layout whose scrolling target is a list with a load-more footer. setup builds
 * that list, wraps it in an overlay view and registers it as the target. The adapter, the
 * load-more listener and the footer text are all forwarded to that list. finishRefresh updates the
 * footer first and then lets the base layout end its refresh state.
 */
package com.branolin.me.adapter.malladapt.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.branolin.me.widget.refresh.listener.LoadingListener;
import com.branolin.me.widget.refresh.view.BasePtrLayout;
import com.branolin.me.widget.refresh.view.ListOverlayView;
import com.branolin.me.widget.refresh.view.LoadMoreListView;

public class LoadListView extends BasePtrLayout<ListAdapter> {
    /**
     * Assigned only in setup, so setAdapter, setOnLoadingListener, finishRefresh and
     * setNoMoreFooterText need setup to have run first.
     */
    private LoadMoreListView loadMoreListView;

    public LoadListView(Context context) {
        super(context);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setup() {
        loadMoreListView = new LoadMoreListView(getContext());
        loadMoreListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(new ListOverlayView(getContext(), loadMoreListView));
        setTargetView(loadMoreListView);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        loadMoreListView.setAdapter(adapter);
    }

    @Override
    public void setOnLoadingListener(final LoadingListener listener) {
        super.setOnLoadingListener(listener);
        if (listener != null) {
            // Bridges the list's load-more event to onLoad on the same listener the base layout
            // was given.
            loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (listener != null) {
                        listener.onLoad();
                    }
                }
            });
        }
    }

    @Override
    public void finishRefresh(boolean end) {
        // true means there are no more pages, so the footer switches to the no-more text; false
        // restores the normal footer for the next load.
        if (end) {
            //已加载完毕，显示提示文本
            loadMoreListView.showNoMore();
        } else {
            //显示正常数据
            loadMoreListView.getMoreComplete();
        }
        // The base refresh state ends only after the footer has been updated.
        super.finishRefresh(end);
    }

    @Override
    public void setNoMoreFooterText(String ntext) {
        loadMoreListView.setNoMoreFooterText(ntext);
    }
}
