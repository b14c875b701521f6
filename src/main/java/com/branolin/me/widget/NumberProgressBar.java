/*
 * Draws a horizontal progress bar: a thick reached segment, the integer percentage as text, then a
 * thin unreached segment, left to right on the vertical centre line. Each setter stores its value
 * and calls invalidate, and onDraw recomputes every position from the current size.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 数字进度条：已完成的粗线、百分比文字、未完成的细线
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress;
    private int reachedBarHeight = 4;
    private int unreachedBarHeight = 2;
    private Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedPaint.setColor(Color.BLUE);
        unreachedPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.BLUE);
        textPaint.setTextSize(30);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..max at set time; lowering max later does not clamp the stored progress
        // again.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setProgressTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setProgressTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reachedPaint.setColor(color);
        invalidate();
    }

    public void setReachedBarHeight(int height) {
        reachedBarHeight = height;
        invalidate();
    }

    public void setUnreachedBarHeight(int height) {
        unreachedBarHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Integer division: progress 1 of max 3 shows "33%". A max of 0 or less shows "0%".
        String text = (max > 0 ? progress * 100 / max : 0) + "%";
        float textWidth = textPaint.measureText(text);
        // Gap on each side of the text, a quarter of the text size.
        float offset = textPaint.getTextSize() / 4;
        // Only the width left after the text and both gaps is scaled, so at full progress the text
        // ends at the right edge. Example: width 400, no padding, text width 60, size 30 gives
        // offset 7.5 and 325 usable; progress 50 of 100 puts reachedEnd at 162.5.
        float reachedEnd = left + (right - left - textWidth - offset * 2) * (max > 0 ? (float) progress / max : 0);
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - reachedBarHeight / 2f, reachedEnd, centerY + reachedBarHeight / 2f, reachedPaint);
        }
        float textStart = reachedEnd + offset;
        // Subtracting half of descent plus ascent centres the glyphs vertically on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + offset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - unreachedBarHeight / 2f, right, centerY + unreachedBarHeight / 2f, unreachedPaint);
        }
    }
}
