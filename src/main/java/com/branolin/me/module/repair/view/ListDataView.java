/*
 * Single-method callback that hands a view a list of SortListDatas.
 */
package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.SortListDatas;

import java.util.List;

public interface ListDataView {
    void listData(List<SortListDatas> sortListDatas);
}
