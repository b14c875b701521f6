/*
 * Callback contract receiving a refresh with its frame, and a separate load.
 */
package com.branolin.me.widget.refresh.listener;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface LoadingListener {
    void onRefresh(PtrFrameLayout frame);

    void onLoad();
}
