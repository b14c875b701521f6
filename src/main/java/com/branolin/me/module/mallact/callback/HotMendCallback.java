/*
 * Callback that passes a list of HotMdDatas items to HotmendData.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.HotMdDatas;

import java.util.List;

public interface HotMendCallback {
    void HotmendData(List<HotMdDatas> data);
}
