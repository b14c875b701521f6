/*
 * Gates FeedBackActivity's phone call behind the CALL_PHONE runtime permission. requestCallPhone
 * takes one of three paths: it calls at once if the permission is already held, asks the activity
 * to show a rationale, or asks the system for the permission under request code 18. Results are
 * handled only if the activity forwards them to handleCallPhonePermissionResult, which chooses
 * between callPhone, a denied message and the never-ask-again handler. The rationale callback
 * holds the activity weakly, so a pending rationale does not keep it alive.
 */
package com.branolin.me.module.user;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class CallPhonePermissions {
    /**
     * Both request paths use this code, and handleCallPhonePermissionResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_CODE_CALL_PHONE = 18;
    private static final String[] CALL_PHONE_PERMISSIONS = new String[]{"android.permission.CALL_PHONE"};

    private CallPhonePermissions() {
    }

    static void requestCallPhone(FeedBackActivity activity) {
                if (PermissionUtils.hasSelfPermissions(activity, CALL_PHONE_PERMISSIONS)) {
                        activity.callPhone();
                    } else {
                        // A rationale is shown only after an earlier denial where never ask again
                        // was not chosen; the callback then resumes or cancels the request.
                        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CALL_PHONE_PERMISSIONS)) {
                                activity.showRationaleForCallPhone(new CallPhoneRationaleCallback(activity));
                            } else {
                                ActivityCompat.requestPermissions(activity, CALL_PHONE_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
                            }

                    }
            }

    static void handleCallPhonePermissionResult(FeedBackActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CALL_PHONE:
                // Apps targeting below Android M get permissions at install time, so grantResults
                // is not relied on there and the current permission state decides instead.
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, CALL_PHONE_PERMISSIONS)) {
                                activity.showCallPhoneDenied();
                            } else if (PermissionUtils.verifyPermissions(grantResults)) {
                                activity.callPhone();
                            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CALL_PHONE_PERMISSIONS)) {
                                activity.onCallPhoneNeverAskAgain();
                            } else {
                                activity.showCallPhoneDenied();
                            }
                default:
                    break;
            }
    }

    private static final class CallPhoneRationaleCallback implements PermissionRequest {
        /**
         * The weak reference lets the activity be collected if it finishes while the rationale is
         * open; proceed and cancel then do nothing.
         */
        private final WeakReference<FeedBackActivity> activityRef;

        private CallPhoneRationaleCallback(FeedBackActivity activity) {
                        activityRef = new WeakReference<>(activity);
                    }

        @Override
        public void proceed() {
                        FeedBackActivity activity = activityRef.get();
                        if (activity != null) {
                                ActivityCompat.requestPermissions(activity, CallPhonePermissions.CALL_PHONE_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
                            }
                    }

        @Override
        public void cancel() {
                        FeedBackActivity activity = activityRef.get();
                        if (activity != null) {
                                activity.showCallPhoneDenied();
                            }
                    }
            }
}
