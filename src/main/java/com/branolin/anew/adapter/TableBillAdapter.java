/*
 * Feeds a pinned-section ListView with bill rows grouped by a per-item date string. Callers push
 * pages through setItems, which keeps every raw row in sourceItems and rebuilds displayItems as
 * header beans (section type 1), each followed by that date's rows. getView reads displayItems by
 * position and shows either the date text or the content block of one shared layout. Taps on
 * content rows go to an optional ItemCallback. Every position, including the one handed to the
 * callback, counts header rows as well.
 */
package com.branolin.anew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.anew.bean.TableBillBean;
import com.branolin.me.R;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.widget.refresh.view.PinnedSectionListView;
import com.branolin.net.ImageLoader2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 账单明细列表，按日期分组显示
 */
public class TableBillAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    /**
     * Optional; while it is null, taps on content rows do nothing.
     */
    private ItemCallback<TableBillBean.DataBean> itemClickListener;
    /**
     * The flattened list that ListView actually sees: synthetic header beans mixed in with real
     * rows. Every position-based method indexes into this list.
     */
    private List<TableBillBean.DataBean> displayItems = new ArrayList<>();
    /**
     * All raw rows received since the last refresh, in the order they arrived; each setItems call
     * regroups them from scratch.
     */
    private List<TableBillBean.DataBean> sourceItems = new ArrayList<>();

    /**
     * Child views of item_bill_content, stored as the row's tag so a recycled row skips the
     * findViewById lookups.
     */
    static class TableBillHolder {

        TextView dateText;
        View contentLayout;
        ImageView paymentIcon;
        TextView tradeTypeText;
        TextView moneyText;
        TextView payDateText;
        TextView statusText;
        TextView payChannelText;

    }

    @Override public Object getItem(int i) {
        return getDataAt(i);
    }

    @Override public int getCount() {
        return displayItems.size();
    }

    public TableBillBean.DataBean getDataAt(int i) {
        return displayItems.get(i);
    }

    @Override public long getItemId(int i) {
        return i;
    }

    /**
     * Types 0 and 1; ListView needs every value from getItemViewType to fall in 0..count-1. The
     * bean's section type is passed straight through, so beans may only carry 0 or 1.
     */
    @Override public int getViewTypeCount() {
        return 2;
    }

    @Override public int getItemViewType(int position) {
        return getDataAt(position).getSectionType();
    }

    /**
     * After grouping, index 0 is always a header, so position 1 is the first row of the first date
     * group.
     */
    @Override public boolean isPinnedItem(int position) {
        return position == 1;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {

        TableBillHolder tableBillHolder;

        // Inflated with a null parent, so the layout root's own layout_ parameters are not
        // applied; the holder is attached as the tag for later reuse.
        if (null == convertView) {
            tableBillHolder = new TableBillHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_content, null);
            tableBillHolder.dateText = (TextView) convertView.findViewById(R.id.item_bill_content_tv_date);
            tableBillHolder.contentLayout = convertView.findViewById(R.id.item_bill_content_ll_content);
            tableBillHolder.paymentIcon = (ImageView) convertView.findViewById(R.id.bill_content_iv_payment_icon);
            tableBillHolder.tradeTypeText = (TextView) convertView.findViewById(R.id.bill_content_tv_trade_type_name);
            tableBillHolder.moneyText = (TextView) convertView.findViewById(R.id.bill_content_tv_money);
            tableBillHolder.payDateText = (TextView) convertView.findViewById(R.id.bill_content_tv_date_pay_name);
            tableBillHolder.statusText = (TextView) convertView.findViewById(R.id.bill_content_tv_status);
            tableBillHolder.payChannelText = (TextView) convertView.findViewById(R.id.pay_channel);
            convertView.setTag(tableBillHolder);
        } else {
            tableBillHolder = (TableBillHolder) convertView.getTag();
        }

        // Both branches set the visibility of both the date text and the content block, because a
        // recycled view may last have shown the other kind of row.
        final TableBillBean.DataBean item = getDataAt(position);
        if (1 == (item.getSectionType())) {
            tableBillHolder.contentLayout.setVisibility(View.GONE);
            tableBillHolder.dateText.setVisibility(View.VISIBLE);
            tableBillHolder.dateText.setText(item.getCreateTimeToDate());
            // Clearing the listener stops a recycled content row's old listener from firing when
            // that view is reused as a header.
            convertView.setOnClickListener(null);
        } else {
            tableBillHolder.contentLayout.setVisibility(View.VISIBLE);
            tableBillHolder.dateText.setVisibility(View.GONE);
            // Content row: the icon is loaded from a URL, the order amount goes through
            // conveterToYuan, and a new listener captures this bean and its display position.
            ImageLoader2.getInstance().loadUrl(tableBillHolder.paymentIcon, item.getPayModeIcon());
            tableBillHolder.tradeTypeText.setText(item.getTradeTypeName());
            tableBillHolder.moneyText.setText(MoneyConveterUtil.conveterToYuan(item.getOrderAmount()));
            // The second argument is empty, so the text is the create time followed by one space.
            tableBillHolder.payDateText.setText(String.format("%s %s", item.getCreateTime(), ""));
            tableBillHolder.statusText.setText(item.getPayStatusName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.bind(item, position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Null input is ignored and nothing is notified. With isRefresh true the buffer is replaced,
     * and with false the new rows are appended. An empty refresh clears both lists, while an empty
     * append still regroups and notifies. Example: source [a(d1), b(d2)] plus an appended [c(d1)]
     * gives display [hdr d1, a, c, hdr d2, b].
     */
    public void setItems(List<TableBillBean.DataBean> items, boolean isRefresh) {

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
            displayItems.addAll(groupByDate(sourceItems));
        }
        notifyDataSetChanged();
    }

    /**
     * Buckets rows by getCreateTimeToDate in a LinkedHashMap, so groups keep the order in which
     * each date first appears. It then emits one header per group followed by that group's rows.
     * Rows with the same date that sat far apart in the source end up next to each other. An empty
     * source yields an empty list.
     */
    private List<TableBillBean.DataBean> groupByDate(List<TableBillBean.DataBean> source) {

        LinkedHashMap<String, List<TableBillBean.DataBean>> groupMap = new LinkedHashMap<>();
        for (TableBillBean.DataBean item : source) {
            List<TableBillBean.DataBean> monthList = groupMap.get(item.getCreateTimeToDate());
            if (null == monthList) {
                monthList = new ArrayList<>();
            }
            monthList.add(item);
            // Putting an existing key again keeps its first insertion position in a LinkedHashMap,
            // so the group order does not change.
            groupMap.put(item.getCreateTimeToDate(), monthList);
        }

        List<TableBillBean.DataBean> groupedList = new ArrayList<>();
        Set<String> dateSet = groupMap.keySet();

        for (String date : dateSet) {
            // The header is a new bean with section type 1. Only its date label is filled in,
            // copied from the group's first row through the same getter that produced the key.
            TableBillBean.DataBean dateItem = new TableBillBean.DataBean();
            dateItem.setSectionType(1);
            dateItem.setCreateTimeToDate(groupMap.get(date).get(0).getCreateTimeToDate());
            groupedList.add(dateItem);
            groupedList.addAll(groupMap.get(date));
        }
        return groupedList;
    }

    /**
     * The field is read when a tap happens, so a listener set after rows are bound still takes
     * effect.
     */
    public void setItemClickListener(ItemCallback<TableBillBean.DataBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
