/*
 * Receives one page of profit entries from ProfitListPresenter, on success.
 */
package com.branolin.me.module.generalize.view;

import com.branolin.me.model.entity.ProfitInfo;

import java.util.List;

public interface ProfitListView {
    void resultProfitList(List<ProfitInfo> profitInfoList);
}
