/*
 * Grid adapter that shows each RepairTypeDatas type name in the class_name text view of
 * master_gridview, the same layout BookAdapter uses for book titles.
 */
package com.branolin.me.adapter.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ViewHolderUtil;
import com.branolin.me.model.pairmodel.RepairTypeDatas;

import java.util.List;

/**
 * 维修类型适配器
 */
public class RepairTypeAdapter extends BaseAdapter {
    private Context context;
    private List<RepairTypeDatas> types;

    public RepairTypeAdapter(Context context, List<RepairTypeDatas> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.master_gridview, parent, false);
        }
        // The text view is found once per recycled view and then read from the SparseArray cached
        // in its tag.
        TextView name = ViewHolderUtil.findViewCached(convertView, R.id.class_name);
        name.setText(types.get(position).getTypeName());
        return convertView;
    }
}
