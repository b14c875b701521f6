/*
 * Runs the storage-write permission flow before ProductBuyQRCodeActivity saves a screenshot. If
 * the permission is already held, it saves at once. Otherwise it stores a pending callback in a
 * static field and either shows the activity's rationale or requests the permission directly. The
 * activity must forward its permission result to onRequestPermissionsResult, which grants the
 * pending callback or reports a denial or never-ask-again. A new call replaces any callback still
 * pending, so only one save can wait at a time.
 */
package com.branolin.me.module.product.activity;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ScreenShootPermissionHelper {

    /**
     * onRequestPermissionsResult matches this code and ignores results that carry any other code.
     */
    private static final int SCREEN_SHOOT_REQUEST_CODE = 0x10;
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Shared by every call. It holds the context and view for the deferred save and is cleared by
     * a handled result or by cancel.
     */
    private static GrantableRequest pendingCallback;

    private ScreenShootPermissionHelper() {
    }

    static void saveScreenShootWithPermission(ProductBuyQRCodeActivity activity, Context context, View view) {
        // 验证是否已授权
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.saveScreenShoot(context, view);
        } else {
            // Stored before either branch, so a later grant saves with the same context and view
            // that were passed in.
            pendingCallback = new ScreenShootPermissionCallback(activity, context, view);
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                // The rationale receives the pending callback. Its proceed() re-issues the request
                // and its cancel() shows the denial.
                activity.showRationaleForScreenShoot(pendingCallback);
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, SCREEN_SHOOT_REQUEST_CODE);
            }
        }
    }

    static void onRequestPermissionsResult(ProductBuyQRCodeActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case SCREEN_SHOOT_REQUEST_CODE: {
                // 低于 API 23 且未授权时按拒绝处理
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
                    activity.showScreenShootDenied();
                    break;
                }
                // 验证是否已授权
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // The callback is null if cancel already cleared it, in which case a grant
                    // saves nothing.
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else {
                    // 检测是否拒绝权限
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        // 已选择不再询问
                        activity.onScreenShootNeverAskAgain();
                    } else {
                        activity.showScreenShootDenied();
                    }
                }
                pendingCallback = null;
            }
            break;
            default:
                break;
        }
    }

    private static final class ScreenShootPermissionCallback implements GrantableRequest {
        /**
         * The activity is held weakly, and each method below does nothing once it has been
         * collected.
         */
        private final WeakReference<ProductBuyQRCodeActivity> activityRef;
        private final Context context;
        private final View view;

        private ScreenShootPermissionCallback(ProductBuyQRCodeActivity activity, Context context, View view) {
            this.activityRef = new WeakReference<>(activity);
            this.context = context;
            this.view = view;
        }

        @Override
        public void proceed() {
            ProductBuyQRCodeActivity activity = activityRef.get();
            if (activity != null) {
                // Requests again with the same code, so the answer comes back through
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, PERMISSIONS, SCREEN_SHOOT_REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            // Clears the shared field first, so a later result finds no callback to grant.
            pendingCallback = null;
            ProductBuyQRCodeActivity activity = activityRef.get();
            if (activity != null) {
                activity.showScreenShootDenied();
            }
        }

        @Override
        public void grant() {
            ProductBuyQRCodeActivity activity = activityRef.get();
            if (activity != null) {
                activity.saveScreenShoot(context, view);
            }
        }
    }
}
