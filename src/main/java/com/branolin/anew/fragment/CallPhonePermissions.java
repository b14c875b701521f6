/*
 * Gates a phone call from getHomeOrderFragment on the CALL_PHONE runtime permission.
 * checkAndCallPhone calls straight through when the permission is held, asks the fragment to show
 * a rationale when the platform says one is due, and otherwise requests the permission. The
 * fragment is expected to pass its permission results to onRequestPermissionsResult, which picks
 * between callPhone, the denied handler and the never-ask-again handler. The rationale callback
 * holds the fragment only weakly, so it does nothing if the fragment is gone before the user
 * answers.
 */
package com.branolin.anew.fragment;

import android.Manifest;
import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class CallPhonePermissions {

  private static final String[] CALL_PHONE_PERMISSIONS = new String[] { Manifest.permission.CALL_PHONE };
  /**
   * Both request paths (checkAndCallPhone and proceed) use this code, and
   * onRequestPermissionsResult only handles results that carry it.
   */
  private static final int CALL_PHONE_REQUEST_CODE = 0;

  private CallPhonePermissions() {
  }

  static void checkAndCallPhone(getHomeOrderFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
      target.callPhone();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
      target.showRationaleForCallPhone(new PermissionRequestCallback(target));
    } else {
      target.requestPermissions(CALL_PHONE_PERMISSIONS, CALL_PHONE_REQUEST_CODE);
    }
  }

  /**
   * 权限申请回调
   *
   * @param target      fragment
   * @param requestCode 请求码
   * @param grantResult 请求结果
   */
  static void onRequestPermissionsResult(getHomeOrderFragment target, int requestCode, int[] grantResult) {
    switch (requestCode) {
      case CALL_PHONE_REQUEST_CODE:
       // For apps targeting below M, the live permission check decides instead of grantResult; if
       // the permission is not held, the denied handler runs and nothing else does.
       if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
          target.showCallPhoneDenied();
          return;
        }

        if (PermissionUtils.verifyPermissions(grantResult)) {
          target.callPhone();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
          target.onCallPhoneNeverAskAgain();
        } else {
          target.showCallPhoneDenied();
        }
        break;
    }
  }

  private static final class PermissionRequestCallback implements PermissionRequest {
    /**
     * A weak reference, so a pending rationale prompt does not keep the fragment alive.
     */
    private final WeakReference<getHomeOrderFragment> fragmentRef;

    private PermissionRequestCallback(getHomeOrderFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
       getHomeOrderFragment target = fragmentRef.get();
      if (target == null) return;

      target.requestPermissions(CALL_PHONE_PERMISSIONS, CALL_PHONE_REQUEST_CODE);
    }

    @Override
    public void cancel() {
       getHomeOrderFragment target = fragmentRef.get();
      if (target == null) return;

      target.showCallPhoneDenied();
    }
  }
}
