// Stand-in for BGAQRCode's QRCodeView: no camera; once spotting starts, it "scans" the text that a setting gives.
// Setting (system property): stub.scan.text (default "1234567890").
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean cameraOn;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(System.getProperty("stub.scan.text", "1234567890"));
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
        main.removeCallbacks(scan);
    }

    /** One scan, shortly after spotting starts with the camera on. */
    public void startSpotAndShowRect() {
        if (cameraOn) {
            main.postDelayed(scan, 500);
        }
    }

    public void stopSpotAndHiddenRect() {
        main.removeCallbacks(scan);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
