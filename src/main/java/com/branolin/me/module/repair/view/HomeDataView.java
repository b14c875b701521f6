/*
 * Single-method callback that hands a view a list of PairHomeDatas.
 */
package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.PairHomeDatas;

import java.util.List;

public interface HomeDataView {
    void homeData(List<PairHomeDatas> homeList);
}
