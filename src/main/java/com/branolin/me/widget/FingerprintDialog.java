/*
 * Wraps a PromptDialog around a fingerprint-identification session from the fingerprintidentify
 * library and acts as that session's listener. showDialog starts identification and shows the
 * prompt. A mismatch shakes the title with a retry message, success closes the dialog and notifies
 * the FingerprintCallback, and failure shows a toast and closes it. Closing the dialog cancels
 * identification and restores the title.
 */
package com.branolin.me.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.util.DensityUtil;
import com.branolin.me.util.ToastUtils;

/**
 * @description :指纹识别对话框
 */
public class FingerprintDialog implements com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.FingerprintIdentifyListener {

    private com.wei.android.lib.fingerprintidentify.FingerprintIdentify fingerprintManager;
    private PromptDialog dialog;
    private Activity activity;
    /**
     * Passed to startIdentify as the attempt count on every showDialog.
     */
    private int maxAttempts = 3;
    private TextView titleText, messageText;
    private TranslateAnimation shakeAnimation;
    private FingerprintCallback listener;

    public FingerprintDialog(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        fingerprintManager = new com.wei.android.lib.fingerprintidentify.FingerprintIdentify(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_finger_validate, null);
        titleText = (TextView) view.findViewById(R.id.finger_validate_tv_tip);
        messageText = (TextView) view.findViewById(R.id.finger_validate_tv_message);
        titleText.setText(activity.getString(R.string.app_name).concat("的指纹"));
        dialog = new PromptDialog.PromptDialogBuilder(activity)
                .setCustomView(view)
                .setLeftButton("取消", null)
                .create();
        // This listener runs after hideDialog as well as after the cancel button, so the title is
        // reset before the next showDialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                titleText.setText(activity.getString(R.string.app_name).concat("的指纹"));
                fingerprintManager.cancelIdentify();
            }
        });
        // Shakes horizontally between -25dp and +25dp, half of 50dp on each side. Each pass takes
        // 100 ms, and 3 reverse repeats give four passes, about 400 ms in total.
        shakeAnimation = new TranslateAnimation(-(DensityUtil.dp2px(activity, 50f) / 2.0f), DensityUtil.dp2px(activity, 50f) / 2.0f, 0, 0);
        shakeAnimation.setDuration(100L);
        shakeAnimation.setRepeatCount(3);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void showRetryAnimation() {
        titleText.setText("再试一次");
        titleText.setAnimation(shakeAnimation);
        shakeAnimation.startNow();
    }

    public void showDialog() {
        // Identification is started before the dialog is shown, anew on each call.
        fingerprintManager.startIdentify(maxAttempts, this);
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }

    @Override
    public void onSucceed() {
        hideDialog();
        if (listener != null)
            listener.onVerified();
    }

    @Override
    public void onNotMatch(int errorMessageId) {
        // errorMessageId is ignored; each mismatch only replays the shake and sets the retry
        // title.
        showRetryAnimation();
    }

    @Override
    public void onFailed(boolean isDeviceLocked) {
        // isDeviceLocked is not distinguished; every failure gets the same toast and closes the
        // dialog.
        ToastUtils.showShortToast("指纹识别失败");
        hideDialog();
    }

    public void setCallback(FingerprintCallback callback) {
        this.listener = callback;
    }

    public interface FingerprintCallback {
        void onVerified();
    }
}
