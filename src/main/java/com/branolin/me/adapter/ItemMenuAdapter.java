/*
 * Renders each ItemMenu as a grid cell with a local image resource and a title. Cell taps go to an
 * optional ItemCallback, set through setOnItemClickListener, with the menu item and its position.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.ItemMenu;

/**
 * 类的描述: <首页菜单适配器>
 */
public class ItemMenuAdapter extends GenericListAdapter<ItemMenu> {
    private ItemCallback<ItemMenu> itemClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_index_grid;
    }

    @Override
    public void bindView(ViewHolder viewHolder, final ItemMenu menu, final int position) {

        viewHolder.setImageResource(R.id.item_grid_iv, menu.getImageResource());
        viewHolder.setText(R.id.item_grid_tv, menu.getTitle());
        // A fresh listener on each bind keeps a recycled cell tied to its current menu item. Taps
        // made before a callback is set are ignored.
        viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.bind(menu, position);
                }
            }
        });

    }

    public void setOnItemClickListener(ItemCallback<ItemMenu> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
