/*
 * Load-more list that draws a copy of the current section header at its top. After normal drawing,
 * dispatchDraw walks back from the first visible position to the nearest row whose view type the
 * adapter marks as pinned. It builds that row's view, measures it to the list width and draws it
 * at the top, with an optional shadow below. The next section row below pushes the copy up by
 * shifting where it is drawn.
 */
package com.branolin.me.widget.refresh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * 分组标题吸顶的加载更多列表：第一个可见项所在分组的标题画在列表顶部，下一个标题上来时把它推上去。
 * The adapter marks its section rows by view type through PinnedSectionAdapter.
 */
public class PinnedSectionListView extends LoadMoreListView {
    /**
     * Detached view used only for drawing; it is never added as a child.
     */
    private View pinnedView;
    /**
     * Adapter position that pinnedView was built for; -1 before the first build.
     */
    private int pinnedPosition = -1;
    private boolean shadowVisible = true;
    /**
     * Gradient from translucent black to transparent, drawn just under the pinned copy.
     */
    private GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x40000000, 0x00000000});
    private int shadowHeight;

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels.
        shadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        // Unwraps a HeaderViewListAdapter to check for the interface, but takes the view type from
        // the outer adapter at the outer position. Negative types, such as the one header and
        // footer rows report, are never pinned.
        ListAdapter inner = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        int viewType = adapter.getItemViewType(position);
        return inner instanceof PinnedSectionAdapter && viewType >= 0 && ((PinnedSectionAdapter) inner).isPinnedItem(viewType);
    }

    private int findSectionPosition(ListAdapter adapter, int fromPosition) {
        // Linear scan backwards; returns -1 if no section row is at or above fromPosition.
        for (int position = fromPosition; position >= 0; position--) {
            if (isPinned(adapter, position)) {
                return position;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        // Skips drawing when there are no rows or the first visible position is beyond the adapter
        // count.
        if (adapter == null || getChildCount() == 0 || first >= adapter.getCount()) {
            return;
        }
        int section = findSectionPosition(adapter, first);
        // A section row that is itself fully at the top needs no copy drawn over it.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // Rebuilt only when the section changes or no view exists yet; frames within one
            // section reuse the measured view.
            pinnedView = adapter.getView(section, section == pinnedPosition ? pinnedView : null, this);
            pinnedPosition = section;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Laid out at the origin; the canvas translation below places it.
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        int pinnedHeight = pinnedView.getMeasuredHeight();
        int offset = 0;
        // The next section row pushes the pinned one up as it reaches it.
        for (int i = 1; i < getChildCount(); i++) {
            // Only the first section row below the top child matters; the loop stops there.
            if (first + i < adapter.getCount() && isPinned(adapter, first + i)) {
                int top = getChildAt(i).getTop();
                if (top < pinnedHeight + getPaddingTop()) {
                    // Example: pinned height 40, no padding and the next header's top at 25 give
                    // an offset of -15, so the copy is drawn 15px higher.
                    offset = top - pinnedHeight - getPaddingTop();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        // Draws the detached view on the list's canvas, above the rows already drawn.
        drawChild(canvas, pinnedView, getDrawingTime());
        if (shadowVisible) {
            // The shadow spans the pinned view's width directly under it and moves with the
            // offset.
            shadowDrawable.setBounds(0, pinnedHeight, pinnedView.getWidth(), pinnedHeight + shadowHeight);
            shadowDrawable.draw(canvas);
        }
        canvas.restore();
    }

    public interface PinnedSectionAdapter {
        /**
         * Whether rows of this view type are section rows to be pinned.
         */
        boolean isPinnedItem(int viewType);
    }
}
