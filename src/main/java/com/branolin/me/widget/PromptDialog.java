/*
 * Builds a rounded prompt dialog with an optional title, text, custom view and up to three
 * buttons. Callers chain setters on PromptDialogBuilder, which only store values, then call
 * create(). create() inflates the layout, makes visible only the parts whose values are non-empty,
 * chooses separators and backgrounds from the set of buttons present, and sizes the window. Each
 * button either calls its listener or, when it has none, dismisses the dialog.
 */
package com.branolin.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.util.DensityUtil;

/**
 * 提示信息确定对话框
 */
public class PromptDialog extends Dialog {

    public PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PromptDialog(Context context) {
        super(context);
    }

    /**
     * Collects settings across chained calls; nothing is inflated until create(), and every
     * create() call fills the view fields below again.
     */
    public static class PromptDialogBuilder {
        private Context context;
        private String title;
        private String content;
        private TextView titleView;
        private TextView contentView;
        private FrameLayout contentContainer;
        private TextView leftView;
        private TextView centerView;
        private TextView rightView;
        /**
         * False by default, so the back key does not cancel the dialog unless the caller opts in.
         */
        private boolean cancelable = false;
        private String leftText;
        private DialogInterface.OnClickListener leftListener;
        private String centerText;
        private DialogInterface.OnClickListener centerListener;
        private String rightText;
        private DialogInterface.OnClickListener rightListener;
        private View customView;

        /**
         * -1 marks the value as unset; any other value is applied to the content text's gravity in
         * create().
         */
        private int gravity = -1;
        /**
         * Width in pixels, passed straight to the layout params; null makes create() use 250dp
         * converted to pixels.
         */
        private Integer width;

        public PromptDialogBuilder(Context context) {
            this.context = context;
        }
        public PromptDialogBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public PromptDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }
        public PromptDialogBuilder setContentRes(int resId) {
            this.content = (String) context.getText(resId);
            return this;
        }

        public PromptDialogBuilder setTitleRes(int resId) {
            this.title = (String) context.getText(resId);
            return this;
        }

        public PromptDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PromptDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PromptDialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public PromptDialogBuilder setLeftButton(String leftText, DialogInterface.OnClickListener listener) {
            this.leftText = leftText;
            this.leftListener = listener;
            return this;
        }

        public PromptDialogBuilder setLeftButtonRes(int resId, DialogInterface.OnClickListener listener) {
            this.leftText = (String) context.getText(resId);
            this.leftListener = listener;
            return this;
        }

        public PromptDialogBuilder setCenterButton(String centerText, DialogInterface.OnClickListener listener) {
            this.centerText = centerText;
            this.centerListener = listener;
            return this;
        }
        public PromptDialogBuilder setCenterButtonRes(int resId, DialogInterface.OnClickListener listener) {
            this.centerText = (String) context.getText(resId);
            this.centerListener = listener;
            return this;
        }

        public PromptDialogBuilder setRightButton(String rightText, DialogInterface.OnClickListener listener) {
            this.rightText = rightText;
            this.rightListener = listener;
            return this;
        }

        public PromptDialogBuilder setRightButtonRes(int resId, DialogInterface.OnClickListener listener) {
            this.rightText = (String) context.getText(resId);
            this.rightListener = listener;
            return this;
        }

        public PromptDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public PromptDialog create() {
            // Each create() builds a new dialog and a newly inflated layout from the builder's
            // current values.
            final PromptDialog promptDialog = new PromptDialog(context, R.style.prompt_dialog_round_corner);
            View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
            titleView = (TextView) rootView.findViewById(R.id.dialog_title);
            contentContainer = (FrameLayout) rootView.findViewById(R.id.dialog_common_tip_fl_content_view);
            leftView = (TextView) rootView.findViewById(R.id.dialog_left_tv);
            centerView = (TextView) rootView.findViewById(R.id.dialog_center_tv);
            rightView = (TextView) rootView.findViewById(R.id.dialog_right_tv);
            contentView = (TextView) rootView.findViewById(R.id.dialog_content_tv);
            View line_one = rootView.findViewById(R.id.line_one);
            View line_two = rootView.findViewById(R.id.line_two);

            // The title and content views are made visible only when their text is non-empty, so
            // empty or null values leave them as the layout declares them.
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }

            if (!TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
            }
            // Gravity is applied even when the content view stays hidden.
            if (gravity != -1) {
                contentView.setGravity(gravity);
            }

            // A lone button gets the single-button background, while the left button paired with
            // any other shows line_one; for example, left and right only gives line_one visible
            // and leaves line_two as declared, since the center text is empty.
            if (!TextUtils.isEmpty(leftText)) {
                leftView.setVisibility(View.VISIBLE);
                leftView.setText(leftText);
                if (TextUtils.isEmpty(centerText) && TextUtils.isEmpty(rightText)){
                    leftView.setBackgroundResource(R.drawable.prompt_dialog_single_btn_selector);
                }else {
                    line_one.setVisibility(View.VISIBLE);
                }
                bindClick(promptDialog, leftView, leftListener);
            }

            // The center button shows line_two whenever a left or right button also exists, and
            // the right button turns on no separator of its own.
            if (!TextUtils.isEmpty(centerText)) {
                centerView.setVisibility(View.VISIBLE);
                centerView.setText(centerText);
                if (TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText)){
                    centerView.setBackgroundResource(R.drawable.prompt_dialog_single_btn_selector);
                }else {
                    line_two.setVisibility(View.VISIBLE);
                }
                bindClick(promptDialog, centerView, centerListener);
            }

            if (!TextUtils.isEmpty(rightText)) {
                rightView.setVisibility(View.VISIBLE);
                rightView.setText(rightText);
                if (TextUtils.isEmpty(leftText) && TextUtils.isEmpty(centerText)){
                    rightView.setBackgroundResource(R.drawable.prompt_dialog_single_btn_selector);
                }
                bindClick(promptDialog, rightView, rightListener);
            }

            // custom view
            if (customView != null) {
                // The custom view goes into a frame container that is shown only when a view was
                // set.
                contentContainer.setVisibility(View.VISIBLE);
                contentContainer.addView(customView);
            }

            // Without an explicit setCancelable(true), the dialog is built non-cancelable.
            promptDialog.setCancelable(cancelable);

            // The default is written back into the field, so a later create() on the same builder
            // reuses it.
            if(width == null){
                width = DensityUtil.dp2px(context,250);
            }
            promptDialog.setContentView(rootView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return promptDialog;
        }

        /**
         * With a listener, a click reports which as -1, the value of
         * DialogInterface.BUTTON_POSITIVE, for all three buttons, and the dialog stays open unless
         * the listener dismisses it. Without a listener, the click just dismisses.
         */
        private void bindClick(final Dialog dialog, View view, final DialogInterface.OnClickListener listener) {
            if (listener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(dialog, -1);
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
