package com.branolin.me.module.finance.view;

import com.branolin.me.model.entity.GenlizeListInfo;

import java.util.List;

public interface GenlizeListView {
    /**
     * Fed by both the full load and the search; the list may be null.
     */
    void GenlizeListData(List<GenlizeListInfo> result);
}
