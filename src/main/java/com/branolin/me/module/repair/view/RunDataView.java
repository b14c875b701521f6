package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.DistMoneyData;

public interface RunDataView {
    /**
     * Implemented by a view to receive one DistMoneyData result.
     */
    void runData(DistMoneyData list);
}
