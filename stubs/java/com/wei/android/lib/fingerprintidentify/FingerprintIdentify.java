// Stand-in for FingerprintIdentify (com.wei.android.lib.fingerprintidentify): the phone's fingerprint reader. The setting
// stub.fingerprint (read at each call and at each touch) says what it holds: "match" (the default: a finger is enrolled
// and the one laid on the reader is it), "other" (a finger is enrolled, the one laid on the reader is another),
// "unenrolled" (a reader with no finger enrolled) or "none" (no reader).
package com.wei.android.lib.fingerprintidentify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {

    /** How long after the start, and after each refused touch, the finger is laid on the reader. */
    private static final long TOUCH_MS = 500;

    private final Handler main = new Handler(Looper.getMainLooper());

    public FingerprintIdentify(Activity activity) {
    }

    private static String reader() {
        return System.getProperty("stub.fingerprint", "match");
    }

    public boolean isHardwareEnable() {
        return !"none".equals(reader());
    }

    public boolean isFingerprintEnable() {
        return isHardwareEnable() && !"unenrolled".equals(reader());
    }

    /**
     * Without a reader or an enrolled finger, identification fails at once. Else the finger is laid on the reader until
     * it matches or the tries are used up: each wrong touch reports the tries left, the last one fails. Every answer
     * comes after this call returns.
     */
    public void startIdentify(final int maxAvailableTimes, final BaseFingerprint.FingerprintIdentifyListener listener) {
        cancelIdentify();
        if (!isFingerprintEnable()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(false);
                }
            });
            return;
        }
        main.postDelayed(new Runnable() {
            private int left = maxAvailableTimes;

            @Override
            public void run() {
                if ("match".equals(reader())) {
                    listener.onSucceed();
                } else if (--left > 0) {
                    listener.onNotMatch(left);
                    main.postDelayed(this, TOUCH_MS);
                } else {
                    listener.onFailed(false);
                }
            }
        }, TOUCH_MS);
    }

    public void cancelIdentify() {
        main.removeCallbacksAndMessages(null);
    }
}
