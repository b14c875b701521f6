package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.SortailDatas;

import java.util.List;

public interface TailDataView {
    /**
     * Implemented by a view to receive the SortailDatas list.
     */
    void tailData(List<SortailDatas> sortailDatas);
}
