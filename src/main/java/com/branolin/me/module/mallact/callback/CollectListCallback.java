/*
 * Callback that delivers a list of CollectListDatas items through ctListData.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.CollectListDatas;

import java.util.List;

public interface CollectListCallback {
    void ctListData(List<CollectListDatas> data);
}
