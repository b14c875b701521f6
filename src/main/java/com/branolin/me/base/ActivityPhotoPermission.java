/*
 * Gates taking a photo or opening the gallery for a GetGalleryActivity behind a runtime permission
 * check, using PermissionsDispatcher's PermissionUtils and GrantableRequest. takePhoto and
 * openGallery run the action at once when both permissions are already held. Otherwise they park a
 * callback in a static field and either pass it to the activity's rationale UI or ask the system
 * directly. The activity must forward its permission result to onPermissionsResult. That method
 * matches the request code, replays the parked callback on success or reports the denial, and then
 * clears the field. Each flow has its own request code and pending field.
 */
package com.branolin.me.base;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ActivityPhotoPermission {

    private ActivityPhotoPermission() {
    }

    /**
     * Runs startTakePhoto directly when every entry in CAMERA_PERMISSIONS is granted. Otherwise a
     * new callback replaces any earlier pending one, so only the latest flags survive. For
     * example, calling with (true,false) and then (false,true) before a result arrives makes
     * grant() start the photo with (false,true).
     */
    static void takePhoto(GetGalleryActivity activity, boolean processPhoto,
                          boolean cameraPhoto) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.startTakePhoto(processPhoto,cameraPhoto);
        } else {
            pendingCameraCallback = new ActivityCameraCallback(activity, processPhoto,cameraPhoto);
            // True when the user denied before without choosing not to be asked again; the
            // activity then shows its rationale, and the callback's proceed() or cancel() decides
            // what happens next.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                activity.showRationale(pendingCameraCallback);
            } else {
                // The answer arrives asynchronously in the activity's permission result callback
                // with code 6, which has to be passed on to onPermissionsResult for the parked
                // callback to run.
                ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * Same flow as takePhoto, but keyed by request code 7 and pendingGalleryCallback, and ending
     * in startOpenGallery.
     */
    static void openGallery(GetGalleryActivity activity, boolean processPhoto,
                            boolean cameraPhoto) {
        if (PermissionUtils.hasSelfPermissions(activity, GALLERY_PERMISSIONS)) {
            activity.startOpenGallery(processPhoto,cameraPhoto);
        } else {
            pendingGalleryCallback = new ActivityGalleryCallback(activity, processPhoto,cameraPhoto);
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, GALLERY_PERMISSIONS)) {
                activity.showRationale(pendingGalleryCallback);
            } else {
                ActivityCompat.requestPermissions(activity, GALLERY_PERMISSIONS, GALLERY_REQUEST_CODE);
            }
        }
    }

    /**
     * Dispatches on requestCode. Any code other than the two below falls through the switch and
     * leaves both pending callbacks untouched. grantResults is in the same order as the permission
     * array that was requested.
     */
    static void onPermissionsResult(GetGalleryActivity activity, int requestCode,
                                    @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // Apps targeting below API 23 get permissions at install time; a missing one counts as denied
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M&&!PermissionUtils.hasSelfPermissions(activity,CAMERA_PERMISSIONS)) {
                    activity.showDenied();
                    break;
                }


                // verifyPermissions needs every entry granted: results {granted, denied} for
                // camera and storage fail and take the denial branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // The null check covers a result that arrives after the field was already
                    // cleared by an earlier result.
                    if (pendingCameraCallback != null) {
                        pendingCameraCallback.grant();
                    }
                } else {
                    // After a denial, a false rationale flag means the system will no longer show
                    // its prompt, so the user goes to onNeverAskAgain rather than showDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                        activity.onNeverAskAgain();
                    } else {
                        activity.showDenied();
                    }
                }

                // Clearing drops the static reference so that a later result with the same code
                // cannot replay this callback.
                pendingCameraCallback = null;
                break;
            // Mirrors the camera case, using the gallery permissions, pendingGalleryCallback and
            // startOpenGallery.
            case GALLERY_REQUEST_CODE:
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M&&!PermissionUtils.hasSelfPermissions(activity,GALLERY_PERMISSIONS)) {
                    activity.showDenied();
                    break;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingGalleryCallback != null) {
                        pendingGalleryCallback.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, GALLERY_PERMISSIONS)) {
                        activity.onNeverAskAgain();
                    } else {
                        activity.showDenied();
                    }
                }

                pendingGalleryCallback = null;
                break;
        }
    }

    /**
     * Array order fixes the order of grantResults. GALLERY_PERMISSIONS holds the same two entries.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] GALLERY_PERMISSIONS = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The two codes are how onPermissionsResult tells the flows apart, so they must differ from
     * each other.
     */
    private static final int CAMERA_REQUEST_CODE = 6;

    private static final int GALLERY_REQUEST_CODE = 7;

    /**
     * Static so the callback outlives the asynchronous gap between the request and its result.
     */
    private static GrantableRequest pendingCameraCallback;

    private static GrantableRequest pendingGalleryCallback;

    /**
     * Holds the activity through a WeakReference because a static field keeps this object alive
     * past the activity. Each method does nothing if the activity has been collected.
     */
    private static final class ActivityCameraCallback implements GrantableRequest {
        private final WeakReference<GetGalleryActivity> activityRef;
        private final boolean processPhoto;
        private final boolean cameraPhoto;

        private ActivityCameraCallback(GetGalleryActivity activity, boolean processPhoto,
                                       boolean cameraPhoto) {
            this.activityRef = new WeakReference<>(activity);
            this.processPhoto = processPhoto;
            this.cameraPhoto = cameraPhoto;
        }

        /**
         * Called when the user accepts the rationale; it re-issues the request with code 6 so that
         * the result reaches onPermissionsResult.
         */
        @Override
        public void proceed() {
            GetGalleryActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
            }
        }

        /**
         * Called when the user dismisses the rationale; it reports the denial without asking the
         * system.
         */
        @Override
        public void cancel() {
            GetGalleryActivity activity = activityRef.get();
            if (activity != null) {
                activity.showDenied();
            }
        }

        /**
         * Invoked by onPermissionsResult on success and replays the flags captured in takePhoto.
         */
        @Override
        public void grant() {
            GetGalleryActivity activity = activityRef.get();
            if (activity != null) {
                activity.startTakePhoto(processPhoto,cameraPhoto);
            }
        }
    }

    /**
     * Gallery counterpart of ActivityCameraCallback, with the same weak hold and the same null
     * checks.
     */
    private static final class ActivityGalleryCallback implements GrantableRequest {
        private final WeakReference<GetGalleryActivity> activityRef;
        private final boolean processPhoto;
        private final boolean cameraPhoto;

        private ActivityGalleryCallback(GetGalleryActivity activity, boolean processPhoto,
                                        boolean cameraPhoto) {
            this.activityRef = new WeakReference<>(activity);
            this.processPhoto = processPhoto;
            this.cameraPhoto = cameraPhoto;
        }

        @Override
        public void proceed() {
            GetGalleryActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, GALLERY_PERMISSIONS,
                        GALLERY_REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            GetGalleryActivity activity = activityRef.get();
            if (activity != null) {
                activity.showDenied();
            }
        }

        @Override
        public void grant() {
            GetGalleryActivity activity = activityRef.get();
            if (activity != null) {
                activity.startOpenGallery(processPhoto,cameraPhoto);
            }
        }
    }
}
