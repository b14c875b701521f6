/*
 * Shows withdrawal records in a pinned-section ListView, grouped by each record's year-month
 * string. setItems keeps raw records in sourceItems and rebuilds displayItems as month headers
 * (section type 1), each followed by its records. getView binds either the header text or the
 * content block of one shared layout. Content rows show the time, the amount in yuan, the status
 * name, and the bank card name with the last four characters of the account number. Taps reach an
 * optional ItemCallback only for section type 0, with a position that also counts headers.
 */
package com.branolin.anew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branolin.anew.bean.WalletCash;
import com.branolin.me.R;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.widget.refresh.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 钱包提现
 */
public class WalletCashAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    /**
     * Optional; while it is null, taps are ignored.
     */
    private ItemCallback<WalletCash.DataBean.ListBean> itemClickListener;
    /**
     * What ListView reads: header beans mixed in with records, indexed by every position-based
     * method.
     */
    private List<WalletCash.DataBean.ListBean> displayItems = new ArrayList<>();
    /**
     * Raw records gathered across append calls; a refresh empties it first.
     */
    private List<WalletCash.DataBean.ListBean> sourceItems = new ArrayList<>();

    /**
     * Views of item_commission_or_product_profit, kept as the row's tag so reuse skips the
     * lookups.
     */
    private static class WalletCashHolder {

        TextView dateText;
        View contentLayout;
        TextView timeText;
        TextView amountText;
        TextView typeNameText;
        TextView descText;

    }

    @Override
    public Object getItem(int i) {
        return getDataAt(i);
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    public WalletCash.DataBean.ListBean getDataAt(int i) {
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
        // The section type doubles as the view type, so it must be 0 or 1 to fit the two declared
        // types.
        return getDataAt(position).getSectionType();
    }

    @Override
    public boolean isPinnedItem(int position) {
        // Grouping always puts a header at index 0, so position 1 is the first record under the
        // first month.
        return position == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WalletCashHolder walletCashHolder;

        if (null == convertView) {

            walletCashHolder = new WalletCashHolder();

            // Null parent: the layout_ attributes on the item layout's root are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commission_or_product_profit, null);
            walletCashHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            walletCashHolder.contentLayout = convertView.findViewById(R.id.rl_content);
            walletCashHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            walletCashHolder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
            walletCashHolder.typeNameText = (TextView) convertView.findViewById(R.id.tv_typeName);
            walletCashHolder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(walletCashHolder);
        } else {
            walletCashHolder = (WalletCashHolder) convertView.getTag();
        }

        final WalletCash.DataBean.ListBean item = getDataAt(position);
        // Both visibilities are set on every bind, because a recycled view of the shared layout
        // may still be in the other state.
        if (1 == (item.getSectionType())) {
            walletCashHolder.contentLayout.setVisibility(View.GONE);
            walletCashHolder.dateText.setVisibility(View.VISIBLE);
            // This null is overwritten further down, where every row gets a listener; the
            // section-type check inside that listener keeps header taps inert.
            convertView.setOnClickListener(null);
            walletCashHolder.dateText.setText(item.getYearMonth());
        } else {
            walletCashHolder.contentLayout.setVisibility(View.VISIBLE);
            walletCashHolder.dateText.setVisibility(View.GONE);
            walletCashHolder.timeText.setText(item.getMonthTimeWeek());
            // The amount comes in fen and shows in yuan.
            walletCashHolder.amountText.setText(MoneyConveterUtil.conveterToYuan(item.getAmount()));
            walletCashHolder.typeNameText.setText(item.getStatusName());
            // acctNo must be non-null and at least four characters long, or substring throws. For
            // example, acctNo "98765432" shows as the card name, two spaces, then "尾号: 5432".
            String acctNo = item.getAcctNo();
            walletCashHolder.descText.setText(item.getBankCardName() + "  尾号: " +
                    (acctNo.substring(acctNo.length() - 4, acctNo.length())));
        }

        // Set on every row, headers included. bind runs only when the bean's section type is 0, so
        // header beans (type 1) never reach the callback.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != itemClickListener && item.getSectionType() == 0) {
                    itemClickListener.bind(item, position);
                }
            }
        });

        return convertView;
    }

    /**
     * Null does nothing and notifies nothing. isRefresh true replaces the buffer and false appends
     * to it; an empty refresh clears both lists. Every other call regroups the whole buffer and
     * notifies the list.
     */
    public void setItems(List<WalletCash.DataBean.ListBean> items, boolean isRefresh) {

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
     * Example: records with months m1, m2, m1 become [hdr m1, r1, r3, hdr m2, r2]. The
     * LinkedHashMap keeps months in first-seen order and merges every record that shares a month
     * string. An empty source returns an empty list.
     */
    private List<WalletCash.DataBean.ListBean> groupByYearMonth(List<WalletCash.DataBean.ListBean> source) {

        LinkedHashMap<String, List<WalletCash.DataBean.ListBean>> groupMap = new LinkedHashMap<>();
        for (WalletCash.DataBean.ListBean item : source) {
            List<WalletCash.DataBean.ListBean> monthList = groupMap.get(item.getYearMonth());
            if (null == monthList) {
                monthList = new ArrayList<>();
            }
            monthList.add(item);
            // Putting the same key again leaves its place in the LinkedHashMap unchanged, so month
            // order does not change.
            groupMap.put(item.getYearMonth(), monthList);
        }

        List<WalletCash.DataBean.ListBean> groupedList = new ArrayList<>();
        Set<String> monthSet = groupMap.keySet();

        for (String month : monthSet) {
            List<WalletCash.DataBean.ListBean> monthData = groupMap.get(month);
            // The header bean carries only section type 1 and the month key, which getView shows
            // as the label.
            WalletCash.DataBean.ListBean monthItem = new WalletCash.DataBean.ListBean();
            monthItem.setSectionType(1);
            monthItem.setYearMonth(month);
            groupedList.add(monthItem);
            groupedList.addAll(monthData);
        }
        return groupedList;
    }

    public void setItemClickListener(ItemCallback<WalletCash.DataBean.ListBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
