/*
 * Lets the user draw a pattern across a 3x3 grid of circles and reports it when the finger lifts.
 * onTouchEvent records grid indexes into selected in the order the finger enters them. onDraw
 * paints the circles, the path joining them and a trailing line to the finger. finishGesture turns
 * the list into a digit string and hands it to OnGestureListener. The touch position and selected
 * are shared between the touch handler and onDraw.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码：3x3 个圆点，手指划过的点连成密码(点的下标 1-9 依次拼接)。
 * 抬手时少于 4 个点回调 onGestureTooShort，否则回调 onGestureComplete(与 oldPwd 是否一致, 密码)
 */
public class PwdGestureView extends View {
    /**
     * Compared with the code string's length, which equals the point count because each point adds
     * one digit from 1 to 9.
     */
    private static final int MIN_POINTS = 4;

    private int colorNomalBg = Color.GRAY;
    private int colorNomalLine = Color.GRAY;
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Grid indexes 0-8 in touch order, with no repeats.
     */
    private List<Integer> selected = new ArrayList<>();
    private float touchX, touchY;
    private String oldPwd;
    private OnGestureListener onGestureListener;

    public PwdGestureView(Context context) {
        this(context, null);
    }

    public PwdGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(8);
    }

    public void setColorNomalBg(int color) {
        colorNomalBg = color;
        invalidate();
    }

    public void setColorNomalLineg(int color) {
        colorNomalLine = color;
        invalidate();
    }

    /**
     * The pattern the next gesture is compared with; null makes every gesture a mismatch.
     */
    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.onGestureListener = listener;
    }

    private float cellSize() {
        // The grid is a square of the shorter side split into thirds; centerX and centerY centre
        // that square in the view.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // Example: a 300x400 view gives cells of 100, no horizontal offset and a vertical offset
        // of 50, so index 4 (the middle) is at (150, 200).
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (index / 3 + 0.5f);
    }

    private int pointAt(float x, float y) {
        // The hit radius equals the drawn ring radius, a quarter of a cell.
        float radius = cellSize() / 4;
        for (int i = 0; i < 9; i++) {
            if (Math.hypot(x - centerX(i), y - centerY(i)) <= radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                // falls through: the touched point starts the gesture
            case MotionEvent.ACTION_MOVE:
                int point = pointAt(touchX, touchY);
                // Each point is taken once, so passing back over it leaves the pattern unchanged.
                if (point >= 0 && !selected.contains(point)) {
                    selected.add(point);
                }
                break;
            case MotionEvent.ACTION_UP:
                finishGesture();
                break;
        }
        invalidate();
        return true;
    }

    private void finishGesture() {
        StringBuilder code = new StringBuilder();
        for (int point : selected) {
            // Indexes stored from 0 are written from 1; for example, the top row followed by the
            // centre gives "1235".
            code.append(point + 1);
        }
        // Cleared before the callbacks run, so the grid redraws empty after the lift.
        selected.clear();
        // A tap or drag that hit no point reports nothing.
        if (onGestureListener == null || code.length() == 0) {
            return;
        }
        if (code.length() < MIN_POINTS) {
            onGestureListener.onGestureTooShort();
        } else {
            onGestureListener.onGestureComplete(code.toString().equals(oldPwd), code.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cellSize() / 4;
        for (int i = 0; i < 9; i++) {
            boolean isSelected = selected.contains(i);
            circlePaint.setColor(colorNomalBg);
            // Selected points draw as a filled dot of half the radius; the others draw as an
            // outline ring.
            circlePaint.setStyle(isSelected ? Paint.Style.FILL : Paint.Style.STROKE);
            circlePaint.setStrokeWidth(4);
            canvas.drawCircle(centerX(i), centerY(i), isSelected ? radius / 2 : radius, circlePaint);
        }
        linePaint.setColor(colorNomalLine);
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        if (!selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            // Trails from the last point to the finger; after the lift, selected is empty, so this
            // line is not drawn.
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
    }

    public interface OnGestureListener {
        void onGestureComplete(boolean result, String gestureCode);

        void onGestureTooShort();
    }
}
