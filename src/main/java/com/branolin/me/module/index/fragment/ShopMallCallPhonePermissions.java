/*
 * Runs the CALL_PHONE permission flow for a ShopMallFragment. checkCallPhone places the call when
 * the permission is granted, offers a rationale through a ShopMallCallPhoneRequest when Android
 * says one should be shown, and otherwise requests the permission with code 11. The fragment then
 * hands the result to handleRequestResult, which places the call or reports denial or
 * never-ask-again. The rationale's proceed and cancel send the user back to the same request or to
 * the denied path.
 */
package com.branolin.me.module.index.fragment;

import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import com.branolin.anew.fragment.ShopMallFragment;

import java.lang.ref.WeakReference;

public class ShopMallCallPhonePermissions {
    /**
     * Code 11 keeps this request apart from other permission requests; only a result with this
     * code is handled below.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 11;
    private static final String[] CALL_PHONE_PERMISSIONS = {"android.permission.CALL_PHONE"};

    public static void checkCallPhone(ShopMallFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
            target.showRationaleForCallPhone(new ShopMallCallPhonePermissions.ShopMallCallPhoneRequest(target));
        } else {
            target.requestPermissions(CALL_PHONE_PERMISSIONS, CALL_PHONE_REQUEST_CODE);
        }
    }

    private ShopMallCallPhonePermissions() {
    }

    public static void handleRequestResult(ShopMallFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CALL_PHONE_REQUEST_CODE:
                // When the target SDK is below M, the current permission state is checked rather
                // than grantResults, and a missing permission ends in the denied message.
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

    private static final class ShopMallCallPhoneRequest implements PermissionRequest {
        /**
         * A weak reference lets the fragment be collected while the rationale is open; if it is
         * gone, proceed and cancel have no effect.
         */
        private final WeakReference<ShopMallFragment> weakTarget;

        private ShopMallCallPhoneRequest(ShopMallFragment target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            ShopMallFragment target = this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(ShopMallCallPhonePermissions.CALL_PHONE_PERMISSIONS, CALL_PHONE_REQUEST_CODE);
            }

        }

        public void cancel() {
            ShopMallFragment target = this.weakTarget.get();
            if (target != null) {
                target.showCallPhoneDenied();
            }
        }
    }
}
