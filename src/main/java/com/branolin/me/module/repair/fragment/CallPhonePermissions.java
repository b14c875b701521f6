/*
 * Decides how to reach FixOrderFragment.callPhone for the CALL_PHONE permission. If the permission
 * is already held, the call runs at once. If not, the fragment either shows a rationale backed by
 * a request object that can later proceed or cancel, or asks the system directly.
 * handleRequestPermissionsResult maps the system's answer for the same request code back onto the
 * fragment's callbacks.
 */
package com.branolin.me.module.repair.fragment;

import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Wrapper class for the permission calling.
 */
final class CallPhonePermissions {

    /**
     * This code is sent with requestPermissions and matched in handleRequestPermissionsResult, so
     * both the direct request and the rationale's proceed path must use this constant.
     */
    private static final int REQUEST_CALL_PHONE = 17;

    private static final String[] PERMISSIONS_CALL_PHONE = {android.Manifest.permission.CALL_PHONE};

    private CallPhonePermissions() {
    }

    static void callPhoneWithPermissionCheck(FixOrderFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS_CALL_PHONE)) {
            target.callPhone();
        } else {
            // Android reports true here only after an earlier denial without "never ask again", so
            // a first-time request skips the rationale and goes straight to the system dialog.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(),
                    PERMISSIONS_CALL_PHONE)) {
                target.showRationaleForCallPhone(new CallPhonePermissionRequest(target));
            } else {
                target.requestPermissions( PERMISSIONS_CALL_PHONE, REQUEST_CALL_PHONE);
            }
        }
    }

    static void handleRequestPermissionsResult(FixOrderFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                // Apps targeting below M do not get runtime grant results, so grantResults cannot
                // be relied on; the current permission state is re-read and a denial is reported
                // if it is missing.
                if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M) && !PermissionUtils.hasSelfPermissions(target.getActivity(),PERMISSIONS_CALL_PHONE)) {
                    target.showCallPhoneDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else {
                    // After a denial, a false rationale flag means the system will no longer show
                    // the dialog, so the fragment gets the never-ask-again callback instead of the
                    // plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(),
                            PERMISSIONS_CALL_PHONE)) {
                        target.onCallPhoneNeverAskAgain();
                    } else {
                        target.showCallPhoneDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment weakly so a rationale dialog that outlives it does not keep it alive;
     * proceed and cancel do nothing once the fragment has been collected.
     */
    private static final class CallPhonePermissionRequest implements PermissionRequest {
        private final WeakReference<FixOrderFragment> weakTarget;

        private CallPhonePermissionRequest(FixOrderFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FixOrderFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSIONS_CALL_PHONE, REQUEST_CALL_PHONE);
        }

        @Override
        public void cancel() {
            FixOrderFragment target = weakTarget.get();
            if (target == null) return;
            target.showCallPhoneDenied();
        }
    }
}
