/*
 * Callback that delivers a list of WheelDatas entries through wheelData.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.WheelDatas;

import java.util.List;

public interface WheelCallback {
    void wheelData(List<WheelDatas> data);
}
