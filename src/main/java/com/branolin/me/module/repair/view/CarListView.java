/*
 * Single-method callback that hands a view a list of CarListDatas.
 */
package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.CarListDatas;

import java.util.List;

public interface CarListView {
    void carList(List<CarListDatas> carListDatas);
}
