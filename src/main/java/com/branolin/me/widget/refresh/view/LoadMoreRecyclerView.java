/*
 * Extends a RecyclerView so that any adapter it is given is wrapped in an inner adapter that adds
 * one footer row. It calls a load-more listener when a downward scroll comes to rest on that last
 * row. An observer on the caller's adapter forwards every change to the wrapper, and on full
 * changes also toggles an optional empty view. A status value drives the footer: prepare, loading,
 * empty (no more data), error (tap to retry) and dismiss. The caller reports each load's result
 * through setLoadMoreStatus. Only linear managers, grids included, and staggered managers are
 * accepted.
 */
package com.branolin.me.widget.refresh.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.branolin.me.R;

public class LoadMoreRecyclerView extends RecyclerView {
    /**
     * Set once a listener is given, and passed to every wrapper built later in setAdapter so that
     * it includes the footer row.
     */
    private boolean mIsLoadMore;
    /**
     * Direction of the latest onScrolled delta. A load starts only if the last movement before the
     * list went idle was downward.
     */
    private boolean isScrollDown;
    private OnLoadMoreListener mOnLoadMore;
    private LoadMoreAdapter mLoadMoreAdapter;
    private RotateAnimation progressAnimation;
    private View emptyView;

    /**
     * Forwards changes from the caller's adapter to the wrapper at the same positions, which works
     * because the footer sits after them. On a full change, the empty view shows when the count is
     * 0 and hides otherwise; the wrapper's count is 0 exactly when the wrapped one is.
     */
    private AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
            mLoadMoreAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mLoadMoreAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mLoadMoreAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mLoadMoreAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mLoadMoreAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView moves carry a single item, so only the two positions are passed on.
            mLoadMoreAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    };

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Used only on full data changes of the adapter. This method does not add the view to any
     * layout.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private void init() {
        progressAnimation = new RotateAnimation(0, 359,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        progressAnimation.setInterpolator(new LinearInterpolator());
        progressAnimation.setDuration(1200);
        progressAnimation.setRepeatCount(-1);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Without a listener, a stop in scrolling never starts a load.
                if (mOnLoadMore == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LayoutManager manager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition;
                    // GridLayoutManager passes this check as a linear manager. For staggered
                    // grids, the largest position across spans is used; spans reporting 17 and 19
                    // give 19. Any other manager throws here once scrolling stops.
                    if (manager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    } else if (manager instanceof StaggeredGridLayoutManager) {
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) manager).getSpanCount()];
                        ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    } else {
                        throw new RuntimeException("Unsupported LayoutManager used");
                    }

                    // This count includes the footer, so the footer row itself must be visible.
                    // With 20 data rows the count is 21, and position 20 has to show.
                    int totalItemCount = manager.getItemCount();
                    // Only the prepare status starts a load, so loading, error, empty and dismiss
                    // all block repeats until the caller sets STATUS_PREPARE again.
                    if (mLoadMoreAdapter.getStatus() == STATUS_PREPARE &&
                            lastVisibleItemPosition >= totalItemCount - 1 && isScrollDown) {
                        // The status is set before the callback, so the footer shows loading and
                        // later idle events are blocked.
                        mLoadMoreAdapter.setStatus(STATUS_LOADING);
                        mOnLoadMore.onLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An upward step or a horizontal-only step (dy <= 0) clears the flag.
                isScrollDown = dy > 0;
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // Enables the footer on the current wrapper and on any built later. No change is notified
        // here, so an existing list shows the extra row only after its next data change.
        mIsLoadMore = true;
        if (mLoadMoreAdapter != null) {
            mLoadMoreAdapter.setLoadMoreEnabled(true);
        }
        mOnLoadMore = onLoadMoreListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call builds a new wrapper that shares the one progress animation and the retry
        // listener, and the observer is registered on the caller's adapter.
        mLoadMoreAdapter = new LoadMoreAdapter(adapter, mIsLoadMore, progressAnimation);
        mLoadMoreAdapter.setRetryListener(retryListener);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Runs before super.setAdapter, so getAdapter() inside still returns the previous adapter.
        // The new wrapper is still refreshed.
        emptyObserver.onChanged();
        super.setAdapter(mLoadMoreAdapter);
    }

    /**
     * Has no effect before setAdapter. Otherwise it stores the status and rebinds the footer row,
     * for example STATUS_EMPTY after the last page, or STATUS_PREPARE to allow the next load.
     */
    public void setLoadMoreStatus(int status) {
        if (mLoadMoreAdapter != null) {
            mLoadMoreAdapter.setStatus(status);
        }
    }

    private int findMax(int[] lastPositions) {
        // The span count is at least one, so index 0 always exists.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public void setNoMoreFooterText(String text) {
        // The text lives in the wrapper, so setAdapter must come first. A later setAdapter builds
        // a wrapper with the default text again.
        mLoadMoreAdapter.setNoMoreText(text);
    }

    /**
     * Footer states read by bindFooterViewHolder. STATUS_EMPTY means no more data, not an empty
     * list.
     */
    public static final int STATUS_PREPARE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_ERROR = -2;
    public static final int STATUS_EMPTY = -1;
    public static final int STATUS_DISMISS = -3;

    private static class LoadMoreAdapter extends Adapter {
        /**
         * View type of the footer row. The wrapped adapter must not use -1 for its own rows while
         * load more is enabled, or those rows would be treated as footers.
         */
        private static final int EMPTY_STATUS = -1;
        private Adapter wrappedAdapter;

        /**
         * Starts in prepare, so the first scroll to the end can start a load.
         */
        protected int status = STATUS_PREPARE;

        private boolean loadMoreEnabled;
        private RotateAnimation loadingAnimation;
        protected View.OnClickListener retryClickListener;
        private String noMoreText = "我是有底线的";
        private GridLayoutManager gridLayoutManager;

        public LoadMoreAdapter(Adapter adapter, boolean loadMoreEnabled, RotateAnimation loadingAnimation) {
            wrappedAdapter = adapter;
            this.loadMoreEnabled = loadMoreEnabled;
            this.loadingAnimation = loadingAnimation;
        }

        public void setNoMoreText(String noMoreText) {
            this.noMoreText = noMoreText;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Only a GridLayoutManager present when the adapter attaches is remembered.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Runs only while the footer exists, and is reinstalled on every attach, replacing any
            // span lookup already set. The last position gets the full span count and every other
            // position gets one span; with span count 3 and 10 rows, position 10 spans 3.
            if (loadMoreEnabled) {
                if (gridLayoutManager != null) {
                    // the footer spans the whole row
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return position == LoadMoreAdapter.this.getItemCount() - 1 ? gridLayoutManager.getSpanCount() : 1;
                        }
                    });
                }
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // In a staggered grid, the footer alone is stretched across all spans.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams
                        && holder.getLayoutPosition() == getItemCount() - 1) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The footer holder is created only for the footer type and only while enabled. Every
            // other type goes to the wrapped adapter.
            if (loadMoreEnabled && viewType == EMPTY_STATUS) {
                return createFooterViewHolder(parent);
            }
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Every position except the last is passed through with the same index, because the
            // footer comes after all wrapped rows.
            if (!(loadMoreEnabled && getItemViewType(position) == EMPTY_STATUS)) {
                wrappedAdapter.onBindViewHolder(holder, position);
            } else {
                bindFooterViewHolder(holder);
            }
        }

        @Override
        public int getItemCount() {
            if (loadMoreEnabled) {
                // There is no footer while the wrapped adapter is empty: 0 rows give 0, and 5 rows
                // give 6.
                return wrappedAdapter.getItemCount() == 0 ? 0 : wrappedAdapter.getItemCount() + 1;
            }
            return wrappedAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // With 0 wrapped rows the count is 0, so no position is ever the footer.
            if (loadMoreEnabled && position == getItemCount() - 1) {
                return EMPTY_STATUS;
            }
            return wrappedAdapter.getItemViewType(position);
        }

        /**
         * Targets getItemCount() - 1, which is the footer position while load more is enabled.
         */
        void setStatus(int status) {
            this.status = status;
            notifyItemChanged(getItemCount() - 1);
        }

        public void setRetryListener(View.OnClickListener listener) {
            this.retryClickListener = listener;
        }

        public int getStatus() {
            return status;
        }

        public ViewHolder createFooterViewHolder(ViewGroup parent) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ptr_footer, parent, false));
        }

        public void setLoadMoreEnabled(boolean loadMoreEnabled) {
            this.loadMoreEnabled = loadMoreEnabled;
        }

        /**
         * Each status sets only some of the footer's views and leaves the rest as an earlier bind
         * set them. For example, the retry click listener set in the error state stays until the
         * empty state clears it.
         */
        protected void bindFooterViewHolder(ViewHolder vh) {
            FooterViewHolder holder = (FooterViewHolder) vh;
            switch (status) {
                case STATUS_PREPARE:
                    // INVISIBLE keeps the row's space, so the row can still be the last visible
                    // position that the scroll check needs.
                    vh.itemView.setVisibility(View.INVISIBLE);
                    break;
                case STATUS_LOADING:
                    vh.itemView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.startAnimation(loadingAnimation);
                    holder.leftLine.setVisibility(View.GONE);
                    holder.rightLine.setVisibility(View.GONE);
                    holder.textView.setText("正在加载更多数据...");
                    break;
                case STATUS_EMPTY:
                    vh.itemView.setVisibility(View.VISIBLE);
                    holder.progressBar.clearAnimation();
                    holder.progressBar.setVisibility(View.GONE);
                    holder.leftLine.setVisibility(View.VISIBLE);
                    holder.rightLine.setVisibility(View.VISIBLE);
                    holder.textView.setText(noMoreText);
                    vh.itemView.setOnClickListener(null);
                    break;
                case STATUS_ERROR:
                    vh.itemView.setVisibility(View.VISIBLE);
                    holder.progressBar.clearAnimation();
                    holder.progressBar.setVisibility(View.GONE);
                    holder.textView.setText("加载出错，点击重试");
                    vh.itemView.setOnClickListener(retryClickListener);
                    break;
                case STATUS_DISMISS:
                    // GONE hides the footer entirely, and no new load starts while this status
                    // holds.
                    vh.itemView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Attached to the footer only in the error state. A tap returns to loading and asks the
     * listener again without any scroll; a listener must be set.
     */
    OnClickListener retryListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mLoadMoreAdapter.setStatus(STATUS_LOADING);
            mOnLoadMore.onLoadMore();
        }
    };

    /**
     * Holds the footer's four views, looked up once per created holder.
     */
    static class FooterViewHolder extends ViewHolder {
        View progressBar;
        TextView textView;
        View leftLine;
        View rightLine;

        public FooterViewHolder(View footerView) {
            super(footerView);
            this.progressBar = footerView.findViewById(R.id.footer_progress);
            this.textView = (TextView) footerView.findViewById(R.id.footer_text);
            this.leftLine = footerView.findViewById(R.id.footer_left_line);
            this.rightLine = footerView.findViewById(R.id.footer_right_line);
        }
    }

    /**
     * Called after a downward scroll stops on the footer, or after a retry tap. The caller then
     * reports the result with setLoadMoreStatus.
     */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }
}
