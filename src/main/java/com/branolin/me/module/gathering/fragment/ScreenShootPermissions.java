/*
 * Runs the storage-permission flow needed before CollectMoneyCodeFragment saves its QR screenshot,
 * in the style of PermissionsDispatcher's PermissionUtils. If the permission is held, the save
 * runs at once. Otherwise a pending request is stored, and either the rationale dialog is shown or
 * the permission is requested. The result handler grants that pending request, or routes to the
 * denied or never-ask-again handler. The pending request is static, so only one save can wait at a
 * time.
 */
package com.branolin.me.module.gathering.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.view.View;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Description:保存截图时申请存储权限
 */
final class ScreenShootPermissions {

    /**
     * Used both when requesting and when matching results, so results with any other code are
     * ignored.
     */
    private static final int REQUEST_CODE=11;

    private static final String[] STORAGE_PERMISSIONS=new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Static so it outlives the request until the result arrives; cleared by the result handler
     * and by cancel().
     */
    private static GrantableRequest pendingRequest;

    private ScreenShootPermissions(){

    }

    /**
     * The fragment's activity is used for the checks, while the context and view are only passed
     * on to the eventual save.
     */
    static void saveWithPermission(CollectMoneyCodeFragment fragment,Context context,View view){

        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(),STORAGE_PERMISSIONS)){
            fragment.saveScreenShoot(context,view);
        }else {
            // Stored before branching so that both the rationale's proceed() and the later result
            // can find it.
            pendingRequest=new ScreenShootRequest(fragment,context,view);

            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(),STORAGE_PERMISSIONS)){
                fragment.showRationaleForScreenShoot(pendingRequest);
            }else {
                fragment.requestPermissions(STORAGE_PERMISSIONS,REQUEST_CODE);
            }

        }

    }

    /**
     * Checks the real permission state on targets below M instead of trusting grantResults, then
     * grants or reports denial.
     */
    static void handlePermissionResult(CollectMoneyCodeFragment fragment,int requestCode,int[] grantResults){

        switch (requestCode){

            case REQUEST_CODE:

                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity())<Build.VERSION_CODES.M
                        &&!PermissionUtils.hasSelfPermissions(fragment.getActivity(),STORAGE_PERMISSIONS)){
                    fragment.showScreenShootDenied();//targetSdkVersion低于23时执行此代码
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)){
                    if (pendingRequest!=null){
                        pendingRequest.grant();
                    }
                }else {
                    // Refused with no rationale allowed means the user chose never to be asked
                    // again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(),STORAGE_PERMISSIONS)){
                        fragment.onScreenShootNeverAskAgain();
                    }else {
                        fragment.showScreenShootDenied();
                    }
                }
                pendingRequest=null;
                break;

        }

    }

    /**
     * Holds the fragment weakly so a waiting request does not keep it alive; context and view are
     * held strongly.
     */
    private final static class ScreenShootRequest implements GrantableRequest {
        private final WeakReference<CollectMoneyCodeFragment> fragmentRef;
        private final View view;
        private final Context context;

        private ScreenShootRequest(CollectMoneyCodeFragment fragment,Context context,View view){
            this.fragmentRef=new WeakReference<CollectMoneyCodeFragment>(fragment);
            this.context=context;
            this.view=view;
        }

        /**
         * Requests the permission again with the same code, so the answer returns through
         * handlePermissionResult.
         */
        @Override
        public void proceed() {
            CollectMoneyCodeFragment collectMoneyCodeFragment=fragmentRef.get();
            if (collectMoneyCodeFragment!=null){
                collectMoneyCodeFragment.requestPermissions(STORAGE_PERMISSIONS,REQUEST_CODE);
            }
        }

        /**
         * Clears the shared pending request so a later result cannot run a declined save.
         */
        @Override
        public void cancel() {
            pendingRequest=null;
            CollectMoneyCodeFragment collectMoneyCodeFragment=fragmentRef.get();
            if (collectMoneyCodeFragment!=null){
                collectMoneyCodeFragment.showScreenShootDenied();
            }
        }

        /**
         * Runs the save only if the fragment has not been collected.
         */
        @Override
        public void grant() {
            CollectMoneyCodeFragment collectMoneyCodeFragment=fragmentRef.get();
            if (collectMoneyCodeFragment!=null){
                collectMoneyCodeFragment.saveScreenShoot(context,view);
            }
        }
    }
}
