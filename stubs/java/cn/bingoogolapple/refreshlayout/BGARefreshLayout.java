// Stand-in for BGARefreshLayout (cn.bingoogolapple:bga-refreshlayout): pull down to refresh, pull up at the end to load more.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns whether a load-more began. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate delegate;
    private BGANormalRefreshViewHolder holder;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        if (holder != null) {
            removeView(holder.header);
            removeView(holder.footer);
        }
        holder = refreshViewHolder;
        // The layout's own child (the list) takes the room between header and footer.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        addView(holder.header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(holder.footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void endRefreshing() {
        refreshing = false;
        if (holder != null) {
            holder.header.setVisibility(GONE);
        }
    }

    public void endLoadingMore() {
        loadingMore = false;
        if (holder != null) {
            holder.footer.setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (holder == null || (child != holder.header && child != holder.footer)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = content();
            if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                return true;
            }
            if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // A refresh starts on release once the drag passed the touch slop, and the header
            // never follows the finger, unlike the library, which waits for the header to be
            // pulled past its release height.
            if (dy > touchSlop) {
                beginRefreshing();
            } else if (dy < -touchSlop) {
                beginLoadingMore();
            }
        }
        return true;
    }

    /**
     * Private here; the library's layout also has a public beginRefreshing() for starting a
     * refresh from code.
     */
    private void beginRefreshing() {
        if (refreshing || loadingMore || delegate == null) {
            return;
        }
        refreshing = true;
        if (holder != null) {
            holder.header.setVisibility(VISIBLE);
        }
        delegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    private void beginLoadingMore() {
        if (refreshing || loadingMore || delegate == null || (holder != null && !holder.loadingMoreEnabled)) {
            return;
        }
        if (delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            loadingMore = true;
            if (holder != null) {
                holder.footer.setVisibility(VISIBLE);
            }
        }
    }
}
