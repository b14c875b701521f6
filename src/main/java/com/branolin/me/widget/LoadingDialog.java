/*
 * Manages a non-cancelable loading dialog with a spinning image and a message. It can turn that
 * dialog into a success or failure result that closes itself after two seconds. show and
 * showMessage open it only when it is not already showing and the host Activity is not finishing.
 * The result methods all go through applyResult, which acts only while the dialog is showing. The
 * context must be an Activity, because it is cast for the finishing check and for the optional
 * finish.
 */
package com.branolin.me.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolin.me.R;

public class LoadingDialog {

	private Dialog dialog;
	private TextView messageText;
	private Animation rotateAnimation;
	private Context context;
	private ImageView loadingImage, successIcon;
	/**
	 * The no-argument Handler binds to the constructing thread's looper; the delayed close is
	 * posted to it.
	 */
	final Handler mainHandler = new Handler();

	public LoadingDialog(Context context) {
		this.context = context;
		initDialog(this.context);
	}

	private void initDialog(Context context) {
		dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setCancelable(false);
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		messageText = (TextView) dialogView.findViewById(R.id.loading_text);
		loadingImage = (ImageView) dialogView.findViewById(R.id.loading_img);
		successIcon = (ImageView) dialogView.findViewById(R.id.loading_dialog_iv_ico);
		// One full turn about the image centre every 1200 ms, repeating forever at an even speed.
		rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Unlike show, this leaves the icon and spinner visibility as they are. An empty or null
	 * message falls back to the default loading text.
	 */
	public void showMessage(String message) {
		if (context != null && !dialog.isShowing() && !((Activity) context).isFinishing()) {
			if (!TextUtils.isEmpty(message)) {
				messageText.setText(message);
			} else {
				messageText.setText("加载中");
			}
			dialog.show();
			loadingImage.startAnimation(rotateAnimation);
		}
	}

	/**
	 * Resets the text, hides the result icon and shows the spinner before opening, so it starts
	 * clean after a result.
	 */
	public void show() {
		if (context != null && !dialog.isShowing() && !((Activity) context).isFinishing()) {
			messageText.setText("加载中");
			successIcon.setVisibility(View.GONE);
			loadingImage.setVisibility(View.VISIBLE);
			dialog.show();
			loadingImage.startAnimation(rotateAnimation);
		}
	}

	/**
	 * showFailure and showResult always pass succeeded as false, so only showResultAndFinish can
	 * show the success icon.
	 */
	public void showFailure(String message) {
		applyResult(message, false, false);
	}

	public void showResult(String message, boolean finishCurrentActivity) {
		applyResult(message, false, finishCurrentActivity);
	}

	public void showResultAndFinish(String message, boolean succeeded, boolean finishCurrentActivity) {
		applyResult(message, succeeded, finishCurrentActivity);
	}

	/**
	 * An empty message closes the dialog at once with no icon. Otherwise the spinner stops and the
	 * success or fail icon shows with the message for 2000 ms. The views are then restored for the
	 * next show, the dialog closes and, if requested, the Activity finishes.
	 */
	private void applyResult(String message, final boolean succeeded, final boolean finishCurrentActivity) {
		if (dialog.isShowing()) {
			if (TextUtils.isEmpty(message)) {
				rotateAnimation.cancel();
				dialog.dismiss();
			} else {
				loadingImage.clearAnimation();
				successIcon.setVisibility(View.VISIBLE);
				successIcon.setImageResource(succeeded ? R.mipmap.icon_loading_success : R.mipmap.icon_loading_fail);
				loadingImage.setVisibility(View.GONE);
				messageText.setText(message);
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						successIcon.setVisibility(View.GONE);
						loadingImage.setVisibility(View.VISIBLE);
						rotateAnimation.cancel();
						dialog.dismiss();
						if (finishCurrentActivity)
							((Activity) context).finish();
						mainHandler.removeCallbacks(this);
					}
				}, 2000);
			}
		}
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}
}
