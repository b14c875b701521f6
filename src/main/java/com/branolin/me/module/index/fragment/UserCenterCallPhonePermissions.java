/*
 * Applies the CALL_PHONE permission check to a UserCenterFragment before it places a call.
 * checkCallPhone calls callPhone when the permission is held. Otherwise it shows a rationale
 * through a UserCenterCallPhoneRequest or requests the permission with code 12. The fragment
 * forwards the system's answer to handleRequestResult, which places the call or shows the denied
 * or never-ask-again message. The rationale's proceed and cancel lead back into the request or to
 * the denied message.
 */
package com.branolin.me.module.index.fragment;

import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import com.branolin.anew.fragment.UserCenterFragment;

import java.lang.ref.WeakReference;

public class UserCenterCallPhonePermissions {
    /**
     * Code 12 marks this helper's request; handleRequestResult leaves results with any other code
     * untouched.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 12;
    private static final String[] CALL_PHONE_PERMISSIONS = {"android.permission.CALL_PHONE"};
    private UserCenterCallPhonePermissions() {
    }
    public static void checkCallPhone(UserCenterFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
            target.showRationaleForCallPhone(new UserCenterCallPhonePermissions.UserCenterCallPhoneRequest(target));
        } else {
            target.requestPermissions(CALL_PHONE_PERMISSIONS, CALL_PHONE_REQUEST_CODE);
        }

    }
    public static void handleRequestResult(UserCenterFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CALL_PHONE_REQUEST_CODE:
                // When the target SDK is below M, the decision rests on whether the permission is
                // currently held instead of on grantResults; if it is not held, denial is
                // reported.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
                    target.showCallPhoneDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
                    target.onCallPhoneNeverAskAgain();
                } else {
                    target.showCallPhoneDenied();
                }
        }
    }
    private static final class UserCenterCallPhoneRequest implements PermissionRequest {
        /**
         * A weak reference keeps an open rationale from holding the fragment in memory; once it
         * has been collected, neither proceed nor cancel does anything.
         */
        private final WeakReference<UserCenterFragment> weakTarget;
        private UserCenterCallPhoneRequest(UserCenterFragment target) {
            this.weakTarget = new WeakReference(target);
        }
        public void proceed() {
            UserCenterFragment target = this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(UserCenterCallPhonePermissions.CALL_PHONE_PERMISSIONS, CALL_PHONE_REQUEST_CODE);
            }

        }
        public void cancel() {
            UserCenterFragment target = this.weakTarget.get();
            if (target != null) {
                target.showCallPhoneDenied();
            }

        }
    }
}
