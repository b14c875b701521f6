/*
 * Lists profit records in a pinned-section ListView, grouped under year-month headers. setItems
 * accumulates raw records in sourceItems and rebuilds displayItems as a header bean (section type
 * 1) before each month's records, in first-seen month order. getView uses one shared layout for
 * both kinds, hiding the content block for headers and the date text for records. Record rows show
 * time, profit amount text, profit type text and channel name, and this adapter attaches no click
 * handling to them.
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

public class WalletProfitAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    /**
     * Headers plus records in display order; getCount, getItem and getItemViewType all index this
     * list.
     */
    private List<WalletBean.DataBean.ListBean> displayItems = new ArrayList<>();
    /**
     * Every record received since the last refresh, regrouped as a whole on each setItems call.
     */
    private List<WalletBean.DataBean.ListBean> sourceItems = new ArrayList<>();

    /**
     * Views cached on first inflation and stored as the row's tag.
     */
    private static class WalletProfitHolder {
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
        // Returned unchanged as the view type, so beans must hold 0 or 1 to stay inside the two
        // declared types.
        return getDataAt(position).getSectionType();
    }

    @Override
    public boolean isPinnedItem(int position) {
        // Index 0 is always a header after grouping, which makes position 1 the first record of
        // the first month.
        return position == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WalletProfitHolder walletProfitHolder;

        if (null == convertView) {
            walletProfitHolder = new WalletProfitHolder();
            // Null parent means the item root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commission_or_product_profit, null);
            walletProfitHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            walletProfitHolder.contentLayout = convertView.findViewById(R.id.rl_content);
            walletProfitHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            walletProfitHolder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
            walletProfitHolder.typeNameText = (TextView) convertView.findViewById(R.id.tv_typeName);
            walletProfitHolder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
            walletProfitHolder.remarkText = (TextView) convertView.findViewById(R.id.remark);
            convertView.setTag(walletProfitHolder);
        } else {
            walletProfitHolder = (WalletProfitHolder) convertView.getTag();
        }

        final WalletBean.DataBean.ListBean item = getDataAt(position);
        // Both visibilities are rewritten on every bind, so a recycled view never keeps the other
        // row kind's state.
        if (1 == (item.getSectionType())) {
            walletProfitHolder.contentLayout.setVisibility(View.GONE);
            walletProfitHolder.dateText.setVisibility(View.VISIBLE);
            // Clears any listener the view may carry, since this adapter sets none on record rows.
            convertView.setOnClickListener(null);
            walletProfitHolder.dateText.setText(item.getYearMonth());
        } else {
            walletProfitHolder.contentLayout.setVisibility(View.VISIBLE);
            walletProfitHolder.dateText.setVisibility(View.GONE);
            walletProfitHolder.timeText.setText(item.getMonthTimeWeek());
            // Amount and type come already formatted from the bean's text getters; no money
            // conversion happens here.
            walletProfitHolder.amountText.setText(item.getProfitAmtText());
            walletProfitHolder.typeNameText.setText(item.getProfitTypeText());
            walletProfitHolder.descText.setText(item.getChannelName());

        }

        return convertView;
    }

    /**
     * Null is ignored without a notify. On refresh the buffer is replaced; otherwise records are
     * appended. An empty refresh clears both lists. Example: buffer [a(m1)] plus an appended
     * [b(m2), c(m1)] displays [hdr m1, a, c, hdr m2, b].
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
     * Buckets records by getYearMonth in insertion order, then emits a header bean followed by
     * that month's records for each key. Records sharing a month are merged even when they were
     * not adjacent, and an empty source yields an empty result.
     */
    private List<WalletBean.DataBean.ListBean> groupByYearMonth(List<WalletBean.DataBean.ListBean> source) {

        LinkedHashMap<String, List<WalletBean.DataBean.ListBean>> groupMap = new LinkedHashMap<>();
        for (WalletBean.DataBean.ListBean item : source) {
            List<WalletBean.DataBean.ListBean> monthList = groupMap.get(item.getYearMonth());
            if (null == monthList) {
                monthList = new ArrayList<>();
            }
            monthList.add(item);
            // Putting an existing key again leaves its LinkedHashMap position intact, so month
            // order does not change.
            groupMap.put(item.getYearMonth(), monthList);
        }

        List<WalletBean.DataBean.ListBean> groupedList = new ArrayList<>();
        Set<String> monthSet = groupMap.keySet();

        for (String month : monthSet) {
            List<WalletBean.DataBean.ListBean> monthData = groupMap.get(month);
            // A new bean holding only section type 1 and the month string used as the header
            // label.
            WalletBean.DataBean.ListBean monthItem = new WalletBean.DataBean.ListBean();
            monthItem.setSectionType(1);
            monthItem.setYearMonth(month);
            groupedList.add(monthItem);
            groupedList.addAll(monthData);
        }
        return groupedList;
    }
}
