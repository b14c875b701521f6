// Stand-in for FingerprintIdentify (com.wei.android.lib.fingerprintidentify): a device without fingerprint hardware.
package com.wei.android.lib.fingerprintidentify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {

    public FingerprintIdentify(Activity activity) {
    }

    public boolean isHardwareEnable() {
        return false;
    }

    public boolean isFingerprintEnable() {
        return false;
    }

    /** Without hardware, identification fails at once (reported after this call returns). */
    public void startIdentify(int maxAvailableTimes, final BaseFingerprint.FingerprintIdentifyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(false);
            }
        });
    }

    public void cancelIdentify() {
    }
}
