/*
 * Grid adapter for a menu whose entries come from two parallel arrays: icons holds drawable
 * resource ids and names holds the labels at the same index.
 */
package com.branolin.me.adapter.malladapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.me.R;

/**
 * 商家服务菜单适配器，图标和文字按下标一一对应
 */
public class MallInfoAdapter extends BaseAdapter {
    private Context context;
    private int[] icons;
    private String[] names;

    public MallInfoAdapter(Context context, int[] icons, String[] names) {
        this.context = context;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count comes from names alone, so icons must be at least as long; a shorter icons
        // array throws at the first missing index.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_grid, parent, false);
        }
        // Both child lookups are cached in the recycled view's tag by findViewCached.
        ImageView icon = ViewHolderUtil.findViewCached(convertView, R.id.item_grid_iv);
        TextView name = ViewHolderUtil.findViewCached(convertView, R.id.item_grid_tv);
        icon.setImageResource(icons[position]);
        name.setText(names[position]);
        return convertView;
    }
}
