/*
 * Callback that delivers a list of SpecifDatas entries through specifData.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.SpecifDatas;

import java.util.List;

public interface SpecifCallback {
    void specifData(List<SpecifDatas> data);
}
