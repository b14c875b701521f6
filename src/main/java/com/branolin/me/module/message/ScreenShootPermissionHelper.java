/*
 * Runs the storage write permission check for AddQQGroupActivity's save action and finishes or
 * drops the save when the result returns. saveScreenShootWithPermission saves at once when the
 * permission is held. Otherwise it stores a ScreenShootPermissionRequest in the static
 * pendingRequest and either shows the activity's rationale or asks the system with request code
 * 14. handlePermissionResult, called from the activity's onRequestPermissionsResult, grants the
 * pending request on success and picks the denial or never-ask-again response on failure. It
 * clears pendingRequest in every outcome for that code.
 */
package com.branolin.me.module.message;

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
     * Request code matched in handlePermissionResult. Other codes are ignored there.
     */
    private static final int WRITE_STORAGE_REQUEST_CODE = 14;
    private static final String[] WRITE_STORAGE_PERMISSIONS =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds at most one save awaiting a result. A new save without permission replaces the
     * previous one.
     */
    private static GrantableRequest pendingRequest;

    private ScreenShootPermissionHelper() {

    }

    static void saveScreenShootWithPermission(AddQQGroupActivity AddQQGroupActivity, Context context, View view) {
        if (PermissionUtils.hasSelfPermissions(AddQQGroupActivity, WRITE_STORAGE_PERMISSIONS)) {
            AddQQGroupActivity.saveScreenShoot(context,view);
        } else {
            // Stored before either branch so proceed, grant or cancel can act on the same request.
            pendingRequest = new ScreenShootPermissionRequest(AddQQGroupActivity, context, view);
            if (PermissionUtils.shouldShowRequestPermissionRationale(AddQQGroupActivity, WRITE_STORAGE_PERMISSIONS)) {
                AddQQGroupActivity.showRationaleForScreenShoot(pendingRequest);
            } else {
                ActivityCompat.requestPermissions(AddQQGroupActivity, WRITE_STORAGE_PERMISSIONS,
                        WRITE_STORAGE_REQUEST_CODE);
            }
        }
    }

    static void handlePermissionResult(AddQQGroupActivity AddQQGroupActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case WRITE_STORAGE_REQUEST_CODE:
                // When the target SDK is below M, the actual permission state is checked instead,
                // and if it is not held the save is refused.
                if (PermissionUtils.getTargetSdkVersion(AddQQGroupActivity) < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions(AddQQGroupActivity, WRITE_STORAGE_PERMISSIONS)) {
                    AddQQGroupActivity.showScreenShootDenied();
                    pendingRequest = null;
                    return;
                }
                // verifyPermissions is true only when every entry is granted. The null check
                // covers a result that arrives with no stored request.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingRequest != null) {
                        pendingRequest.grant();
                    }
                } else {
                    // A denial with no rationale to show is treated as never-ask-again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(AddQQGroupActivity, WRITE_STORAGE_PERMISSIONS)) {
                        AddQQGroupActivity.onScreenShootNeverAskAgain();
                    } else {
                        AddQQGroupActivity.showScreenShootDenied();
                    }
                }
                pendingRequest = null;
                break;
            default:
                break;
        }
    }

    private static final class ScreenShootPermissionRequest implements GrantableRequest {
        /**
         * The activity is held through a WeakReference, and each method returns quietly once it
         * has been collected.
         */
        private final WeakReference<AddQQGroupActivity> activityRef;
        private final View view;
        private final Context context;

        private ScreenShootPermissionRequest(AddQQGroupActivity activity, Context context, View view) {
            this.activityRef = new WeakReference<>(activity);
            this.context = context;
            this.view = view;
        }

        @Override
        public void proceed() {
            AddQQGroupActivity AddQQGroupActivity = activityRef.get();
            if (AddQQGroupActivity == null) return;
            ActivityCompat.requestPermissions(AddQQGroupActivity, WRITE_STORAGE_PERMISSIONS,
                    WRITE_STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            // Cleared first so the request is dropped even when the activity is gone.
            pendingRequest = null;
            AddQQGroupActivity AddQQGroupActivity = activityRef.get();
            if (AddQQGroupActivity == null) return;
            AddQQGroupActivity.showScreenShootDenied();
        }

        @Override
        public void grant() {
            AddQQGroupActivity AddQQGroupActivity = activityRef.get();
            if (AddQQGroupActivity == null) return;
            // Saves using the context and view captured when the save was first attempted.
            AddQQGroupActivity.saveScreenShoot(context,view);
        }
    }
}
