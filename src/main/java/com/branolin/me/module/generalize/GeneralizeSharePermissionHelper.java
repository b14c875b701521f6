/*
 * Runs the WRITE_EXTERNAL_STORAGE runtime-permission flow for GeneralizeShareActivity's screenshot
 * save, using PermissionsDispatcher's PermissionUtils. requestScreenShoot saves at once when the
 * permission is held. Otherwise it stores a ScreenShootAction in the static pendingAction and
 * either shows the rationale or asks the system with request code 13. handlePermissionResult takes
 * the activity's forwarded result and either runs the pending save on a full grant or reports a
 * denial; it then clears pendingAction.
 */
package com.branolin.me.module.generalize;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * 保存截图的运行时权限申请与结果分发
 */
final class GeneralizeSharePermissionHelper {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Checked in handlePermissionResult; results with any other code are ignored.
     */
    private static final int REQUEST_CODE = 13;

    /**
     * One pending save at a time: a new request replaces it, and every result for request code 13
     * clears it, whether granted or not.
     */
    private static GrantableRequest pendingAction;

    private GeneralizeSharePermissionHelper() {
    }

    static void requestScreenShoot(GeneralizeShareActivity target, Context context,View view) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.saveScreenShoot(context,view);
        } else {
            // The context and view are stored now because the save runs later, only when the grant
            // arrives.
            pendingAction = new ScreenShootAction(target, context,view);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.showRationaleForScreenShoot(pendingAction);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    static void handlePermissionResult(GeneralizeShareActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // For targets below API 23 the outcome is read from hasSelfPermissions, not from
                // grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
                    target.showScreenShootDenied();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingAction != null) {
                        pendingAction.grant();
                    }
                } else {
                    // No rationale due after a denial means never-ask-again, so the settings
                    // dialog is shown instead of the toast.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                        target.onScreenShootNeverAskAgain();
                    } else {
                        target.showScreenShootDenied();
                    }
                }
                pendingAction = null;
                break;
            default:
                break;
        }
    }

    /**
     * The activity, context and view are held weakly since the static field can outlive them. They
     * are passed to saveScreenShoot on grant.
     */
    private static final class ScreenShootAction implements GrantableRequest{
        private final WeakReference<GeneralizeShareActivity> activityRef;
        private final WeakReference<Context> contextRef;
        private final WeakReference<View> viewRef;

        private ScreenShootAction(GeneralizeShareActivity activity, Context context,View view) {
            this.activityRef = new WeakReference<>(activity);
            this.contextRef = new WeakReference<>(context);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void proceed() {
            GeneralizeShareActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Asks again with the same request code, so the answer comes back through
            // handlePermissionResult.
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            GeneralizeShareActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showScreenShootDenied();
        }

        @Override
        public void grant(){
            GeneralizeShareActivity activity = this.activityRef.get();
            Context context = this.contextRef.get();
            View view = this.viewRef.get();
            // The save is skipped if any of the three references has been collected.
            if (activity == null || context == null || view == null) {
                return;
            }
            activity.saveScreenShoot(context,view);
        }
    }
}
