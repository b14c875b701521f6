/*
 * Pull-to-refresh layout around a PinnedSectionListView with its shadow off, wrapped in a
 * ListOverlayView. The adapter, footer text and load-more listener go to the section list.
 * finishRefresh either shows the no-more footer or re-enables load-more and completes the pending
 * load, then lets the base finish.
 */
package com.branolin.me.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.branolin.me.widget.refresh.listener.LoadingListener;
import com.branolin.me.widget.refresh.view.BasePtrLayout;
import com.branolin.me.widget.refresh.view.ListOverlayView;
import com.branolin.me.widget.refresh.view.LoadMoreListView;
import com.branolin.me.widget.refresh.view.PinnedSectionListView;

public class PtrSectionListViewLayout extends BasePtrLayout<ListAdapter> {
	private PinnedSectionListView sectionListView;

	public PtrSectionListViewLayout(Context context) {
		super(context);
	}

	public PtrSectionListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PtrSectionListViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void setup() {
		sectionListView = new PinnedSectionListView(getContext());
		sectionListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		sectionListView.setShadowVisible(false);
		addView(new ListOverlayView(getContext(), sectionListView));
		// The section list itself, not the overlay around it, is set as the target view.
		setTargetView(sectionListView);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		sectionListView.setAdapter(adapter);
	}

	@Override
	public void setOnLoadingListener(final LoadingListener listener) {
		super.setOnLoadingListener(listener);
		if (listener != null) {
			// The section list takes a LoadMoreListView listener type; a null listener reaches
			// only the base.
			sectionListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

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
	public void finishRefresh(boolean noMoreData) {
		if (noMoreData) {
			sectionListView.showNoMore();
		} else {
			sectionListView.enableLoadMore();
			sectionListView.getMoreComplete();
		}
		super.finishRefresh(noMoreData);
	}

	@Override
	public void setNoMoreFooterText(String noMoreText) {
		sectionListView.setNoMoreFooterText(noMoreText);
	}
}
