/*
 * Handles the camera runtime permission before a scan starts on CollectMoneyActivity.
 * checkAndStartScan either starts the scan at once or saves the scan arguments in a static
 * callback and asks for the permission, first showing the activity's rationale when the system
 * says to. The activity must forward its permission result to onRequestPermissionsResult. That
 * method reads the saved callback to start the scan on a grant, or reports a denial or a
 * never-ask-again choice, and then clears the callback.
 */
package com.branolin.me.module.gathering;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import com.branolin.me.model.entity.ChannelInfo;
import com.branolin.me.model.entity.PaymentMethodInfo;

import java.lang.ref.WeakReference;

final class CameraPermission {
	private static final int REQUEST_CODE_CAMERA = 10;

	/**
	 * Shared by all three paths. checkAndStartScan sets it, onRequestPermissionsResult runs and
	 * clears it, and cancel clears it. Only one request is held at a time, so a second call before
	 * the result replaces the first one's arguments.
	 */
	private static GrantableRequest pendingCallback;

	private static final String[] CAMERA_PERMISSIONS = new String[]{
			Manifest.permission.CAMERA};

	private CameraPermission() {
	}

	//检查相机权限是否可用
	static void checkAndStartScan(CollectMoneyActivity activity, Context context, String money, PaymentMethodInfo paymentMethodInfo, ChannelInfo channelInfo) {
		// 检查所有权限是否已被授予
		if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
			activity.startScan(context, money, paymentMethodInfo, channelInfo);
		} else {
			// The callback keeps the arguments so that grant() can start the scan after the grant.
			pendingCallback = new CameraPermissionCallback(activity, context, money, paymentMethodInfo, channelInfo);
			// This branch is taken when the system says to explain first. The rationale UI gets
			// the callback, and its proceed or cancel continues the flow.
			if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
				activity.showRationaleForCamera(pendingCallback);
			} else {
				// The same request code is used here and in proceed, so every answer comes back
				// through the REQUEST_CODE_CAMERA case below.
				ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
			}
		}
	}

	/**
	 * Codes other than REQUEST_CODE_CAMERA are ignored and leave pendingCallback as it is.
	 */
	static void onRequestPermissionsResult(CollectMoneyActivity activity, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				// For apps targeting below Android M, the result array is not checked. The real
				// permission state is read instead, and a missing permission ends here with the
				// denied message.
				if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M &&
						!PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
					activity.showCameraDenied();
					return;
				}
				if (PermissionUtils.verifyPermissions(grantResults)) {
					if (pendingCallback != null) {
						pendingCallback.grant();
					}
				} else {
					// After a denial, a false rationale flag is treated as the user having chosen
					// never to be asked again. A true flag gets the plain denied message.
					if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
						activity.onCameraNeverAskAgain();
					} else {
						activity.showCameraDenied();
					}
				}
				// The callback is cleared whatever the outcome, so a later result cannot start a
				// stale scan.
				pendingCallback = null;
				break;
			default:
				break;
		}
	}

	/**
	 * Holds the arguments of one scan request until the permission outcome is known. The activity
	 * is held through a WeakReference, so each method returns silently once the activity has been
	 * collected.
	 */
	private static final class CameraPermissionCallback implements GrantableRequest {
		private final WeakReference<CollectMoneyActivity> activityRef;
		private final Context context;
		private final String money;
		private final PaymentMethodInfo paymentMethodInfo;
		private final ChannelInfo channelInfo;

		private CameraPermissionCallback(CollectMoneyActivity activity, Context context, String money, PaymentMethodInfo paymentMethodInfo, ChannelInfo channelInfo) {
			this.activityRef = new WeakReference<>(activity);
			this.context = context;
			this.money = money;
			this.paymentMethodInfo = paymentMethodInfo;
			this.channelInfo = channelInfo;
		}

		/**
		 * Called when the user accepts the rationale. It asks the system again, and the answer
		 * arrives in onRequestPermissionsResult.
		 */
		@Override
		public void proceed() {
			CollectMoneyActivity activity = activityRef.get();
			if (activity == null) return;
			ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
		}

		@Override
		public void cancel() {
			pendingCallback = null;
			CollectMoneyActivity activity = activityRef.get();
			if (activity == null) return;
			activity.showCameraDenied();
		}

		@Override
		public void grant() {
			CollectMoneyActivity activity = activityRef.get();
			if (activity == null) return;
			activity.startScan(context, money, paymentMethodInfo, channelInfo);
		}
	}
}
