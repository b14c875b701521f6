/*
 * Runs the CALL_PHONE runtime-permission flow for UserCenterFragment with PermissionUtils.
 * callPhoneWithPermissionCheck calls callPhone when the permission is already held, shows the
 * rationale with a UserCenterRationaleListener, or requests it under code 3.
 * handlePermissionResult turns the reply into a call, a denial message or the never-ask-again
 * prompt.
 */
package com.branolin.anew.fragment;

import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class UserCenterCallPhonePermissions {
  private static final String[] PERMISSIONS = new String[]{"android.permission.CALL_PHONE"};


  /**
   * Code 3 must match the value checked in handlePermissionResult; replies with other codes fall
   * to default and are ignored.
   */
  private static final int REQUEST_CALL_PHONE = 3;

  private UserCenterCallPhonePermissions() {}


  static void callPhoneWithPermissionCheck(UserCenterFragment target) {
    // 已有权限则直接拨打，否则先说明用途或直接申请
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
      target.callPhone();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSIONS)) {
        target.showRationaleForCallPhone(new UserCenterRationaleListener(target));
      } else {
        target.requestPermissions(PERMISSIONS, REQUEST_CALL_PHONE);
      }
    }
  }

  static void handlePermissionResult(UserCenterFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL_PHONE:
        // 目标版本低于 M 且没有权限时视为拒绝
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
          // All entries of grantResults must be granted before callPhone runs.
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.callPhone();
          } else {
            // A false rationale flag after a denial marks "don't ask again", so the user is sent
            // to onCallPhoneNeverAskAgain instead of the short denial message.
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

  private static final class UserCenterRationaleListener implements PermissionRequest {
    /**
     * Weak, so an open rationale dialog does not keep the fragment alive; proceed and cancel do
     * nothing once it is gone.
     */
    private final WeakReference<UserCenterFragment> weakTarget;

    private UserCenterRationaleListener(UserCenterFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      UserCenterFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSIONS, REQUEST_CALL_PHONE);
    }

    @Override
    public void cancel() {
      UserCenterFragment target = weakTarget.get();
      if (target == null) return;
      target.showCallPhoneDenied();
    }
  }
}
