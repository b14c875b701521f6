/*
 * Lists commission records grouped under pinnable month headers. setData accumulates records in
 * sourceItems and regroups all of them through groupByMonth into displayItems. displayItems
 * interleaves synthetic header records of section type 1 with the records of their month, and
 * count, item lookup, view type and getView all index into that grouped list. Rows reuse the
 * layout of the profit list, with the amount, name and channel placed in its amount, type-name and
 * description fields.
 */
package com.branolin.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.model.entity.ReturnCommissionInfo;
import com.branolin.me.widget.refresh.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ReturnCommissionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    /**
     * Raw records accumulated across pages since the last refresh; holds no headers.
     */
    private List<ReturnCommissionInfo> sourceItems = new ArrayList<>();
    /**
     * Grouped view of sourceItems with one header per month. Two records in one month give three
     * rows.
     */
    private List<ReturnCommissionInfo> displayItems = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public boolean isPinnedItem(int viewType) {
        // Only headers, created with section type 1, are pinned.
        return viewType == 1;
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    public ReturnCommissionInfo getItemAt(int position) {
        return displayItems.get(position);
    }

    @Override public int getItemViewType(int position) {
        // The view type is taken from the section type, so each record must hold 0 or 1, within
        // the count of two returned below.
        return getItemAt(position).getSectionType();
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReturnCommissionItemHolder holder;
        // A new view gets a holder cached as its tag, and a recycled view returns that holder
        // instead of searching again.
        if (convertView == null) {
            holder = new ReturnCommissionItemHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_commission_or_product_profit, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.contentLayout = convertView.findViewById(R.id.rl_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.profitAmtText = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.profitNameText = (TextView) convertView.findViewById(R.id.tv_typeName);
            holder.channelText = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (ReturnCommissionItemHolder) convertView.getTag();
        }
        ReturnCommissionInfo info = getItemAt(position);

        // Header rows show only the year-month and have their click listener removed.
        if (1 == info.getSectionType()) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(null);
            holder.dateText.setText(info.getYearMonth());
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.dateText.setVisibility(View.GONE);
            holder.timeText.setText(info.getMonthTimeWeek());
            // The profit amount, name and channel go into the layout's amount, type-name and
            // description fields.
            holder.profitAmtText.setText(info.getProfitAmtText());
            holder.profitNameText.setText(info.getProfitName());
            holder.channelText.setText(info.getChannelName());
        }

        return convertView;
    }

    /**
     * Null input is ignored with no notification, and an empty refresh empties both lists. Any
     * other call appends to sourceItems, clearing it first if isRefresh, then regroups everything.
     * A record arriving on a later page in an already listed month therefore lands under the
     * existing header.
     */
    public void setData(List<ReturnCommissionInfo> items, boolean isRefresh) {
        if (items != null) {
            if (items.size() == 0 && isRefresh) {
                sourceItems.clear();
                displayItems.clear();
            } else {
                if (isRefresh) {
                    sourceItems.clear();
                }
                sourceItems.addAll(items);
                displayItems.clear();
                displayItems.addAll(groupByMonth(sourceItems));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Groups by year-month in the order each month first appears. Records in months X, Y, X yield
     * [header X, x1, x2, header Y, y1].
     */
    private List<ReturnCommissionInfo> groupByMonth(List<ReturnCommissionInfo> items) {
        LinkedHashMap<String, List<ReturnCommissionInfo>> info_map =
                new LinkedHashMap<>();
        for (ReturnCommissionInfo returnCommissionInfo : items) {
            List<ReturnCommissionInfo> returnCommissionInfos =
                    info_map.get(returnCommissionInfo.getYearMonth());
            if (returnCommissionInfos == null) {
                returnCommissionInfos = new ArrayList<>();
            }
            returnCommissionInfos.add(returnCommissionInfo);
            info_map.put(returnCommissionInfo.getYearMonth(), returnCommissionInfos);
        }
        List<ReturnCommissionInfo> result_list = new ArrayList<>();
        // Each month emits a fresh header record carrying only section type 1 and the month,
        // followed by that month's records.
        for (String yearMonth : info_map.keySet()) {
            ReturnCommissionInfo rc = new ReturnCommissionInfo();
            rc.setSectionType(1);
            rc.setYearMonth(yearMonth);
            List<ReturnCommissionInfo> returnCommissionInfos2 = info_map.get(yearMonth);
            result_list.add(rc);
            result_list.addAll(returnCommissionInfos2);
        }
        return result_list;
    }

    private static class ReturnCommissionItemHolder {

        TextView dateText;
        View contentLayout;
        TextView timeText;
        TextView profitAmtText;
        TextView profitNameText;
        TextView channelText;
    }
}
