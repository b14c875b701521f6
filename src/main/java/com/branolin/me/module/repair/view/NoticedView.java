package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.NoticedDatas;

import java.util.List;

public interface NoticedView {
    /**
     * Implemented by a view to receive the notice list.
     */
    void noticedData(List<NoticedDatas> noticedDatas);
}
