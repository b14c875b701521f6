/*
 * Shows bill records in a pinned-section list grouped by date, with a header row for each date
 * followed by that date's records. Incoming pages are kept in records. After every update the
 * whole list is regrouped into displayItems, which getCount, getRecord and getView read from.
 * Header and record rows share one layout and are told apart by section type; only record rows
 * forward taps to the callback.
 */
package com.branolin.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.BillRecordInfo;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.widget.refresh.view.PinnedSectionListView;
import com.branolin.net.ImageLoader2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BillRecordAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {
    /**
     * Flattened header and record rows, rebuilt from records on each update; every position-based
     * method indexes this list.
     */
    private List<BillRecordInfo> displayItems = new ArrayList<>();
    /**
     * All records received so far, in arrival order, with no header rows.
     */
    private List<BillRecordInfo> records = new ArrayList<>();
    private ItemCallback<BillRecordInfo> listener;

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    public BillRecordInfo getRecord(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires each view type to be below this count. Headers use section type 1, so
        // record rows must carry section type 0.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getRecord(position).getSectionType();
    }

    @Override
    public boolean isPinnedItem(int position) {
        return position == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BillRecordViewHolder holder;
        // A new row inflates the layout once and caches its child views in a holder stored as the
        // view's tag. Recycled rows take that holder back and skip findViewById.
        if (null == convertView) {
            holder = new BillRecordViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_content,
                    null);

            holder.dateText = ((TextView) convertView.findViewById(R.id.item_bill_content_tv_date));
            holder.contentView = convertView.findViewById(R.id.item_bill_content_ll_content);
            holder.paymentIcon = ((ImageView) convertView.findViewById(R.id.bill_content_iv_payment_icon));
            holder.tradeTypeText = ((TextView) convertView.findViewById(R.id.bill_content_tv_trade_type_name));
            holder.moneyText = ((TextView) convertView.findViewById(R.id.bill_content_tv_money));
            holder.payDateText = ((TextView) convertView.findViewById(R.id.bill_content_tv_date_pay_name));
            holder.statusText = ((TextView) convertView.findViewById(R.id.bill_content_tv_status));
            holder.channelText = ((TextView) convertView.findViewById(R.id.pay_channel));

            convertView.setTag(holder);
        } else {
            holder = (BillRecordViewHolder) convertView.getTag();
        }

        final BillRecordInfo record = getRecord(position);
        // Header rows hide the record block and show only the date. The click listener is cleared
        // because a recycled view may still carry a record row's listener.
        if (1 == record.getSectionType()) {
            holder.contentView.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(record.getCreateTimeToDate());
            convertView.setOnClickListener(null);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.dateText.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadUrl(holder.paymentIcon, record.getPayModeIcon());
            holder.tradeTypeText.setText(record.getTradeTypeName());
            holder.moneyText.setText(MoneyConveterUtil.conveterToYuan(record.getOrderAmount()));
            holder.payDateText.setText(String.format("%s %s", record.getCreateTime(), record.getPayModeName()));
            holder.statusText.setText(record.getPayStatusName());
            holder.channelText.setText(record.getChannelName());
            // The captured position indexes displayItems, which includes header rows, so the first
            // record under the first date is reported as position 1.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.bind(record, position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 更新数据项
     *
     * @param collection 集合
     * @param isReplace  是否替换
     */
    public void updateData(List<BillRecordInfo> collection, boolean isReplace) {
        // A null collection changes nothing and triggers no refresh.
        if (collection != null) {
            // Replacing with an empty list clears both lists. Appending an empty list falls
            // through and regroups the unchanged records.
            if (collection.size() == 0 && isReplace) {
                records.clear();
                displayItems.clear();
            } else {
                // In append mode the new page is added to the earlier records. Either way
                // displayItems is rebuilt from all records, so a date split across pages gets one
                // header: two records dated D at the end of page one and one at the start of page
                // two end up under a single D header.
                if (isReplace) {
                    records.clear();
                }
                records.addAll(collection);
                displayItems.clear();
                displayItems.addAll(this.groupByDate(records));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 根据日期来分组
     */
    private List<BillRecordInfo> groupByDate(final List<BillRecordInfo> records) {
        // Groups keep the order in which each date is first seen; they are not sorted.
        LinkedHashMap<String, List<BillRecordInfo>> groups = new LinkedHashMap<>();
        // 分组
        for (BillRecordInfo record : records) {
            // Records with the same date string join one group wherever they occur. Dates A, B, A
            // give header A, record 1, record 3, then header B, record 2.
            List<BillRecordInfo> list = groups.get(record.getCreateTimeToDate());
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(record);
            groups.put(record.getCreateTimeToDate(), list);
        }
        // 整理添加分组
        List<BillRecordInfo> result = new ArrayList<>();
        for (String date : groups.keySet()) {
            // Each group is preceded by a new record whose only set fields are section type 1 and
            // the group's date text.
            BillRecordInfo section = new BillRecordInfo();
            section.setSectionType(1);
            section.setCreateTimeToDate(groups.get(date).get(0).getCreateTimeToDate());
            result.add(section);
            result.addAll(groups.get(date));
        }
        return result;
    }

    public void setListener(ItemCallback<BillRecordInfo> listener) {
        this.listener = listener;
    }

    /**
     * Caches one row's child views; the header part and the record part both exist in every row
     * and are switched by visibility.
     */
    static class BillRecordViewHolder {
        TextView dateText;
        View contentView;
        ImageView paymentIcon;
        TextView tradeTypeText;
        TextView moneyText;
        TextView payDateText;
        TextView statusText;
        TextView channelText;
    }
}
