/*
 * Callback that delivers a list of BtnLantDatas entries through LanternData.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.BtnLantDatas;

import java.util.List;

public interface LanternCallback {
    void LanternData(List<BtnLantDatas> data);
}
