/*
 * Renders each CheckBoxBean as a row with a check box and its text, the box showing the bean's
 * checked flag. The adapter keeps the caller's list reference, so a caller that changes flags and
 * calls notifyDataSetChanged sees them redrawn, which is how rejectOrder keeps a single selection.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branolin.anew.bean.CheckBoxBean;
import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ViewHolderUtil;

import java.util.List;

public class CheckBoxAdapter extends BaseAdapter {
    private Context context;
    private List<CheckBoxBean> items;

    public CheckBoxAdapter(Context context, List<CheckBoxBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.single, viewGroup, false);
            holder.checkBox = (CheckBox) ViewHolderUtil.findViewCached(view, R.id.check);
            holder.text = (TextView) ViewHolderUtil.findViewCached(view, R.id.text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CheckBoxBean checkBoxBean = items.get(i);
        // Set on every bind, not only on inflate, because a recycled row would otherwise keep the
        // previous bean's check state.
        holder.checkBox.setChecked(checkBoxBean.isCheck());
        holder.text.setText(checkBoxBean.getText());
        return view;
    }

    public class ViewHolder {
        CheckBox checkBox;
        TextView text;

    }
}
