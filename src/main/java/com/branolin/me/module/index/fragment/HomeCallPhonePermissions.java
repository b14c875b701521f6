/*
 * Routes a HomeFragment's phone call through the CALL_PHONE runtime permission.
 * checkCallPermission calls callPhone at once when the permission is already held. Otherwise it
 * either gives the fragment a HomeCallPhoneRequest so it can show a rationale, or asks the system
 * directly with request code 0. The fragment must pass the system's answer to handleRequestResult,
 * which chooses among callPhone, showCallPhoneDenied and onCallPhoneNeverAskAgain.
 */
package com.branolin.me.module.index.fragment;

import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import com.branolin.anew.fragment.HomeFragment;

import java.lang.ref.WeakReference;

/**
 * Handles the CALL_PHONE permission for HomeFragment with request code CALL_PHONE_REQUEST_CODE.
 */
public class HomeCallPhonePermissions {
    /**
     * Request code that links the system's permission answer back to this helper;
     * handleRequestResult does nothing for any other code.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 0;
    private static final String[] CALL_PHONE_PERMISSIONS = {"android.permission.CALL_PHONE"};
    private HomeCallPhonePermissions() {
    }
    public static void checkCallPermission(HomeFragment target) {
        if(PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
            target.callPhone();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
            target.showRationaleForCallPhone(new HomeCallPhonePermissions.HomeCallPhoneRequest(target));
        } else {
            target.requestPermissions(CALL_PHONE_PERMISSIONS, CALL_PHONE_REQUEST_CODE);
        }
    }
    public static void handleRequestResult(HomeFragment target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case CALL_PHONE_REQUEST_CODE:
                // For an app whose target SDK is below M, the current permission state decides
                // instead of grantResults, and a missing permission leads to the denied message.
                if(PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
                    target.showCallPhoneDenied();
                } else if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
                    target.onCallPhoneNeverAskAgain();
                } else {
                    target.showCallPhoneDenied();
                }
            default:
        }
    }
    private static final class HomeCallPhoneRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the fragment alive; once it has been
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<HomeFragment> weakTarget;
        private HomeCallPhoneRequest(HomeFragment target) {
            this.weakTarget = new WeakReference(target);
        }
        public void proceed() {
            HomeFragment target = this.weakTarget.get();
            if(target != null) {
                target.requestPermissions(HomeCallPhonePermissions.CALL_PHONE_PERMISSIONS, CALL_PHONE_REQUEST_CODE);
            }

        }
        public void cancel() {
            HomeFragment target = this.weakTarget.get();
            if(target != null) {
                target.showCallPhoneDenied();
            }
        }
    }
}
