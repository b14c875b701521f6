/*
 * Pull-to-refresh list with a search header: an EditText and a submit TextView are added as the
 * list's header view. Tapping submit trims the text and shows a toast if it is empty; otherwise it
 * hands the text to the StringCallback set with setCallBack. The adapter, load-more listener,
 * footer text and end of refresh are forwarded to the inner LoadMoreListView.
 */
package com.branolin.me.widget.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.branolin.anew.api.StringCallback;
import com.branolin.me.R;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.refresh.listener.LoadingListener;
import com.branolin.me.widget.refresh.view.BasePtrLayout;
import com.branolin.me.widget.refresh.view.ListOverlayView;
import com.branolin.me.widget.refresh.view.LoadMoreListView;

public class PtrListViewLayoutNew extends BasePtrLayout<ListAdapter> {
	private LoadMoreListView listView;

	public PtrListViewLayoutNew(Context context) {
		super(context);
	}

	public PtrListViewLayoutNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PtrListViewLayoutNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void setup() {
		listView = new LoadMoreListView(getContext());
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		View listHead = View.inflate(getContext(), R.layout.listhead, null);
		final EditText editTex = (EditText) listHead.findViewById(R.id.edit_view);
		TextView textView = (TextView) listHead.findViewById(R.id.submit);

		textView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The text is trimmed first, so input of only spaces counts as empty and never
				// reaches the callback.
				String searchStr = editTex.getText().toString().trim();
				if (TextUtils.isEmpty(searchStr)) {
					ToastUtils.showLongToast("请输入搜索内容哦");
					return;
				}
				// searchListener is read at click time, so setCallBack may come before or after
				// setup; with none set, a non-empty search is dropped without notice.
				if (searchListener != null) {
					searchListener.onResult(searchStr);
				}
			}
		});
		// The header takes list position 0, so positions reported by the list's own item callbacks
		// are offset by one.
		listView.addHeaderView(listHead);
		addView(new ListOverlayView(getContext(), listView));
		setTargetView(listView);
	}

	private StringCallback searchListener;

	public void setCallBack(StringCallback stringCallback) {
		searchListener = stringCallback;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	@Override
	public void setOnLoadingListener(final LoadingListener listener) {
		super.setOnLoadingListener(listener);
		// A null listener goes only to the base; the list keeps its previous load-more listener.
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

	@Override
	public void finishRefresh(boolean noMoreData) {
		// When more data remains, only the pending load is marked complete; enableLoadMore is not
		// called here.
		if (noMoreData) {
			listView.showNoMore();
		} else {
			listView.getMoreComplete();
		}
		super.finishRefresh(noMoreData);
	}

	@Override
	public void setNoMoreFooterText(String noMoreText) {
		listView.setNoMoreFooterText(noMoreText);
	}
}
