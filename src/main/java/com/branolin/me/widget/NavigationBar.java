/*
 * Toolbar built in code: a 48dp main-colour bar with a back chevron on the left, a hidden extra
 * left image and "返回" text, a centred single-line title, and on the right a text and an image that
 * share one spot. The setters toggle visibility and attach click listeners; the right text view
 * also shows or hides itself from its own text through a watcher, and the right image appears
 * whenever an image is set.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.util.DensityUtil;

/**
 * 页面顶部导航栏：左侧返回图标(及文字)，居中标题，右侧文字或图标。
 * The children carry the navigation_bar_* ids, so pages can also reach them through the window.
 */
public class NavigationBar extends RelativeLayout {
    /**
     * leftExtraImageView has no layout rule, so when shown it takes the same top-left place as
     * leftImageView and is drawn over it; none of the setters touch it, so it is reachable only
     * through its id.
     */
    private ImageView leftImageView, leftExtraImageView, rightImageView;
    /**
     * Of the text views only rightTextView gets an id, so the title and the left text can be
     * changed only through this class.
     */
    private TextView leftTextView, titleTextView, rightTextView;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // The 12dp horizontal padding on the side views widens their touch area beyond the icon or
        // text.
        int padding = DensityUtil.dp2px(context, 12);
        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.navigation_bar_rl_content);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 48)));

        leftImageView = new ImageView(context);
        leftImageView.setId(R.id.navigation_bar_iv_left);
        // Each image gets its own drawable from createBackArrow, since one drawable instance
        // carries a single set of bounds.
        leftImageView.setImageDrawable(createBackArrow(context));
        leftImageView.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        content.addView(leftImageView, lp);

        leftExtraImageView = new ImageView(context);
        leftExtraImageView.setId(R.id.navigation_bar_img);
        leftExtraImageView.setImageDrawable(createBackArrow(context));
        leftExtraImageView.setPadding(padding, 0, padding, 0);
        leftExtraImageView.setVisibility(GONE);
        content.addView(leftExtraImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        leftTextView = createTextView(context, "返回");
        leftTextView.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RIGHT_OF, R.id.navigation_bar_iv_left);
        content.addView(leftTextView, lp);

        titleTextView = createTextView(context, "");
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setSingleLine(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred on the whole bar, not on the space left between the side views.
        lp.addRule(CENTER_IN_PARENT);
        content.addView(titleTextView, lp);

        rightTextView = createTextView(context, "");
        rightTextView.setId(R.id.navigation_bar_tv_right);
        rightTextView.setPadding(padding, 0, padding, 0);
        rightTextView.setVisibility(GONE);
        // 调用方也会直接给右侧文字设值（findViewById 取到后 setText），有文字时随之显示
        rightTextView.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Runs synchronously inside every setText, so an empty text hides the view even
                // after setRightTextViewShow(true).
                rightTextView.setVisibility(s.length() == 0 ? GONE : VISIBLE);
            }
        });
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // rightTextView and rightImageView both align right and overlap; the image, added later,
        // is drawn on top when both are visible.
        lp.addRule(ALIGN_PARENT_RIGHT);
        content.addView(rightTextView, lp);

        rightImageView = new ImageView(context);
        rightImageView.setId(R.id.navigation_bar_iv_right);
        rightImageView.setPadding(padding, 0, padding, 0);
        rightImageView.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        content.addView(rightImageView, lp);
    }

    private TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * A white "<" chevron, 24dp square.
     */
    private ShapeDrawable createBackArrow(Context context) {
        Path path = new Path();
        // Points are in a 24×24 box that PathShape scales to the drawable bounds, so the chevron
        // and its 2-unit stroke grow with the 24dp size.
        path.moveTo(15, 5);
        path.lineTo(8, 12);
        path.lineTo(15, 19);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.getPaint().setColor(Color.WHITE);
        // STROKE draws the two segments as lines; a fill would close the open path into a
        // triangle.
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        arrow.getPaint().setStrokeWidth(2);
        arrow.setIntrinsicWidth(DensityUtil.dp2px(context, 24));
        arrow.setIntrinsicHeight(DensityUtil.dp2px(context, 24));
        return arrow;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setLeftImageViewShow(boolean show) {
        leftImageView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLeftImageViewClickListener(View.OnClickListener listener) {
        leftImageView.setOnClickListener(listener);
    }

    public void setLeftTextViewShow(boolean show) {
        leftTextView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Text set through the returned view still passes through the visibility watcher.
     */
    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Setting a text also shows the right text view.
     */
    public void setRightText(String text) {
        rightTextView.setText(text);
        // Runs after the watcher has reacted to the new text, so even setRightText("") leaves the
        // view visible.
        rightTextView.setVisibility(VISIBLE);
    }

    public void setRightTextViewShow(boolean show) {
        // Holds only until the next text change, when the watcher recomputes visibility from
        // whether the text is empty.
        rightTextView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightTextViewClickListener(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    /**
     * Setting an image also shows the right image view.
     */
    public void setRightImageView(int resId) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(VISIBLE);
    }

    public void setRightImageViewShow(boolean show) {
        rightImageView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightImageViewClickListener(View.OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
    }
}
