/*
 * Same month-grouped profit list as the other wallet adapters, but record rows also show the
 * record's remark. setItems accumulates raw records in sourceItems, and groupByYearMonth turns
 * them into displayItems, where a header bean (section type 1) precedes each month's records.
 * getView uses one shared layout, hiding the content block for headers and the date text for
 * records. No click handling is attached to record rows.
 */
package com.branolin.anew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branolin.anew.bean.WalletBean;
import com.branolin.me.R;
import com.branolin.me.widget.refresh.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 钱包收益备注
 */
public class WalletProfitRemarkAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    /**
     * Headers and records in display order; every position-based method reads this list.
     */
    private List<WalletBean.DataBean.ListBean> displayItems = new ArrayList<>();
    /**
     * All records since the last refresh, regrouped in full on each setItems call.
     */
    private List<WalletBean.DataBean.ListBean> sourceItems = new ArrayList<>();

    /**
     * Views found once at inflation and kept as the row tag.
     */
    private static class WalletProfitRemarkHolder {

        TextView dateText;
        View contentLayout;
        TextView timeText;
        TextView amountText;
        TextView typeNameText;
        TextView descText;
        TextView remarkText;

    }

    @Override
    public Object getItem(int i) {
        return getDataAt(i);
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    public WalletBean.DataBean.ListBean getDataAt(int i) {
        return displayItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The section type is handed to ListView as the view type, so it must be 0 or 1.
        return getDataAt(position).getSectionType();
    }

    @Override
    public boolean isPinnedItem(int position) {
        // Grouping always places a header at index 0, so position 1 is the first record under it.
        return position == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WalletProfitRemarkHolder walletProfitRemarkHolder;

        if (null == convertView) {
            walletProfitRemarkHolder = new WalletProfitRemarkHolder();
            // Null parent: the layout_ values on the item's root are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commission_or_product_profit, null);
            walletProfitRemarkHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            walletProfitRemarkHolder.contentLayout = convertView.findViewById(R.id.rl_content);
            walletProfitRemarkHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            walletProfitRemarkHolder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
            walletProfitRemarkHolder.typeNameText = (TextView) convertView.findViewById(R.id.tv_typeName);
            walletProfitRemarkHolder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
            walletProfitRemarkHolder.remarkText = (TextView) convertView.findViewById(R.id.remark);
            convertView.setTag(walletProfitRemarkHolder);
        } else {
            walletProfitRemarkHolder = (WalletProfitRemarkHolder) convertView.getTag();
        }

        final WalletBean.DataBean.ListBean item = getDataAt(position);
        // Each bind sets both visibilities, so a view recycled from the other row kind shows
        // correctly.
        if (1 == (item.getSectionType())) {
            walletProfitRemarkHolder.contentLayout.setVisibility(View.GONE);
            walletProfitRemarkHolder.dateText.setVisibility(View.VISIBLE);
            // Drops any listener on the reused view; record rows do not set one.
            convertView.setOnClickListener(null);
            walletProfitRemarkHolder.dateText.setText(item.getYearMonth());
        } else {
            walletProfitRemarkHolder.contentLayout.setVisibility(View.VISIBLE);
            walletProfitRemarkHolder.dateText.setVisibility(View.GONE);
            //备注
            walletProfitRemarkHolder.remarkText.setText(item.getRemark());

            // The remark is rewritten on every record bind, so a recycled row never keeps another
            // record's remark.
            walletProfitRemarkHolder.timeText.setText(item.getMonthTimeWeek());
            walletProfitRemarkHolder.amountText.setText(item.getProfitAmtText());
            walletProfitRemarkHolder.typeNameText.setText(item.getProfitTypeText());
            walletProfitRemarkHolder.descText.setText(item.getChannelName());
        }

        return convertView;
    }

    /**
     * Null is ignored without a notify. A refresh replaces the buffer and an append adds to it; an
     * empty refresh clears everything. Example: refresh [a(m1)] then append [b(m1)] shows [hdr m1,
     * a, b].
     */
    public void setItems(List<WalletBean.DataBean.ListBean> items, boolean isRefresh) {

        if (null == items) {
            return;
        }

        if (items.size() == 0 && isRefresh) {
            sourceItems.clear();
            displayItems.clear();
        } else {
            if (isRefresh) {
                sourceItems.clear();
            }
            sourceItems.addAll(items);
            displayItems.clear();
            displayItems.addAll(groupByYearMonth(sourceItems));
        }
        notifyDataSetChanged();
    }

    /**
     * Builds the display list: records are bucketed by getYearMonth in first-seen order, then each
     * month contributes a header bean followed by its records. Records of the same month become
     * adjacent even when they were split in the source. An empty source returns an empty list.
     */
    private List<WalletBean.DataBean.ListBean> groupByYearMonth(List<WalletBean.DataBean.ListBean> source) {

        LinkedHashMap<String, List<WalletBean.DataBean.ListBean>> groupMap = new LinkedHashMap<>();
        for (WalletBean.DataBean.ListBean item : source) {
            List<WalletBean.DataBean.ListBean> monthList = groupMap.get(item.getYearMonth());
            if (null == monthList) {
                monthList = new ArrayList<>();
            }
            monthList.add(item);
            // Re-putting an existing month keeps its original position in the LinkedHashMap.
            groupMap.put(item.getYearMonth(), monthList);
        }

        List<WalletBean.DataBean.ListBean> groupedList = new ArrayList<>();
        Set<String> monthSet = groupMap.keySet();

        for (String month : monthSet) {
            List<WalletBean.DataBean.ListBean> monthData = groupMap.get(month);

            // The header bean carries only section type 1 and the month string shown as its label.
            WalletBean.DataBean.ListBean monthItem = new WalletBean.DataBean.ListBean();
            monthItem.setSectionType(1);
            monthItem.setYearMonth(month);

            groupedList.add(monthItem);
            groupedList.addAll(monthData);
        }
        return groupedList;
    }
}
