/*
 * Callback interface that delivers a loaded list of ItemMenu entries to its listener.
 */
package com.branolin.me.module.common.callback;

import com.branolin.me.model.entity.ItemMenu;

import java.util.List;

public interface ItemMenuCallback {

    void onItemMenuLoaded(List<ItemMenu> itemMenuList);
}
