/*
 * Callback interface that delivers a loaded list of AreaInfo entries to its listener.
 */
package com.branolin.me.module.common.callback;

import com.branolin.me.model.entity.AreaInfo;

import java.util.List;

public interface AreaInfoCallback {

    void onAreaInfoLoaded(List<AreaInfo> areaInfoList);
}
