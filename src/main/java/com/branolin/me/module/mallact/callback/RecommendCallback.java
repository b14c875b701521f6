/*
 * Callback that delivers a list of RecommendDatas entries through RendData.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.RecommendDatas;

import java.util.List;

public interface RecommendCallback {
    void RendData(List<RecommendDatas> data);
}
