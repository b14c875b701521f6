/*
 * Callback that passes one PrizeIfDatas object through prizeIfData to implementers.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.PrizeIfDatas;

public interface PrizeCallback {
    void prizeIfData(PrizeIfDatas data);
}
