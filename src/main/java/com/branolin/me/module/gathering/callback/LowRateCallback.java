/*
 * Passes a loaded LowRateInfo object to a listener on success.
 */
package com.branolin.me.module.gathering.callback;

import com.branolin.me.model.entity.LowRateInfo;

/**
 * Description:低费率回调类
 */
public interface LowRateCallback {

    void onLowRateSuccess(LowRateInfo lowRateInfo);
}
