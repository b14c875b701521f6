/*
 * Handles the permission check before a BaseFragmentGallery takes a photo or opens the gallery.
 * Every check and request goes through the fragment's host activity, from getActivity(). When the
 * permissions are held, the fragment's action runs at once. Otherwise a weakly held callback is
 * parked in a static field and handed to the fragment's rationale or to a direct system request.
 * Because ActivityCompat requests on the activity, the result comes back to the activity's
 * callback. It must then be forwarded to onPermissionsResult, which replays or rejects the parked
 * callback and clears it.
 */
package com.branolin.me.base;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class FragmentPhotoPermission {

    private FragmentPhotoPermission() {
    }

    /**
     * getActivity() returns null while the fragment is not attached, so this method and its
     * siblings need an attached fragment. A new call replaces any earlier pending camera callback,
     * so only the latest cropPhoto and submit values are replayed.
     */
    static void takePhoto(BaseFragmentGallery fragment, boolean cropPhoto,
                          boolean submit) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), CAMERA_PERMISSIONS)) {
            fragment.startTakePhoto(cropPhoto,submit);
        } else {
            pendingCameraCallback = new CameraPermissionCallback(fragment, cropPhoto,submit);
            // A true result means an earlier denial can still be explained to the user. The
            // fragment shows its rationale, and the callback's proceed() or cancel() continues
            // from there.
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), CAMERA_PERMISSIONS)) {
                fragment.showRationale(pendingCameraCallback);
            } else {
                // Uses request code 2; the result goes to the host activity, not to the fragment's
                // own permission callback.
                ActivityCompat.requestPermissions(fragment.getActivity(), CAMERA_PERMISSIONS,
                        CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * Same sequence as takePhoto, with code 3, pendingGalleryCallback and startOpenGallery.
     */
    static void openGallery(BaseFragmentGallery fragment, boolean cropPhoto,
                            boolean submit) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), GALLERY_PERMISSIONS)) {
            fragment.startOpenGallery(cropPhoto,submit);
        } else {
            pendingGalleryCallback = new GalleryPermissionCallback(fragment, cropPhoto,submit);
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), GALLERY_PERMISSIONS)) {
                fragment.showRationale(pendingGalleryCallback);
            } else {
                ActivityCompat.requestPermissions(fragment.getActivity(), GALLERY_PERMISSIONS,
                        GALLERY_REQUEST_CODE);
            }
        }
    }

    /**
     * Only codes 2 and 3 are handled; any other code leaves both pending fields as they are.
     * grantResults lines up with the requested array, camera first and storage second.
     */
    static void onPermissionsResult(BaseFragmentGallery fragment, int requestCode,
                                    @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // Apps targeting below API 23 get permissions at install time; a missing one counts as denied
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M&&!PermissionUtils.hasSelfPermissions(fragment.getActivity(),CAMERA_PERMISSIONS)) {
                    fragment.showDenied();
                    break;
                }


                // Fails if any single entry is denied. For example, {granted, denied} takes the
                // else branch even though the camera itself was allowed.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCameraCallback != null) {
                        pendingCameraCallback.grant();
                    }
                } else {
                    // A false rationale flag right after a denial means the prompt will not be
                    // shown again, so onNeverAskAgain is used in place of showDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), CAMERA_PERMISSIONS)) {
                        fragment.onNeverAskAgain();
                    } else {
                        fragment.showDenied();
                    }
                }

                // Reset after handling so that a stale callback is never granted by a later
                // result.
                pendingCameraCallback = null;
                break;
            // Identical to the camera case, using the gallery field and the gallery permission
            // array.
            case GALLERY_REQUEST_CODE:
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M&&!PermissionUtils.hasSelfPermissions(fragment.getActivity(),GALLERY_PERMISSIONS)) {
                    fragment.showDenied();
                    break;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingGalleryCallback != null) {
                        pendingGalleryCallback.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), GALLERY_PERMISSIONS)) {
                        fragment.onNeverAskAgain();
                    } else {
                        fragment.showDenied();
                    }
                }

                pendingGalleryCallback = null;
                break;
        }
    }

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] GALLERY_PERMISSIONS = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * These codes separate the two fragment flows; they are distinct from each other and from the
     * 6 and 7 in ActivityPhotoPermission.
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int GALLERY_REQUEST_CODE = 3;

    /**
     * Static so the callback survives until the asynchronous result comes back.
     */
    private static GrantableRequest pendingCameraCallback;
    private static GrantableRequest pendingGalleryCallback;

    /**
     * The fragment is held weakly because the static pending field would otherwise keep it
     * reachable. If the fragment is gone, every method returns without acting.
     */
    private static final class CameraPermissionCallback implements GrantableRequest {
        private final WeakReference<BaseFragmentGallery> fragmentRef;
        private final boolean cropPhoto;
        private final boolean submit;

        private CameraPermissionCallback(BaseFragmentGallery fragment, boolean cropPhoto,boolean submit) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.cropPhoto = cropPhoto;
            this.submit= submit;
        }

        /**
         * Runs after the user accepts the rationale, repeating the request through the host
         * activity with code 2.
         */
        @Override
        public void proceed() {
            BaseFragmentGallery fragment = fragmentRef.get();
            if (fragment != null) {
                ActivityCompat.requestPermissions(fragment.getActivity(), CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
            }
        }

        /**
         * The user declined the rationale, so the denial is shown without a system prompt.
         */
        @Override
        public void cancel() {
            BaseFragmentGallery fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.showDenied();
            }
        }

        /**
         * Reached from onPermissionsResult once every permission is granted; replays the flags
         * captured in takePhoto.
         */
        @Override
        public void grant() {
            BaseFragmentGallery fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.startTakePhoto(cropPhoto,submit);
            }
        }
    }

    /**
     * Gallery counterpart of CameraPermissionCallback: proceed requests with code 3, and grant
     * calls startOpenGallery.
     */
    private static final class GalleryPermissionCallback implements GrantableRequest {
        private final WeakReference<BaseFragmentGallery> galleryRef;
        private final boolean cropPhoto;
        private final boolean submit;

        private GalleryPermissionCallback(BaseFragmentGallery gallery, boolean cropPhoto,boolean submit) {
            this.galleryRef = new WeakReference<>(gallery);
            this.cropPhoto = cropPhoto;
            this.submit= submit;
        }

        @Override
        public void proceed() {
            BaseFragmentGallery gallery = galleryRef.get();
            if (gallery != null) {
                ActivityCompat.requestPermissions(gallery.getActivity(), GALLERY_PERMISSIONS, GALLERY_REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            BaseFragmentGallery gallery = galleryRef.get();
            if (gallery != null) {
                gallery.showDenied();
            }
        }

        @Override
        public void grant() {
            BaseFragmentGallery gallery = galleryRef.get();
            if (gallery != null) {
                gallery.startOpenGallery(cropPhoto,submit);
            }
        }
    }
}
