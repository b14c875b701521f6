package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.RunOrderInfo;

public interface RunInfoView {
    /**
     * Implemented by a view to receive one RunOrderInfo result.
     */
    void RunInfo(RunOrderInfo list);
}
