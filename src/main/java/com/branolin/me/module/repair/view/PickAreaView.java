package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.AreaInfoDatas;

import java.util.List;

public interface PickAreaView {
    /**
     * Implemented by a view to receive the area list for picking.
     */
    void pickArea(List<AreaInfoDatas> areaInfoDatasList);
}
