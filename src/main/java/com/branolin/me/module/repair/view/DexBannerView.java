/*
 * Single-method callback that hands a view a list of DexBannerDatas.
 */
package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.DexBannerDatas;

import java.util.List;

public interface DexBannerView {
    void dexBannerData(List<DexBannerDatas> dexBannerDatas);
}
