/*
 * Runs the CALL_PHONE runtime-permission flow for HomeFragment through PermissionsDispatcher's
 * PermissionUtils. callPhoneWithPermissionCheck either calls target.callPhone() at once, hands a
 * HomeRationaleListener to the fragment's rationale dialog, or asks the system under request code
 * 1. handlePermissionResult then turns the system's answer into callPhone, showCallPhoneDenied or
 * onCallPhoneNeverAskAgain. The class keeps no state beyond its two constants, and the private
 * constructor prevents instances.
 */
package com.branolin.anew.fragment;

import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class HomeCallPhonePermissions {
    private static final String[] PERMISSIONS = new String[]{"android.permission.CALL_PHONE"};


    /**
     * Request code 1 ties the system's reply back to this helper; handlePermissionResult acts only
     * on this code and falls to default for any other, so both places must use the same value.
     */
    private static final int REQUEST_CALL_PHONE = 1;

    private HomeCallPhonePermissions() {}


    static void callPhoneWithPermissionCheck(HomeFragment target) {
        // 已有权限则直接拨打，否则先说明用途或直接申请
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
            target.callPhone();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSIONS)) {
                target.showRationaleForCallPhone(new HomeRationaleListener(target));
            } else {
                target.requestPermissions(PERMISSIONS, REQUEST_CALL_PHONE);
            }
        }
    }

    static void handlePermissionResult(HomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                // 目标版本低于 M 且没有权限时视为拒绝
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
                    // Every entry in grantResults must be granted for the call to go ahead; a
                    // single denied entry leads to one of the denial branches below.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.callPhone();
                    } else {
                        // After a denial, a false rationale flag means the user chose not to be
                        // asked again, so the fragment gets onCallPhoneNeverAskAgain instead of
                        // the ordinary showCallPhoneDenied.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSIONS)) {
                            target.onCallPhoneNeverAskAgain();
                        } else {
                            target.showCallPhoneDenied();
                        }
                    }
                } else {
                    target.showCallPhoneDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class HomeRationaleListener implements PermissionRequest {
        /**
         * Holds the fragment weakly, so a pending rationale dialog does not keep it alive; once
         * the fragment is collected, proceed and cancel return without doing anything.
         */
        private final WeakReference<HomeFragment> weakTarget;

        private HomeRationaleListener(HomeFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            HomeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSIONS, REQUEST_CALL_PHONE);
        }

        @Override
        public void cancel() {
            HomeFragment target = weakTarget.get();
            if (target == null) return;
            target.showCallPhoneDenied();
        }
    }
}
