/*
 * Builds a centered dialog with an icon, a title, a message and up to two buttons.
 * UploadCertificatesBuilder stores the values through chained setters. create() inflates the
 * layout, sizes the window, binds the texts and decides which buttons, separator and backgrounds
 * appear. A button with a listener passes the dialog to it, and a button without one dismisses.
 */
package com.branolin.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.util.DensityUtil;

/**
 * 商户拍照对话框
 */
public class UploadCertificatesDialog extends Dialog {

    public UploadCertificatesDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
    }

    /**
     * The setters only store values. Unset fields stay null or 0 and are passed to the views as
     * they are in create().
     */
    public static class UploadCertificatesBuilder {

        private Context context;
        private int iconRes;
        private String title;
        private String message;
        private String leftText;
        /**
         * When null, a tap on the left button just dismisses; otherwise the listener gets the
         * dialog and must close it itself if needed.
         */
        private ButtonClickListener leftListener;
        private String rightText;
        private ButtonClickListener rightListener;

        public UploadCertificatesBuilder(Context context) {
            this.context = context;
        }

        public UploadCertificatesBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public UploadCertificatesBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public UploadCertificatesBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public UploadCertificatesBuilder setLeftButton(String text, ButtonClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public UploadCertificatesBuilder setRightButton(String text, ButtonClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public UploadCertificatesDialog create() {
            final UploadCertificatesDialog dialog = new UploadCertificatesDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_certificates, null);

            // 设置布局
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialog_enter_exit_animation);
            //设置窗口内布局填充全部父容器
            window.getDecorView().setPadding(DensityUtil.dp2px(context, 30), window.getDecorView().getPaddingTop(),
                    DensityUtil.dp2px(context, 30), window.getDecorView().getPaddingBottom());
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            dialog.setContentView(view);

            ImageView iconImageView = (ImageView) view.findViewById(R.id.upload_certificates_iv);
            TextView titleTextView = (TextView) view.findViewById(R.id.upload_certificates_tv_title);
            TextView messageTextView = (TextView) view.findViewById(R.id.upload_certificates_tv_desc);
            TextView leftButton = (TextView) view.findViewById(R.id.upload_certificates_tv_left_button);
            TextView rightButton = (TextView) view.findViewById(R.id.upload_certificates_tv_right_button);
            View verticalLine = view.findViewById(R.id.upload_certificates_v_verticle_line);

            iconImageView.setImageResource(iconRes);
            // Title and message are set without checks, and a null value shows as empty text.
            titleTextView.setText(title);
            messageTextView.setText(message);
            // The separator between the buttons shows only when both texts are non-empty.
            verticalLine.setVisibility(!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText) ? View.VISIBLE : View.GONE);

            // An empty or null text hides the button entirely and binds no click listener to it.
            if (TextUtils.isEmpty(leftText)) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setText(leftText);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The builder field is read at tap time, not when create() runs, so a
                        // setLeftButton call made after create() changes which listener runs.
                        if (leftListener == null) {
                            dialog.dismiss();
                        } else {
                            leftListener.onButtonClick(dialog);
                        }
                    }
                });
            }
            if (TextUtils.isEmpty(rightText)) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setText(rightText);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightListener == null) {
                            dialog.dismiss();
                        } else {
                            rightListener.onButtonClick(dialog);
                        }
                    }
                });
            }

            // When both buttons are present, they get left and right rounded backgrounds; a single
            // button keeps the layout's own background.
            if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
                leftButton.setBackgroundResource(R.drawable.selector_left_button_round_yellow);
                rightButton.setBackgroundResource(R.drawable.selector_right_button_round_yellow);
            }
            return dialog;
        }

        /**
         * Receives the dialog as a DialogInterface, so handlers can dismiss it without holding
         * their own reference.
         */
        public interface ButtonClickListener {
            void onButtonClick(DialogInterface dialog);
        }
    }
}
