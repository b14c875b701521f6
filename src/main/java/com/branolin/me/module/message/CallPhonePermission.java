/*
 * Guards the phone call in MessageActivity behind the CALL_PHONE runtime permission.
 * requestCallPhone calls straight through when the permission is already held. Otherwise it either
 * shows the activity's rationale with a callback or asks the system directly. The activity's
 * permission result is expected to be passed to onRequestPermissionsResult, which turns the
 * outcome into callPhone, showCallPhoneDenied or onCallPhoneNeverAskAgain.
 */
package com.branolin.me.module.message;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

/**
 * Permission helper for {@link MessageActivity}
 */
final class CallPhonePermission {

    private static final String[] CALL_PHONE_PERMISSIONS =
            new String[]{"android.permission.CALL_PHONE"};

    /**
     * Used by both request paths and by the result switch, so all three must agree; a mismatch
     * would leave results falling into the default branch.
     */
    private static final int REQUEST_CODE_CALL_PHONE = 15;

    private CallPhonePermission() {

    }

    static void requestCallPhone(MessageActivity target) {

        if (PermissionUtils.hasSelfPermissions(target, CALL_PHONE_PERMISSIONS)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CALL_PHONE_PERMISSIONS)) {
            // The user's choice on the rationale reaches proceed or cancel on the callback, which
            // either asks the system or reports denial.
            target.showRationaleForCallPhone(new ActivityPermissionCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, CALL_PHONE_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
        }
    }

    static void onRequestPermissionsResult(MessageActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CALL_PHONE:
                // Below API 23 the live permission state is checked instead of relying on
                // grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < android.os.Build.VERSION_CODES.M &&
                        !PermissionUtils.hasSelfPermissions(target, CALL_PHONE_PERMISSIONS)) {
                    target.showCallPhoneDenied(); // 目标SDK低于23且未获得权限
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.callPhone();
                    } else {
                        // After a denial, a false rationale flag means the system will not show
                        // the prompt again, so the never-ask-again path is taken.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CALL_PHONE_PERMISSIONS)) {
                            target.onCallPhoneNeverAskAgain();
                        } else {
                            target.showCallPhoneDenied();
                        }
                    }
                }
                break;
            default:
                // Any other request code is ignored, so the activity can forward all of its
                // results here.
                break;
        }
    }

    private static final class ActivityPermissionCallback implements PermissionRequest {
        /**
         * A weak reference keeps a pending rationale callback from holding the activity; once it
         * is gone, proceed and cancel do nothing.
         */
        private final WeakReference<MessageActivity> activityRef;

        private ActivityPermissionCallback(MessageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MessageActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, CALL_PHONE_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
        }

        @Override
        public void cancel() {
            MessageActivity activity = activityRef.get();
            if (activity == null) return;
            activity.showCallPhoneDenied();
        }
    }
}
