/*
 * Single callback that receives the frame when a pull-to-refresh begins.
 */
package com.branolin.me.widget.refresh.listener;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface RefreshListener {
    void onRefresh(PtrFrameLayout frame);
}
