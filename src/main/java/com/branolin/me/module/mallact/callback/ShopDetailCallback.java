/*
 * Callback that hands one ByProIdDatas object to the shopdetailData method.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.ByProIdDatas;

public interface ShopDetailCallback {
    void shopdetailData(ByProIdDatas data);
}
