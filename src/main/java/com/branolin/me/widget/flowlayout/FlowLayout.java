/*
 * Arranges children left to right and wraps them onto new rows spaced 10dp apart, and can rebuild
 * its child list to change which views share a row. onMeasure and onLayout walk the non-GONE
 * children with the same wrap rule. onLayout also stores the content width in maxWidth and each
 * row's child count in lineCounts. The posted request methods read those values and measured
 * widths, so they rely on an earlier layout pass. layoutOptimal reorders children by repeated 0-1
 * knapsack, layoutSpaced inserts PlaceholderView gaps to spread leftover row width, and limitLines
 * keeps only the first rows.
 */
package com.branolin.me.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.branolin.me.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ViewGroup流式布局控件。
 */
public class FlowLayout extends ViewGroup {
    /**
     * Vertical gap added between rows in both measure and layout.
     */
    private int lineSpacing = 0;
    /**
     * Kept for creating PlaceholderView gaps in layoutSpaced.
     */
    private Context context;
    /**
     * Content width (layout width minus horizontal padding), written by each onLayout; it is the
     * knapsack capacity and the row limit in layoutSpaced.
     */
    private int maxWidth;
    /**
     * Output of knapsackSelect: views in their new order, appended one row per recursive call,
     * then consumed and cleared by layoutOptimal.
     */
    private List<View> pendingViews = new ArrayList<>();
    /**
     * Count of non-GONE children on each row from the last onLayout, read by limitLines.
     */
    private List<Integer> lineCounts = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        lineSpacing = DensityUtil.dp2px(context, 10.0F);//每行间距固定为10dp
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // 得到ViewGroup可以占用的最大宽度
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Mode of the height spec: EXACTLY keeps the given height, any other mode makes the height
        // the stacked rows plus paddings.
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Starts at the horizontal padding, so the wrap test compares padding plus row content
        // against the full spec width.
        int lineWidth = paddingLeft + paddingRight;//当前行的宽度
        int lineHeight = 0;//当前行的高度

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            int childWidth = 0;
            int childHeight = 0;

            int childWidthSpace = 0;
            int childHeightSpace = 0;

            ViewGroup.LayoutParams lp = child.getLayoutParams();

            // 先处理子view的宽高
            if (lp instanceof MarginLayoutParams) {
                // heightUsed is 0 because measureChildWithMargins already subtracts the paddings,
                // so every child gets the same height under a bounded height spec.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams marginParams = (MarginLayoutParams) lp;
                childWidthSpace = marginParams.leftMargin + marginParams.rightMargin;
                childHeightSpace = marginParams.topMargin + marginParams.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            int selfWidthSpace = childWidthSpace + childWidth;
            int selfHeightSpace = childHeightSpace + childHeight;

            // Example: width 300, 10px side paddings and three 120px children give 140, then 260,
            // then 380>300, so the third starts row two; paddingTop is reused as the running top
            // of the current row.
            if (lineWidth + selfWidthSpace > selfWidth) {
                paddingTop += (lineSpacing + lineHeight);
                lineHeight = 0;
                lineWidth = paddingLeft + paddingRight;
            }
            lineHeight = selfHeightSpace > lineHeight ? selfHeightSpace : lineHeight;
            lineWidth += selfWidthSpace;
        }

        // The width is the spec size in every mode; the last row's height is added here because
        // the loop only folds a row into paddingTop when it wraps.
        setMeasuredDimension(selfWidth, widthMode == MeasureSpec.EXACTLY ? selfHeight
                : paddingTop + lineHeight + paddingBottom);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();

        int selfWidth = r - l;
        // Cached for the posted layout methods, which run outside a layout pass.
        maxWidth = selfWidth - paddingLeft - paddingRight;

        int childLeft = paddingLeft;
        int childTop = paddingTop;

        int lineHeight = 0;
        int lineWidth = paddingLeft + paddingRight;
        int lineViewCount = 0;

        // 记录每一行中的子View数量
        lineCounts.clear();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int childWidthSpace = 0;
            int childHeightSpace = 0;

            int left;
            int top;
            int childRight;
            int childBottom;

            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Margins offset the child inside its slot; the slot is margins plus measured size.
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams marginParams = (MarginLayoutParams) lp;
                childWidthSpace = marginParams.leftMargin + marginParams.rightMargin;
                childHeightSpace = marginParams.topMargin + marginParams.bottomMargin;
                left = childLeft + marginParams.leftMargin;
                top = childTop + marginParams.topMargin;
                childRight = marginParams.leftMargin + childLeft + childWidth;
                childBottom = marginParams.topMargin + childTop + childHeight;
            } else {
                left = childLeft;
                top = childTop;
                childRight = childLeft + childWidth;
                childBottom = childTop + childHeight;
            }
            //这里的的childWidthSpace和childHeightSpace 是指lp中的leftMargin 等值
            //此处表示 childWidth和childHeight在容器中所占的全部宽度和高度
            int selfWidthSpace = childWidthSpace + childWidth;
            int selfHeightSpace = childHeightSpace + childHeight;

            // Same wrap rule as onMeasure, so rows match the measured height; the finished row's
            // count is stored before moving down.
            if (lineWidth + selfWidthSpace > selfWidth) {
                lineCounts.add(lineViewCount);
                childTop += (lineSpacing + lineHeight);

                lineWidth = paddingLeft + paddingRight;

                lineViewCount = 0;
                childLeft = paddingLeft;
                lineHeight = 0;
                // The coordinates above were computed for the old row, so they are redone at the
                // start of the new one.
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams marginParams = (MarginLayoutParams) lp;
                    left = childLeft + marginParams.leftMargin;
                    top = childTop + marginParams.topMargin;
                    childRight = marginParams.leftMargin + childLeft + childWidth;
                    childBottom = marginParams.topMargin + childTop + childHeight;
                } else {
                    left = childLeft;
                    top = childTop;
                    childRight = childLeft + childWidth;
                    childBottom = childTop + childHeight;
                }

            }
            child.layout(left, top, childRight, childBottom);

            lineViewCount++;

            lineHeight = selfHeightSpace > lineHeight ? selfHeightSpace : lineHeight;
            lineWidth += selfWidthSpace;

            childLeft += selfWidthSpace;
        }
        // Stores the last row, which never reaches the wrap branch; with no visible children this
        // adds a single 0.
        lineCounts.add(lineViewCount);
    }

    /**
     * 请求最优布局
     */
    public void requestOptimalLayout() {
        // Deferred to the UI thread's queue; layoutOptimal relies on maxWidth and measured widths
        // from an earlier pass.
        post(new Runnable() {
            @Override
            public void run() {
                layoutOptimal();
            }
        });
    }

    /**
     * 将可见的子View（除掉占位view后）获得它们的宽度，作为背包问题的物品重量，{@link FlowLayout#maxWidth}作为最大承重
     * 分别将选择出来的物品进行存储，最后添加到pendingViews集合中。
     */
    private void layoutOptimal() {
        int count = getChildCount();
        if (count == 0) return;

        // Counts every non-placeholder child, GONE ones included.
        int visibleCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof PlaceholderView) continue;
            visibleCount++;
        }

        View[] views = new View[visibleCount];
        int[] weights = new int[visibleCount];

        for (int i = 0, index = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof PlaceholderView) continue;

            views[index] = child;

            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            // Weight is the full horizontal space the view takes in a row, margins included.
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams margin = (MarginLayoutParams) lp;
                weights[index] = childWidth + margin.leftMargin + margin.rightMargin;
            } else {
                weights[index] = childWidth;
            }
            index++;
        }

        //将超过最大宽度的值设为最大宽度
        int[] fixedWeights = new int[visibleCount];
        for (int i = 0; i < visibleCount; i++) {
            // Capping oversized views at the capacity lets each still be picked alone for a row.
            fixedWeights[i] = weights[i] > maxWidth ? maxWidth : weights[i];
        }
        knapsackSelect(views, fixedWeights);

        // PlaceholderView gaps are removed here and never re-added, so earlier spacing is dropped.
        removeAllViews();
        //按背包问题选出的顺序重新添加view
        for (View pv : pendingViews) {
            addView(pv);
        }

        pendingViews.clear();
    }

    /**
     * 求0-1背包问题的最优解，递归遍历，求出最合理的解
     *
     * @param views      将可见的child view放入此数组
     * @param weights    存储上面对应词条view的宽度值
     */
    private void knapsackSelect(View[] views, int[] weights) {
        int num = views.length;
        int maxWeight = maxWidth;
        // f[i][j] is the largest total width reachable with the first i views in a row of width j.
        int[][] f = new int[num + 1][maxWeight + 1];
        for (int i = 0; i < num + 1; i++) {
            for (int j = 0; j < maxWeight; j++) {
                f[i][j] = 0;
            }
        }
        boolean[] x = new boolean[num];
        for (int i = 0; i < num; i++) {
            x[i] = false;
        }

        for (int i = 1; i <= num; i++) {
            // Columns narrower than view i-1 cannot hold it, so they copy the row above.
            System.arraycopy(f[i - 1], 0, f[i], 0, weights[i - 1]);
            for (int j = weights[i - 1]; j <= maxWeight; j++) {
                // Best of skipping view i-1 or taking it plus the best fit of the remaining j
                // minus its width.
                f[i][j] = f[i - 1][j] > f[i - 1][j - weights[i - 1]] + weights[i - 1] ? f[i - 1][j] : f[i - 1][j - weights[i - 1]] + weights[i - 1];
            }
        }
        // Backtracks from full capacity; e.g. capacity 100, widths 60, 50, 40: f[3][100]=100
        // equals f[2][60]+40, so 40 is taken; f[2][60]=60 differs from f[1][10]+50=50; f[1][60]=60
        // equals f[0][0]+60. Row: 60 and 40; 50 goes to the next call.
        int j = maxWeight;
        for (int i = num; i > 0; i--) {
            if (j >= weights[i - 1] && f[i][j] == f[i - 1][j - weights[i - 1]] + weights[i - 1]) {
                x[i - 1] = true;
                j = j - weights[i - 1];
            }
        }
        //通过判断选择的组（x[i]为true的），并将其对应视图添加到pendingViews集合中
        for (int i = 0; i < x.length; i++) {
            // Taken views join pendingViews in their original order; num ends as the number not
            // taken.
            if (x[i]) {
                pendingViews.add(views[i]);
                num--;
            }
        }
        if (num != 0) {
            View[] remaining = new View[num];
            int[] wRemaining = new int[num];

            for (int i = 0, index = 0; i < x.length; i++) {
                if (x[i]) continue;
                remaining[index] = views[i];
                wRemaining[index] = weights[i];
                index++;
            }
            // Each recursion fills one more row from the views left over.
            knapsackSelect(remaining, wRemaining);
        }
    }

    /**
     * 请求分散布局
     */
    public void requestSpacedLayout() {
        // Deferred for the same reason as requestOptimalLayout.
        post(new Runnable() {
            @Override
            public void run() {
                layoutSpaced();
            }
        });
    }

    /**
     * Regroups the non-placeholder children into rows no wider than maxWidth, padding each wrapped
     * row with PlaceholderView gaps so it spans that width.
     */
    private void layoutSpaced() {
        int count = getChildCount();
        if (count == 0) return;

        int visibleCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof PlaceholderView) continue;
            visibleCount++;
        }

        View[] views = new View[visibleCount];
        int[] weights = new int[visibleCount];

        for (int i = 0, index = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof PlaceholderView) continue;

            views[index] = child;

            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams margin = (MarginLayoutParams) lp;
                weights[index] = childWidth + margin.leftMargin + margin.rightMargin;
            } else {
                weights[index] = childWidth;
            }
            index++;
        }
        // Old placeholders are not re-added, so repeated calls don't accumulate gaps.
        removeAllViews();
        int lineWidth = 0;
        int start = 0;
        for (int end = 0; end < visibleCount; ) {
            if (lineWidth + weights[end] > maxWidth) {//大于一行设置的最大宽度后
                // When view end doesn't fit, the row is views start to end-1 and its leftover
                // width is split among the gaps between them.
                int widthLeft = maxWidth - lineWidth;
                end--;
                // Number of gaps, one less than the views in the row; -1 only when a row's first
                // view alone exceeds maxWidth.
                int count_ = end - start;
                if (count_ >= 0) {
                    if (count_ > 0) {
                        // Example: maxWidth 100, widths 30, 30, 30, 50: the 50 overflows at 90,
                        // widthLeft is 10, two gaps of 5 give 30,5,30,5,30 and 50 starts the next
                        // row; integer division may leave a few pixels unused.
                        int average = widthLeft / count_;
                        // Gap view is average wide and 0 high; this params instance is reused for
                        // each gap of the row.
                        MarginLayoutParams margin = new MarginLayoutParams(average, 0);
                        while (start < end) {
                            addView(views[start++]);
                            addView(new PlaceholderView(context), margin);
                        }
                    }
                    // The row's last view gets no trailing gap.
                    addView(views[end++]);
                } else {
                    // 单个view独占一行
                    end++;
                    addView(views[end++]);
                }
                start = end;
                lineWidth = 0;
            } else {
                lineWidth += weights[end++];
            }
        }
        // 添加最后一行剩余的view
        for (; start < visibleCount; start++) {
            // The final row never overflowed, so it gets no gaps.
            addView(views[start]);
        }
    }

    /**
     * 请求尾部与父布局右边对齐的布局
     */
    public void requestAllLayouts() {
        // Both run in one task, so layoutSpaced works on the knapsack order using widths measured
        // before the reorder.
        post(new Runnable() {
            @Override
            public void run() {
                layoutOptimal();
                layoutSpaced();
            }
        });
    }

    /**
     * 限制行数
     */
    public void limitLines(final int lines) {
        post(new Runnable() {
            @Override
            public void run() {
                // Uses lineCounts from the latest onLayout; a request above the stored rows keeps
                // everything, zero or less keeps nothing.
                final int newLines = lines > lineCounts.size() ? lineCounts.size() : lines;
                int count = 0;
                for (int i = 0; i < newLines; i++) {
                    count += lineCounts.get(i);
                }

                List<View> views = new ArrayList<>();
                // Keeps the first count children in child order.
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    views.add(child);
                }

                removeAllViews();
                for (View view : views) {
                    addView(view);
                }
            }
        });
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Converting every params object to MarginLayoutParams lets measure and layout read
        // margins.
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    /**
     * Marker type for gap views; layoutOptimal and layoutSpaced skip it when collecting views.
     */
    public class PlaceholderView extends View {
        public PlaceholderView(Context context) {
            super(context);
        }
    }

}
