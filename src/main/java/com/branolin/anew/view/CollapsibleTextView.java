/*
 * Stacks a content TextView above a blue toggle TextView that starts hidden. setContent resets to
 * collapsed and lifts the line limit so the text can be measured. After layout, it shows the
 * toggle only when the text runs past COLLAPSED_LINES. Each tap on the toggle flips expanded, and
 * showState reapplies the line limit and the label.
 */
package com.branolin.anew.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可折叠文字：超过 3 行时先只显示 3 行，下方"展开"/"收起"切换全文
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;

    private TextView contentView;
    private TextView toggleView;
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(Color.BLUE);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String text, TextView.BufferType type) {
        expanded = false;
        // Lifted before measuring; otherwise a limit left from an earlier collapse would cap
        // getLineCount at 3 and hide the toggle for long text.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(text, type);
        // The line count is known only after the text is laid out.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Exactly three lines counts as short, so no toggle appears and no limit is
                // applied.
                boolean tooLong = contentView.getLineCount() > COLLAPSED_LINES;
                toggleView.setVisibility(tooLong ? VISIBLE : GONE);
                if (tooLong) {
                    showState();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        showState();
    }

    private void showState() {
        // Called only when the toggle is visible, so short text never gets a line limit.
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? "收起" : "展开");
    }
}
