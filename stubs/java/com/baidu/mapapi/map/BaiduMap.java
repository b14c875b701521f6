// Stand-in for Baidu map's BaiduMap: keeps the map's centre and zoom, draws nothing, and reports each status change.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** The reason given when the app moved the map itself. */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private MapStatus status = new MapStatus(null, 12f);
    private OnMapStatusChangeListener listener;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void addOverlay(MarkerOptions options) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        animateMapStatus(update, 300);
    }

    /** The map jumps at once; the listener hears of it after the given time. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        status = update.applyTo(status);
        final MapStatus moved = status;
        final OnMapStatusChangeListener l = listener;
        if (l == null) {
            return;
        }
        l.onMapStatusChangeStart(moved);
        l.onMapStatusChangeStart(moved, REASON_DEVELOPER_ANIMATION);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                l.onMapStatusChange(moved);
                l.onMapStatusChangeFinish(moved);
            }
        }, durationMs);
    }
}
