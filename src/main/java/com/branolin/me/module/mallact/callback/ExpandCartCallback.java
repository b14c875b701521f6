/*
 * Callback that delivers a list of ExpanCartDatas entries through expanCart.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.ExpanCartDatas;

import java.util.List;

public interface ExpandCartCallback {
    void expanCart(List<ExpanCartDatas> data);
}
