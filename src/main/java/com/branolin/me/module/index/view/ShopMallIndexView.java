/*
 * Receives the single mall index object that ShopMallIndexPresenter loads.
 */
package com.branolin.me.module.index.view;

import com.branolin.me.model.response.ShopMallIndexResponse;

public interface ShopMallIndexView {
    void resultShopMallIndexData(ShopMallIndexResponse data);
}
