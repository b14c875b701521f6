/*
 * Shows profit records in a list whose month headers can be pinned. setData merges incoming
 * records into sourceItems. groupByMonth then rebuilds displayItems as one flat list in which each
 * distinct year-month gets a synthetic header record of section type 1, followed by that month's
 * records. Every positional method reads displayItems, and getView shows either the date line or
 * the detail block of the shared item layout, depending on the section type.
 */
package com.branolin.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.model.entity.ProductProfitInfo;
import com.branolin.me.widget.refresh.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductProfitAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {
    /**
     * Every record received since the last refresh, in arrival order, without headers.
     */
    private List<ProductProfitInfo> sourceItems = new ArrayList<>();
    /**
     * sourceItems regrouped with header rows inserted. Positions and counts refer to this list, so
     * 3 records over 2 months give a count of 5.
     */
    private List<ProductProfitInfo> displayItems = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public boolean isPinnedItem(int viewType) {
        // The month headers, built with section type 1, are the only rows reported as pinned.
        return viewType == 1;
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    public ProductProfitInfo getItemAt(int position) {
        return displayItems.get(position);
    }

    @Override public int getItemViewType(int position) {
        // The section type doubles as the view type, so records must report 0 or 1 to stay within
        // the two types declared below.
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
        ProductProfitItemHolder holder;
        // The holder is stored as the view's tag, so recycled views skip the findViewById lookups.
        if (convertView == null) {
            holder = new ProductProfitItemHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_commission_or_product_profit, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.contentLayout = convertView.findViewById(R.id.rl_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.typeNameText = (TextView) convertView.findViewById(R.id.tv_typeName);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (ProductProfitItemHolder) convertView.getTag();
        }
        ProductProfitInfo productProfitInfo = getItemAt(position);

        if (1 == productProfitInfo.getSectionType()) {
            // Headers hide the detail block and show only the year-month text.
            holder.contentLayout.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(null);
            holder.dateText.setText(productProfitInfo.getYearMonth());
        } else {
            // Detail rows hide the date line and fill the four text fields from the record.
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.dateText.setVisibility(View.GONE);
            holder.timeText.setText(productProfitInfo.getMonthTimeWeek());
            holder.typeNameText.setText(productProfitInfo.getProfitTypeText());
            holder.amountText.setText(productProfitInfo.getAmountText());
            holder.descText.setText(productProfitInfo.getBuyExplain());
        }

        return convertView;
    }

    /**
     * Null items leave everything unchanged and send no notification. An empty list with isRefresh
     * clears all rows. Otherwise items are appended, after a clear if isRefresh, and the whole
     * source list is regrouped. Because of this, a later page whose records fall in a month
     * already shown joins that month's section instead of adding a second header.
     */
    public void setData(List<ProductProfitInfo> items, boolean isRefresh) {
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
     * Keys are year-month strings, kept in first-seen order by LinkedHashMap. For records in
     * months A, B, A the result is [header A, a1, a2, header B, b1].
     */
    private List<ProductProfitInfo> groupByMonth(List<ProductProfitInfo> items) {
        LinkedHashMap<String, List<ProductProfitInfo>> info_map =
                new LinkedHashMap<>();
        for (ProductProfitInfo productProfitInfo : items) {
            List<ProductProfitInfo> productProfitInfos =
                    info_map.get(productProfitInfo.getYearMonth());
            // The first record of a month starts its group.
            if (productProfitInfos == null) {
                productProfitInfos = new ArrayList<>();
            }
            productProfitInfos.add(productProfitInfo);
            info_map.put(productProfitInfo.getYearMonth(), productProfitInfos);
        }
        List<ProductProfitInfo> result_list = new ArrayList<>();
        for (String yearMonth : info_map.keySet()) {
            ProductProfitInfo pp = new ProductProfitInfo();
            pp.setSectionType(1);
            pp.setYearMonth(yearMonth);
            List<ProductProfitInfo> productProfitInfos2 = info_map.get(yearMonth);
            result_list.add(pp);
            result_list.addAll(productProfitInfos2);
        }
        return result_list;
    }

    private static class ProductProfitItemHolder {
        TextView dateText;
        View contentLayout;
        TextView timeText;
        TextView amountText;
        TextView typeNameText;
        TextView descText;
    }


}
