/*
 * Backs the profit-detail list: records are grouped by their year-month string and shown under
 * month headers in a pinned-section ListView. setItems is the only way data enters; it keeps raw
 * records in sourceItems and rebuilds the flattened displayItems, where each header bean (section
 * type 1) precedes its month's records. getView switches one shared layout between header and
 * record display by toggling two views. Record rows show time, profit amount text, profit type
 * text and channel name, with no click handling.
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
 * 钱包-收益详情
 */
public class WalletProfitDetailAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    /**
     * Flattened header-and-record list that drives every position lookup.
     */
    private List<WalletBean.DataBean.ListBean> displayItems = new ArrayList<>();
    /**
     * Raw records accumulated across append calls and cleared by a refresh.
     */
    private List<WalletBean.DataBean.ListBean> sourceItems = new ArrayList<>();

    /**
     * Per-row view cache, set as the tag on first inflation and read back on reuse.
     */
    private static class WalletProfitDetailHolder {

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
        // The bean's section type is the view type, so only 0 and 1 fit the two types declared
        // above.
        return getDataAt(position).getSectionType();
    }

    @Override
    public boolean isPinnedItem(int position) {
        // Because groupByYearMonth always starts with a header, position 1 is the first record in
        // the list.
        return position == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WalletProfitDetailHolder walletProfitDetailHolder;

        if (null == convertView) {
            walletProfitDetailHolder = new WalletProfitDetailHolder();

            // Inflated without a parent, so the root's layout_ values are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commission_or_product_profit, null);
            walletProfitDetailHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            walletProfitDetailHolder.contentLayout = convertView.findViewById(R.id.rl_content);
            walletProfitDetailHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            walletProfitDetailHolder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
            walletProfitDetailHolder.typeNameText = (TextView) convertView.findViewById(R.id.tv_typeName);
            walletProfitDetailHolder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
            walletProfitDetailHolder.remarkText = (TextView) convertView.findViewById(R.id.remark);
            convertView.setTag(walletProfitDetailHolder);

        } else {
            walletProfitDetailHolder = (WalletProfitDetailHolder) convertView.getTag();
        }

        final WalletBean.DataBean.ListBean item = getDataAt(position);
        // Headers hide the content block and show the month; records do the reverse. Both views
        // are set each time because the view may be recycled from the other kind.
        if (1 == (item.getSectionType())) {
            walletProfitDetailHolder.contentLayout.setVisibility(View.GONE);
            walletProfitDetailHolder.dateText.setVisibility(View.VISIBLE);
            // Removes any listener the recycled view may hold; record rows get none here either.
            convertView.setOnClickListener(null);
            walletProfitDetailHolder.dateText.setText(item.getYearMonth());
        } else {
            walletProfitDetailHolder.contentLayout.setVisibility(View.VISIBLE);
            walletProfitDetailHolder.dateText.setVisibility(View.GONE);
            walletProfitDetailHolder.timeText.setText(item.getMonthTimeWeek());
            // Amount and type are shown as the bean already formats them.
            walletProfitDetailHolder.amountText.setText(item.getProfitAmtText());
            walletProfitDetailHolder.typeNameText.setText(item.getProfitTypeText());
            walletProfitDetailHolder.descText.setText(item.getChannelName());

        }

        return convertView;
    }

    /**
     * Null input leaves the lists and the view unchanged. isRefresh true starts over and false
     * appends; an empty refresh empties both lists, while an empty append still regroups and
     * notifies.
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
     * Groups by getYearMonth in a LinkedHashMap, so months keep first-seen order and all records
     * of a month become adjacent. Example: [r1(m2), r2(m1), r3(m2)] becomes [hdr m2, r1, r3, hdr
     * m1, r2].
     */
    private List<WalletBean.DataBean.ListBean> groupByYearMonth(List<WalletBean.DataBean.ListBean> source) {

        LinkedHashMap<String, List<WalletBean.DataBean.ListBean>> groupMap = new LinkedHashMap<>();
        for (WalletBean.DataBean.ListBean item : source) {
            List<WalletBean.DataBean.ListBean> monthList = groupMap.get(item.getYearMonth());
            if (null == monthList) {
                monthList = new ArrayList<>();
            }
            monthList.add(item);
            // Putting the key again keeps its original slot in a LinkedHashMap.
            groupMap.put(item.getYearMonth(), monthList);
        }

        List<WalletBean.DataBean.ListBean> groupedList = new ArrayList<>();
        Set<String> monthSet = groupMap.keySet();

        for (String month : monthSet) {
            List<WalletBean.DataBean.ListBean> monthData = groupMap.get(month);

            // The header is a new bean with only its section type and month label set.
            WalletBean.DataBean.ListBean monthItem = new WalletBean.DataBean.ListBean();
            monthItem.setSectionType(1);
            monthItem.setYearMonth(month);
            groupedList.add(monthItem);

            groupedList.addAll(monthData);
        }
        return groupedList;
    }
}
