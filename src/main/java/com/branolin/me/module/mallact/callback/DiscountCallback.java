/*
 * Callback that hands a DisctDatas object and the orderno string together to DisctData.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.DisctDatas;

public interface DiscountCallback {
    void DisctData(DisctDatas data, String orderno);
}
