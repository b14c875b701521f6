/*
 * Pull-to-refresh layout whose content is a LoadMoreListView wrapped in a ListOverlayView. The
 * adapter, load-more listener, no-more footer text and end-of-refresh state are forwarded to that
 * list; setOnLoadingListener and finishRefresh also pass through to the base layout.
 */
package com.branolin.me.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.branolin.me.widget.refresh.listener.LoadingListener;
import com.branolin.me.widget.refresh.view.BasePtrLayout;
import com.branolin.me.widget.refresh.view.ListOverlayView;
import com.branolin.me.widget.refresh.view.LoadMoreListView;

public class PtrListViewLayout extends BasePtrLayout<ListAdapter> {
	private LoadMoreListView listView;

	public PtrListViewLayout(Context context) {
		super(context);
	}

	public PtrListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PtrListViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void setup() {
		listView = new LoadMoreListView(getContext());
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(new ListOverlayView(getContext(), listView));
		// The list itself, not the overlay around it, is set as the target view.
		setTargetView(listView);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	@Override
	public void setOnLoadingListener(final LoadingListener listener) {
		super.setOnLoadingListener(listener);
		// A null listener goes only to the base; the list keeps whatever load-more listener it
		// had.
		if (listener != null) {
			listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

				@Override
				public void onLoadMore() {
					if (listener != null) {
						listener.onLoad();
					}
				}
			});
		}
	}
	
	/**
	 * Exposes the inner list, typed as a plain ListView.
	 */
	public ListView getListview(){
		return this.listView;
	}

	@Override
	public void finishRefresh(boolean noMoreData) {
		// With more data, load-more is switched on again and the pending load marked complete
		// before the base finishes; otherwise the list shows its no-more footer.
		if (noMoreData) {
			listView.showNoMore();
		} else {
			listView.enableLoadMore();
			listView.getMoreComplete();
		}
		super.finishRefresh(noMoreData);
	}

	@Override
	public void setNoMoreFooterText(String noMoreText) {
		listView.setNoMoreFooterText(noMoreText);
	}
}
