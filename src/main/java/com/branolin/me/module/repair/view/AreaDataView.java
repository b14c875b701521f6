/*
 * Single-method callback that hands a view a list of AreaInfoDatas.
 */
package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.AreaInfoDatas;

import java.util.List;

public interface AreaDataView {
    void AreaData(List<AreaInfoDatas> list);
}
