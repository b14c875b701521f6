/*
 * Pull-to-refresh layout around a LoadMoreRecyclerView laid out by a vertical
 * WrapContentLinearLayoutManager, wrapped in a ListOverlayView. It forwards the adapter, the
 * load-more listener and the no-more footer text to the recycler. finishRefresh's flag becomes a
 * load-more status on the recycler.
 */
package com.branolin.me.widget.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.branolin.me.widget.refresh.layoutmanager.WrapContentLinearLayoutManager;
import com.branolin.me.widget.refresh.listener.LoadingListener;
import com.branolin.me.widget.refresh.view.BasePtrLayout;
import com.branolin.me.widget.refresh.view.ListOverlayView;
import com.branolin.me.widget.refresh.view.LoadMoreRecyclerView;

public class PtrRecycleryViewLayout extends BasePtrLayout<RecyclerView.Adapter> {
	private LoadMoreRecyclerView recyclerView;

	public PtrRecycleryViewLayout(Context context) {
		super(context);
	}

	public PtrRecycleryViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PtrRecycleryViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void setup() {
		recyclerView = new LoadMoreRecyclerView(getContext());
		// 1: 竖直方向
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), 1, false));
		recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(new ListOverlayView(getContext(), recyclerView));
		// The recycler, not the overlay around it, is the target view.
		setTargetView(recyclerView);
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void setOnLoadingListener(final LoadingListener listener) {
		super.setOnLoadingListener(listener);
		// Only a non-null listener is attached to the recycler; null still reaches the base.
		if (listener != null) {
			recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {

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
		// noMoreData maps to status -1 and anything else to 0; the status is set before the base
		// finishes the refresh.
		if (noMoreData) {
			recyclerView.setLoadMoreStatus(-1);
		} else {
			recyclerView.setLoadMoreStatus(0);
		}
		super.finishRefresh(noMoreData);
	}

	@Override
	public void setNoMoreFooterText(String noMoreText) {
		recyclerView.setNoMoreFooterText(noMoreText);
	}
}
