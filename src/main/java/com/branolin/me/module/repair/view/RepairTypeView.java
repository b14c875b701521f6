package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.RepairTypeDatas;

import java.util.List;

public interface RepairTypeView {
    /**
     * Implemented by a view to receive the repair type list.
     */
    void typeData(List<RepairTypeDatas> repairTypeDatas);
}
