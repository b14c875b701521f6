/*
 * Guards camera and gallery actions of BaseGalleryActivity behind runtime permissions for camera
 * and external storage. A check either starts the action at once or stores a pending
 * GrantableRequest in a static field and asks the system, first showing the activity's rationale
 * dialog when the platform says to. The answer reaches handlePermissionResult through the
 * activity's onRequestPermissionsResult; matching request code 4 or 5, it grants the stored
 * callback or takes the denied or never-ask path, then clears it. Pending state is static with one
 * slot per action, so a second check before the answer replaces the first callback.
 */
package com.branolin.me.base;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class CameraPermissionHelper {

    /**
     * Set in checkAndTakePhoto only when permission is missing, and nulled once a code 4 result
     * gets past the target SDK check.
     */
    private static GrantableRequest takePhotoCallback;
    private static final String[] takePhotoPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Codes 4 and 5 tell the two actions apart in handlePermissionResult; any other code falls to
     * the default branch untouched.
     */
    private static final int takePhotoRequestCode = 4;
    private static GrantableRequest galleryCallback;
    /**
     * Asks for the same two permissions as capture, so once one action is granted the other starts
     * without a prompt.
     */
    private static final String[] galleryPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int galleryRequestCode = 5;

    /**
     * No instances; all state and entry points are static.
     */
    private CameraPermissionHelper() {
    }

    /**
     * Holds the activity weakly so a pending request does not keep a finished activity alive; each
     * method returns quietly once it is gone. proceed() asks again with code 4, cancel() shows the
     * denial toast, and grant() starts capture with the saved flags.
     */
    private static final class TakePhotoPermissionCallback implements GrantableRequest {
        private final WeakReference<BaseGalleryActivity> activityRef;
        private final boolean compress;
        private final boolean crop;

        private TakePhotoPermissionCallback(BaseGalleryActivity activity, boolean compress, boolean crop) {
            this.activityRef = new WeakReference<>(activity);
            this.compress = compress;
            this.crop = crop;
        }

        @Override
        public void proceed() {
            BaseGalleryActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, takePhotoPermissions, takePhotoRequestCode);
        }

        @Override
        public void cancel() {
            BaseGalleryActivity activity = activityRef.get();
            if (activity == null) return;
            activity.showDenied();
        }

        @Override
        public void grant() {
            BaseGalleryActivity activity = activityRef.get();
            if (activity == null) return;
            activity.startTakePhoto(compress, crop);
        }
    }

    /**
     * Holds the activity weakly and returns quietly once it is gone; proceed asks again with code
     * 5, cancel shows the denial toast, and grant opens the gallery with the flags saved at check
     * time.
     */
    private static final class OpenGalleryPermissionCallback implements GrantableRequest {

        private final WeakReference<BaseGalleryActivity> activityRef;
        private final boolean compress;
        private final boolean crop;

        private OpenGalleryPermissionCallback(BaseGalleryActivity activity, boolean compress, boolean crop) {
            this.activityRef = new WeakReference<>(activity);
            this.compress = compress;
            this.crop = crop;
        }

        @Override
        public void proceed() {
            BaseGalleryActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, galleryPermissions, galleryRequestCode);
        }

        @Override
        public void cancel() {
            BaseGalleryActivity activity = activityRef.get();
            if (activity == null) return;
            activity.showDenied();
        }

        @Override
        public void grant() {
            BaseGalleryActivity activity = activityRef.get();
            if (activity == null) return;
            activity.startOpenGallery(compress, crop);
        }
    }

    /**
     * If both permissions are held, capture starts and no callback is stored. Otherwise the
     * callback is saved first, because both the rationale dialog's proceed and the later result
     * handler read it.
     */
    static void checkAndTakePhoto(BaseGalleryActivity activity, boolean compress, boolean crop) {
        if (PermissionUtils.hasSelfPermissions(activity, takePhotoPermissions)) {
            // have permission
            activity.startTakePhoto(compress, crop);
        } else {
            takePhotoCallback = new TakePhotoPermissionCallback(activity, compress, crop);
            // True when the user refused before without choosing never ask again; the dialog then
            // chooses between proceed and cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, takePhotoPermissions)) {
                //不是第一次请求
                activity.showRationale(takePhotoCallback);
            } else {
                // else request Permission
                ActivityCompat.requestPermissions(activity, takePhotoPermissions, takePhotoRequestCode);
            }
        }
    }

    /**
     * Same flow as checkAndTakePhoto, using galleryCallback and code 5.
     */
    static void checkAndOpenGallery(BaseGalleryActivity activity, boolean compress, boolean crop) {
        if (PermissionUtils.hasSelfPermissions(activity, galleryPermissions)) {
            // have permission
            activity.startOpenGallery(compress, crop);
        } else {
            galleryCallback = new OpenGalleryPermissionCallback(activity, compress, crop);
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, galleryPermissions)) {
                //不是第一次请求
                activity.showRationale(galleryCallback);
            } else {
                // else request Permission
                ActivityCompat.requestPermissions(activity, galleryPermissions, galleryRequestCode);
            }
        }
    }

    static void handlePermissionResult(BaseGalleryActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case takePhotoRequestCode:
                // For targets below API 23 this path shows the denial toast and returns before the
                // pending callback is cleared, so it stays until the next check replaces it.
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, takePhotoPermissions)) {
                    activity.showDenied();
                    return;
                }

                // Every entry of grantResults must be granted. grant then runs on the activity
                // captured when the check began, which need not be the one passed here, and does
                // nothing if it is gone.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (takePhotoCallback != null) {
                        takePhotoCallback.grant();
                    }
                } else {
                    // no rationale to show means the user chose never ask again
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, takePhotoPermissions)) {
                        activity.onNeverAskAgain();
                    } else {
                        activity.showDenied();
                    }
                }
                // Cleared after either outcome so a later code 4 result cannot replay the old
                // action.
                takePhotoCallback = null;
                break;
            case galleryRequestCode:
                // Mirror of the code 4 branch, acting on galleryCallback.
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, galleryPermissions)) {
                    activity.showDenied();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (galleryCallback != null) {
                        galleryCallback.grant();
                    }
                } else {
                    // no rationale to show means the user chose never ask again
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, galleryPermissions)) {
                        activity.onNeverAskAgain();
                    } else {
                        activity.showDenied();
                    }
                }
                galleryCallback = null;
                break;
            // Codes not owned here are ignored; the activity still passes every result to its
            // superclass afterwards.
            default:// ignore
        }
    }
}
