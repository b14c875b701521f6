/*
 * Runs the camera and storage permission check before an OCR photo is taken and routes the user's
 * answer back to OCRCameraActivity. requestTakePhoto either starts the photo at once or stores a
 * CameraPermissionCallback in the static pendingCallback and asks the system, showing a rationale
 * first when needed. onRequestPermissionsResult then uses that stored callback to start the photo,
 * or reports a denial. The callback holds the activity weakly, so once the activity is gone each
 * of its actions does nothing.
 */
package com.branolin.me.module.common.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class CameraPermissionHelper {
    /**
     * Marks this helper's system request so that onRequestPermissionsResult can ignore results
     * that carry any other code.
     */
    private static final int REQUEST_CODE = 8;

    private static final String[] PERMISSIONS = {
        "android.permission.CAMERA",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Links a request to its result. It is set before the rationale or system dialog opens, used
     * by grant, and cleared once a result for REQUEST_CODE arrives on the target-M-or-held path.
     */
    private static GrantableRequest pendingCallback;

    private CameraPermissionHelper() {
    }

    /**
     * 申请拍照权限
     *
     * @param activity 上下文
     * @param idCard   传给startTakePhoto的参数
     */
    static void requestTakePhoto(OCRCameraActivity activity, int idCard) {
        if (!PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            // Stored before either branch so that both proceed from the rationale dialog and the
            // later grant find it.
            pendingCallback = new CameraPermissionCallback(activity, idCard);
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                activity.showRationale(pendingCallback);
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
            }
        } else {
            activity.startTakePhoto(idCard);
        }
    }

    /**
     * 权限申请回调
     */
    static void onRequestPermissionsResult(OCRCameraActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // When the target SDK is below M, the grant array is not relied on and the real
                // permission state is read instead. If the permissions are still missing, the user
                // only sees showDenied.
                if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
                    // When every result is granted, the stored action runs. A refusal with no
                    // rationale left to show goes to onNeverAskAgain, and any other refusal goes
                    // to showDenied.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        if (pendingCallback != null) {
                            pendingCallback.grant();
                        }
                    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.onNeverAskAgain();
                    } else {
                        activity.showDenied();
                    }
                    pendingCallback = null;
                } else {
                    activity.showDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class CameraPermissionCallback implements GrantableRequest {
        private final WeakReference<OCRCameraActivity> activityRef;
        /**
         * Holds the idCard argument, not a permission code; grant passes it to startTakePhoto.
         */
        private final int requestCode;

        private CameraPermissionCallback(OCRCameraActivity activity, int requestCode) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            OCRCameraActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            OCRCameraActivity activity = activityRef.get();
            if (activity != null) {
                activity.showDenied();
            }
        }

        @Override
        public void grant() {
            OCRCameraActivity activity = activityRef.get();
            if (activity != null) {
                activity.startTakePhoto(requestCode);
            }
        }
    }
}
