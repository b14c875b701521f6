// Stand-in for TakePhoto 4.x's TakePhotoFragment: a fragment that owns a TakePhoto and hears its results.
package com.jph.takephoto.app;

import android.support.v4.app.Fragment;

import com.jph.takephoto.model.TResult;

public class TakePhotoFragment extends Fragment implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(getActivity(), this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }
}
