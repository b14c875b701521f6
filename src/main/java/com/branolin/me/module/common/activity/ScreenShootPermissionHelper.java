/*
 * Checks the storage write permission before TableCodeActivity saves a screenshot of a view, and
 * delivers the outcome back to it. requestScreenShoot saves at once when the permission is held.
 * Otherwise it keeps a ScreenShootPermissionCallback in the static pendingCallback and either
 * shows the rationale or asks the system. onRequestPermissionsResult later runs the stored save or
 * one of the denial screens. The callback keeps the Context and View it must save, while it holds
 * the activity only weakly.
 */
package com.branolin.me.module.common.activity;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ScreenShootPermissionHelper {
    /**
     * Request code 9 tags this helper's system request; results with any other code fall through
     * to default and are ignored.
     */
    private static final int REQUEST_CODE = 9;

    private static final String[] PERMISSIONS = {
        "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private static GrantableRequest pendingCallback;

    private ScreenShootPermissionHelper() {
    }

    /**
     * 申请截屏权限
     *
     * @param activity 上下文
     */
    static void requestScreenShoot(TableCodeActivity activity, Context context, View view) {
        if (!PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            // The Context and View are captured here so that the save after a later grant uses the
            // same target as this call.
            pendingCallback = new ScreenShootPermissionCallback(activity, context, view);
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                activity.showRationaleForScreenShoot(pendingCallback);
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
            }
        } else {
            activity.saveScreenShoot(context, view);
        }
    }

    /**
     * 权限申请回调
     */
    static void onRequestPermissionsResult(TableCodeActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // When the target SDK is below M, the grant array is not trusted and the
                // permission state is read again. If the permission is still missing,
                // showScreenShootDenied runs and pendingCallback is left as it is.
                if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
                    // A full grant runs the stored save. A refusal with no rationale left counts
                    // as "never ask again", and any other refusal is a plain denial.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        if (pendingCallback != null) {
                            pendingCallback.grant();
                        }
                    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.onScreenShootNeverAskAgain();
                    } else {
                        activity.showScreenShootDenied();
                    }
                    pendingCallback = null;
                } else {
                    activity.showScreenShootDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class ScreenShootPermissionCallback implements GrantableRequest {
        private final WeakReference<TableCodeActivity> activityRef;
        private final Context context;
        private final View view;

        private ScreenShootPermissionCallback(TableCodeActivity activity, Context context, View view) {
            this.activityRef = new WeakReference<>(activity);
            this.context = context;
            this.view = view;
        }

        @Override
        public void proceed() {
            TableCodeActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            // Cleared here because a cancelled rationale sends no system request, so no result
            // arrives later to clear it.
            pendingCallback = null;
            TableCodeActivity activity = activityRef.get();
            if (activity != null) {
                activity.showScreenShootDenied();
            }
        }

        @Override
        public void grant() {
            TableCodeActivity activity = activityRef.get();
            if (activity != null) {
                activity.saveScreenShoot(context, view);
            }
        }
    }
}
