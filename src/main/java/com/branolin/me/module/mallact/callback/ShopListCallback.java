/*
 * Callback that delivers a list of ShopListData entries through shoplistData.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.ShopListData;

import java.util.List;

public interface ShopListCallback {
    void shoplistData(List<ShopListData> data);
}
