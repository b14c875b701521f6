/*
 * Runs the CALL_PHONE runtime-permission flow for GeneralizeRecordActivity by hand, using
 * PermissionsDispatcher's PermissionUtils. requestCallPhone calls callPhone at once if the
 * permission is held. Otherwise it stores a CallPhoneAction in the static pendingAction and either
 * shows the rationale or asks the system with request code 12. handlePermissionResult, fed from
 * the activity's onRequestPermissionsResult, grants the pending action or reports a denial, then
 * clears pendingAction.
 */
package com.branolin.me.module.generalize;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * 拨打电话的运行时权限申请与结果分发
 */
final class GeneralizeRecordPermissionHelper {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CALL_PHONE};

    private static final int REQUEST_CODE = 12;

    /**
     * Holds at most one pending call; a new request replaces it, and each result for request code
     * 12 clears it.
     */
    private static GrantableRequest pendingAction;

    private GeneralizeRecordPermissionHelper() {
    }

    static void requestCallPhone(GeneralizeRecordActivity target, String phone) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.callPhone(phone);
        } else {
            pendingAction = new CallPhoneAction(target, phone);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.showRationaleForCallPhone(pendingAction);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    static void handlePermissionResult(GeneralizeRecordActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // For targets below API 23 the decision rests on hasSelfPermissions rather than on
                // grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
                    target.showCallPhoneDenied();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingAction != null) {
                        pendingAction.grant();
                    }
                } else {
                    // A denial with no rationale due is treated as never-ask-again; otherwise it
                    // is an ordinary denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                        target.onCallPhoneNeverAskAgain();
                    } else {
                        target.showCallPhoneDenied();
                    }
                }
                pendingAction = null;
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity in a WeakReference because the static pendingAction can outlive it; each
     * method does nothing once the activity has been collected.
     */
    private static final class CallPhoneAction implements GrantableRequest{
        private final WeakReference<GeneralizeRecordActivity> activityRef;
        private final String phone;

        private CallPhoneAction(GeneralizeRecordActivity activity, String phone) {
            this.activityRef = new WeakReference<>(activity);
            this.phone = phone;
        }

        @Override
        public void proceed() {
            GeneralizeRecordActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Asks again with the same request code, so the answer comes back through
            // handlePermissionResult.
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            GeneralizeRecordActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showCallPhoneDenied();
        }

        @Override
        public void grant(){
            GeneralizeRecordActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.callPhone(phone);
        }
    }
}
