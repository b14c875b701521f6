/*
 * EditText that draws its own content: a bordered box split into maxLength cells, with one black
 * dot per character. onDraw does not call the default drawing, so the digits themselves never
 * show. Length is capped by a LengthFilter, and the input type is numeric password.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框：6 个格子，每输入一位显示一个圆点，文字本身不显示
 */
public class PwdInputView extends EditText {
    /**
     * Field initialisers run before the constructor body, so the filter and the cell count both
     * use 6.
     */
    private int maxLength = 6;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PwdInputView(Context context) {
        this(context, null);
    }

    public PwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        // Digits come from NumberKeyBoardView, so the system keyboard is kept away.
        setFocusable(false);
        setBackgroundColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.LTGRAY);
        borderPaint.setStrokeWidth(2);
        dotPaint.setColor(Color.BLACK);
    }

    public int getMaxLength() {
        return maxLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (float) getWidth() / maxLength;
        float height = getHeight();
        // Inset by 1 so the 2px stroke is not clipped at the view edges.
        canvas.drawRect(1, 1, getWidth() - 1, height - 1, borderPaint);
        for (int i = 1; i < maxLength; i++) {
            canvas.drawLine(cellWidth * i, 0, cellWidth * i, height, borderPaint);
        }
        int length = getText().length();
        // Dots are an eighth of the smaller of cell width and height. For example, 60-wide and
        // 48-high cells give a radius of 6.
        float radius = Math.min(cellWidth, height) / 8;
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(cellWidth * i + cellWidth / 2, height / 2, radius, dotPaint);
        }
    }
}
