/*
 * A ListView used as a province, city and district picker. It shows the names of CityBean items
 * and tracks one selected index. A tap stores the index, redraws so that row is highlighted, and
 * reports the index, name and id to the listener. New data resets the selection to the first row.
 * The inner adapter reads items and selected directly, so both must be set before
 * notifyDataSetChanged.
 */
package com.branolin.me.module.mallact;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branolin.me.model.mall.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择用的滚动列表，点中一项即为选中项
 */
public class WheelView extends ListView {

    /**
     * Starts empty so the adapter can count rows before any data is set.
     */
    private List<CityBean> items = new ArrayList<CityBean>();
    private int selected = 0;
    private OnWheelSelectListener listener;
    private WheelAdapter adapter = new WheelAdapter();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the redraw so getView paints the tapped row as selected.
                selected = position;
                adapter.notifyDataSetChanged();
                // The listener is optional; without it a tap only moves the highlight.
                if (listener != null) {
                    CityBean bean = items.get(position);
                    listener.onSelect(position, bean.getName(), bean.getId());
                }
            }
        });
    }

    public void setData(List<CityBean> data) {
        setWheelItemList(data);
    }

    /**
     * 换一组数据，选中项回到第一项
     */
    public void setWheelItemList(List<CityBean> data) {
        // A null list becomes an empty one, so getCount never meets null. A non-null list is kept
        // as the same reference the caller passed.
        items = data == null ? new ArrayList<CityBean>() : data;
        selected = 0;
        adapter.notifyDataSetChanged();
        // Scrolls back to the top to match the reset selection. The listener is not told about
        // this reset.
        setSelection(0);
    }

    public void setOnSelectListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }

    public interface OnWheelSelectListener {
        void onSelect(int index, String text, String id);
    }

    private class WheelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row. The cast holds because every row this adapter builds is a
            // TextView.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                // 10dp of vertical padding converted to pixels; at a density of 2.0 that is 20px
                // above and below.
                int pad = (int) (10 * getResources().getDisplayMetrics().density);
                tv.setPadding(0, pad, 0, pad);
            }
            tv.setText(items.get(position).getName());
            // The selected row is blue at 16sp and every other row is gray at 14sp.
            tv.setTextColor(position == selected ? Color.parseColor("#0d6fb7") : Color.GRAY);
            tv.setTextSize(position == selected ? 16 : 14);
            return tv;
        }
    }
}
