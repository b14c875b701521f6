/*
 * Builds a horizontal counter from three text views created in code, keeps the count in the value
 * field and shows it in the middle text. Each tap on + or - changes value, rewrites the text and
 * then reports the new count to the listener, if one is set.
 */
package com.branolin.anew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolin.me.util.DensityUtil;

/**
 * 数量加减控件："-" 数量 "+"，数量不小于 0，每次加减把新数量交给监听
 */
public class NumberAddSubView extends LinearLayout implements View.OnClickListener {
    private TextView subButton, valueView, addButton;
    private int value;
    private OnButtonClickListener listener;

    public NumberAddSubView(Context context) {
        this(context, null);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 28dp converted to pixels sets the square size of both buttons, and the middle text is
        // one and a half times as wide, e.g. 84px gives 126px.
        int size = DensityUtil.dp2px(context, 28);
        subButton = createText("-");
        valueView = createText("0");
        addButton = createText("+");
        addView(subButton, new LayoutParams(size, size));
        addView(valueView, new LayoutParams(size + size / 2, size));
        addView(addButton, new LayoutParams(size, size));
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private TextView createText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return textView;
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            value++;
        } else if (value > 0) {
            value--;
        }
        valueView.setText(String.valueOf(value));
        if (listener != null) {
            if (v == addButton) {
                listener.onAddClick(v, value);
            } else {
                listener.onSubClick(v, value);
            }
        }
    }

    public void setOnButtonClickListenter(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onAddClick(View view, int value);

        void onSubClick(View view, int value);
    }
}
