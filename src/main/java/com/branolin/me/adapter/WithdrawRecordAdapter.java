/*
 * Shows withdrawal records grouped by year-month in a pinned-section list. Each month has a header
 * row with the month and the summed amount of its records. Records build up in records across
 * updates, and every update regroups all of them into displayItems, which positions, counts and
 * views are read from. Header and record rows share one layout whose two blocks are switched by
 * visibility; only record rows pass taps to the callback.
 */
package com.branolin.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.WithdrawRecord;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.widget.refresh.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 提现记录适配器
 */
public class WithdrawRecordAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    /**
     * Header rows interleaved with records; updateData rebuilds this list in full rather than
     * editing it in place.
     */
    private List<WithdrawRecord> displayItems = new ArrayList<>();
    /**
     * Raw records kept across appends, so that regrouping can merge a month split over several
     * pages.
     */
    private List<WithdrawRecord> records = new ArrayList<>();
    private ItemCallback<WithdrawRecord> listener;

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    public WithdrawRecord getRecord(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Headers use section type 1 and the click check below treats 0 as a record. ListView
        // needs each view type to be below this count.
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
        final WithdrawRecordViewHolder holder;
        // A new row inflates the layout once and caches its views in a holder kept as the tag;
        // recycled rows reuse it.
        if (null == convertView) {
            holder = new WithdrawRecordViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_presentation_record,
                    null);

            holder.sectionView = convertView.findViewById(R.id.presentation_record_rl_section);
            holder.contentView = convertView.findViewById(R.id.presentation_record_rl_content);
            holder.monthText = ((TextView) convertView.findViewById(R.id.presentation_record_tv_month));
            holder.successMoneyText = ((TextView) convertView.findViewById(R.id.presentation_record_tv_success_money));
            holder.weekText = ((TextView) convertView.findViewById(R.id.presentation_record_tv_week));
            holder.dateText = ((TextView) convertView.findViewById(R.id.presentation_record_tv_date));
            holder.moneyText = ((TextView) convertView.findViewById(R.id.presentation_record_tv_money));
            holder.statusText = ((TextView) convertView.findViewById(R.id.presentation_record_tv_status));
            holder.bankAccountText = ((TextView) convertView.findViewById(R.id.presentation_record_tv_bank_account));

            convertView.setTag(holder);
        } else {
            holder = (WithdrawRecordViewHolder) convertView.getTag();
        }

        final WithdrawRecord record = getRecord(position);
        if (1 == record.getSectionType()) {
            //一级GroupName显示
            holder.contentView.setVisibility(View.GONE);
            holder.sectionView.setVisibility(View.VISIBLE);
            // Header rows drop any listener left over from a recycled record row, so tapping a
            // header does nothing.
            convertView.setOnClickListener(null);

            holder.monthText.setText(record.getYearMonth());
            // The total was summed in groupByMonth. Records of 10000 and 5000 give a header total
            // of 15000 before conversion to yuan.
            holder.successMoneyText.setText(String.format("成功提现总额:￥%s元",
                    MoneyConveterUtil.conveterToYuan(record.getTotalAmount())));
        } else {
            //一级GroupMember 显示
            holder.contentView.setVisibility(View.VISIBLE);
            holder.sectionView.setVisibility(View.GONE);

            holder.weekText.setText(record.getWeek());
            holder.dateText.setText(record.getMonthDay());

            holder.moneyText.setText(String.format("+%s", MoneyConveterUtil.conveterToYuan(record.getAmount())));
            holder.statusText.setText(record.getStatusName());
            // A card named X ending in 1234 reads X 尾号:1234.
            holder.bankAccountText.setText(String.format("%s 尾号:%s", record.getBankCardName(), record.getAcctNoEndFour()));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The section type is checked again at click time, so a row reports taps only
                    // while its record has type 0.
                    if (listener != null && record.getSectionType() == 0) {
                        // The position counts header rows, so the first record of the first month
                        // is reported as 1.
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
    public void updateData(List<WithdrawRecord> collection, boolean isReplace) {
        // A null input leaves both lists and the view untouched.
        if (collection != null) {
            // Replacing with an empty list empties the adapter. Appending an empty list still
            // regroups and refreshes with the same data.
            if (collection.size() == 0 && isReplace) {
                records.clear();
                displayItems.clear();
            } else {
                // Append mode keeps earlier records, so a month spanning two pages ends up under
                // one header with a single total.
                if (isReplace) {
                    records.clear();
                }
                records.addAll(collection);
                displayItems.clear();
                displayItems.addAll(this.groupByMonth(records));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 根据月份来分组
     */
    private List<WithdrawRecord> groupByMonth(final List<WithdrawRecord> records) {
        // LinkedHashMap 能够记住记录添加的顺序，方便结果分离
        LinkedHashMap<String, List<WithdrawRecord>> groups = new LinkedHashMap<>();
        // 分组
        for (WithdrawRecord record : records) {
            // Months M1, M2, M1 produce header M1 with records 1 and 3, then header M2 with record
            // 2.
            List<WithdrawRecord> list = groups.get(record.getYearMonth());
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(record);
            groups.put(record.getYearMonth(), list);
        }

        // 整理添加分组
        List<WithdrawRecord> result = new ArrayList<>();
        for (String month : groups.keySet()) {
            // Each header is a new WithdrawRecord carrying section type 1 and the month key.
            WithdrawRecord section = new WithdrawRecord();
            section.setSectionType(1);
            section.setYearMonth(month);
            List<WithdrawRecord> withdrawRecords = groups.get(month);
            // Every record's amount in the month is added onto the header's total.
            for (WithdrawRecord r : withdrawRecords) {
                section.setTotalAmount(section.getTotalAmount() + r.getAmount());
            }
            result.add(section);
            result.addAll(withdrawRecords);
        }
        return result;
    }

    public void setListener(ItemCallback<WithdrawRecord> listener) {
        this.listener = listener;
    }

    /**
     * Holds both the header block and the record block of one row layout; they are found once and
     * reused when the row is recycled.
     */
    static class WithdrawRecordViewHolder {
        View sectionView;
        View contentView;
        TextView monthText;
        TextView successMoneyText;
        TextView weekText;
        TextView dateText;
        TextView moneyText;
        TextView statusText;
        TextView bankAccountText;
    }
}
