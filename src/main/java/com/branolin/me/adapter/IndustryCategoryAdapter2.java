/*
 * Feeds a pinned-section list with industry categories grouped by their initials. setCategories
 * collects raw items in allCategories and regroups them into one flat list, in which each group is
 * preceded by a synthetic header item of section type 1. It also records each header's index for
 * getSectionPosition lookups. getView draws either a header row showing the initials or a name row
 * whose taps reach the ItemCallback. The displayed list is rebuilt from all collected items on
 * each call, so appended batches are regrouped together with earlier ones.
 */
package com.branolin.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.IndustryCategory;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.refresh.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类的描述: <行业分类适配器>
 */
public class IndustryCategoryAdapter2 extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    /**
     * The flattened header-and-item list that getCount, getItem and getView read; only
     * setCategories rebuilds it.
     */
    private List<IndustryCategory> categories = new ArrayList<>();
    /**
     * Maps initials to the index of their header in categories and is filled by groupBySection.
     * Entries are put or overwritten, and this class never removes them.
     */
    private Map<String, Integer> sectionPositions = new HashMap<>();
    /**
     * Every raw item received since the last reset; groupBySection regroups this list.
     */
    private List<IndustryCategory> allCategories = new ArrayList<>();
    private ItemCallback<IndustryCategory> itemClickListener;

    @Override
    public Object getItem(int position) {
        return getCategoryAt(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    public IndustryCategory getCategoryAt(int index) {
        return categories.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs getItemViewType to return 0 or 1 here. Headers use 1, so the section type
        // of ordinary items must stay within that range.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        IndustryCategory category = getCategoryAt(position);
        return category.getSectionType();
    }

    @Override
    public boolean isPinnedItem(int position) {
        return position == 1 ? true : false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IndustryViewHolder holder;
        // Looks up the child views only once per inflated row and caches them in the view tag for
        // later reuse.
        if (convertView == null) {
            holder = new IndustryViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_industry_category, null);
            holder.hotContainer = convertView.findViewById(R.id.industry_category_ll_hot);
            holder.hotGrid = (MyGridView) convertView.findViewById(R.id.industry_category_hot_mgv);
            holder.nameText = (TextView) convertView.findViewById(R.id.industry_category_tv_name);
            holder.sectionText = (TextView) convertView.findViewById(R.id.industry_category_tv_section);
            holder.divider = convertView.findViewById(R.id.industry_category_line);
            convertView.setTag(holder);
        } else {
            holder = (IndustryViewHolder) convertView.getTag();
        }

        final IndustryCategory category = getCategoryAt(position);
        // Header items (section type 1) show only the initials text, and every other item shows
        // its name and divider. The hot container is hidden in both cases.
        if (1 == category.getSectionType()) {
            holder.hotContainer.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.sectionText.setVisibility(View.VISIBLE);
            holder.sectionText.setText(String.format("%s", category.getInitials()));
        } else {
            holder.hotContainer.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.sectionText.setVisibility(View.GONE);
            holder.nameText.setText(category.getName());
            // Only name rows get a click listener, and it passes the category and its position in
            // the flattened list, headers included.
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.bind(category, position);
                    }
                }
            });
        }

        return convertView;
    }

    public int getSectionPosition(String s) {
        // The null check comes before unboxing, so initials that have no header give -1 instead of
        // a NullPointerException.
        return sectionPositions.get(s) == null ? -1 : sectionPositions.get(s);
    }

    /**
     * A null list is ignored and triggers no refresh. With showIndustryTitle true, earlier items
     * are dropped first, so the call replaces the data. With false, the new items are appended.
     * Example: a call with three items and true, then a call with two items and false, shows all
     * five regrouped. An empty list with true clears everything.
     */
    public void setCategories(List<IndustryCategory> categories, boolean showIndustryTitle) {
        if (categories != null) {
            if (categories.size() == 0 && showIndustryTitle) {
                allCategories.clear();
                this.categories.clear();
            } else {
                if (showIndustryTitle) {
                    allCategories.clear();
                }

                allCategories.addAll(categories);
                this.categories.clear();
                // Regroups the whole accumulated list, not just the new batch, so the initials of
                // one group never get two headers.
                this.categories.addAll(groupBySection(allCategories));
            }

            notifyDataSetChanged();
        }
    }

    private List<IndustryCategory> groupBySection(List<IndustryCategory> originCategories) {
        // A LinkedHashMap keeps groups in the order their initials first appear, not alphabetical
        // order. Example: items with initials B, A, B give a B header, two B items, an A header
        // and one A item.
        LinkedHashMap<String, List<IndustryCategory>> groupedCategories = new LinkedHashMap<>();
        for (IndustryCategory category : originCategories) {
            List<IndustryCategory> cat = groupedCategories.get(category.getInitials());
            if (cat == null) {
                cat = new ArrayList<>();
            }

            cat.add(category);
            // Putting an existing key again keeps its original place in a LinkedHashMap, so group
            // order does not change.
            groupedCategories.put(category.getInitials(), cat);
        }

        List<IndustryCategory> industryCategories = new ArrayList<>();
        Set<String> keySet = groupedCategories.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Header rows are synthetic items that carry only section type 1 and the group's
            // initials.
            IndustryCategory section = new IndustryCategory();
            section.setSectionType(1);
            section.setInitials(key);
            industryCategories.add(section);
            List<IndustryCategory> items = groupedCategories.get(key);
            industryCategories.addAll(items);
        }

        int dataSize = industryCategories.size();
        // A second pass records the final index of each header. In the B, A, B example, B maps to
        // 0 and A maps to 3.
        for (int i = 0; i < dataSize; i++) {
            IndustryCategory category = industryCategories.get(i);
            if (category.getSectionType() == 1) {
                sectionPositions.put(category.getInitials(), i);
            }
        }

        return industryCategories;

    }

    public void setOnItemClickListener(ItemCallback<IndustryCategory> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the child views of an inflated row so that getView can reuse them through the view
     * tag.
     */
    static class IndustryViewHolder {
        View hotContainer;
        MyGridView hotGrid;
        TextView nameText;
        TextView sectionText;
        View divider;
    }
}
