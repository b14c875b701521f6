/*
 * Shows maintenance classifications as grid cells from master_gridview, each a label on a
 * LinearLayout background. A classification whose click flag is set is drawn with the round-shape
 * background and white text, and any other with a white background and gray text. Recycled cells
 * reuse a MasterClassifyViewHolder kept in the view tag. Selection changes come from updating the
 * beans' flags and refreshing the adapter.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolin.anew.bean.MasterClass;
import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ViewHolderUtil;

import java.util.List;

/**
 * 师傅分类
 */

public class MasterClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<MasterClass.DataBean.MaintenanceClassifyListBean> classifies;

    public MasterClassifyAdapter(Context context, List<MasterClass.DataBean.MaintenanceClassifyListBean> classifies) {
        this.context = context;
        this.classifies = classifies;
    }

    @Override
    public int getCount() {
        return classifies.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, so callers read the bean from their own list by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MasterClassifyViewHolder holder;
        if (convertView == null) {
            holder = new MasterClassifyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.master_gridview, parent, false);
            holder.background = ViewHolderUtil.findViewCached(convertView, R.id.master_bg);
            holder.label = ViewHolderUtil.findViewCached(convertView, R.id.class_name);
            convertView.setTag(holder);
        } else {
            holder = (MasterClassifyViewHolder) convertView.getTag();
        }
        MasterClass.DataBean.MaintenanceClassifyListBean masterBean = classifies.get(position);
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // previous classification's selected look.
        if (masterBean.isClick()) {
            holder.background.setBackgroundResource(R.drawable.master_round_shape);
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // setBackgroundColor replaces the round-shape drawable left from a selected state.
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.label.setTextColor(context.getResources().getColor(R.color.new_FontGray));
        }
        holder.label.setText(masterBean.getClassifyName());
        return convertView;
    }

    public class MasterClassifyViewHolder {
        LinearLayout background;
        TextView label;
    }
}
