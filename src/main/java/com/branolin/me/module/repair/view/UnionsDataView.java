package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.UnionsData;

import java.util.List;

public interface UnionsDataView {
    /**
     * Implemented by a view to receive the UnionsData list.
     */
    void unionsData(List<UnionsData> unionsDatas);
}
