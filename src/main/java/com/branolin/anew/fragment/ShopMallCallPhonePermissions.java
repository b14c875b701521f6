/*
 * Runs the CALL_PHONE runtime-permission flow for ShopMallFragment with PermissionUtils.
 * callPhoneWithPermissionCheck calls callPhone directly when the permission is held, shows the
 * rationale with a ShopMallRationaleListener, or requests it under code 2. handlePermissionResult
 * maps the reply to a call, a denial message or the never-ask-again prompt.
 */
package com.branolin.anew.fragment;

import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ShopMallCallPhonePermissions {
  private static final String[] PERMISSIONS = new String[]{"android.permission.CALL_PHONE"};


  /**
   * Code 2 is what handlePermissionResult matches; a reply carrying any other code is ignored by
   * its default branch.
   */
  private static final int REQUEST_CALL_PHONE = 2;

  private ShopMallCallPhonePermissions() {}


  static void callPhoneWithPermissionCheck(ShopMallFragment target) {
    // 已有权限则直接拨打，否则先说明用途或直接申请
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
      target.callPhone();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSIONS)) {
        target.showRationaleForCallPhone(new ShopMallRationaleListener(target));
      } else {
        target.requestPermissions(PERMISSIONS, REQUEST_CALL_PHONE);
      }
    }
  }

  static void handlePermissionResult(ShopMallFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL_PHONE:
        // 目标版本低于 M 且没有权限时视为拒绝
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
          // A call needs every result in grantResults to be granted.
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.callPhone();
          } else {
            // A false rationale flag right after a denial means "don't ask again" was chosen,
            // which routes to onCallPhoneNeverAskAgain rather than showCallPhoneDenied.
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

  private static final class ShopMallRationaleListener implements PermissionRequest {
    /**
     * Weak, so a dialog left open cannot keep the fragment in memory; a collected target makes
     * proceed and cancel no-ops.
     */
    private final WeakReference<ShopMallFragment> weakTarget;

    private ShopMallRationaleListener(ShopMallFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      ShopMallFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSIONS, REQUEST_CALL_PHONE);
    }

    @Override
    public void cancel() {
      ShopMallFragment target = weakTarget.get();
      if (target == null) return;
      target.showCallPhoneDenied();
    }
  }
}
