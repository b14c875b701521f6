/*
 * Builds the tag views of a flow layout from CheckItem data. Each tag is inflated from a layout
 * and labeled with the item's status name, and clearChecked resets the checked flag of every item.
 */
package com.branolin.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.branolin.me.R;
import com.branolin.me.model.entity.CheckItem;
import com.branolin.me.widget.flowlayout.TagAdapter;
import com.branolin.me.widget.flowlayout.TagView;

public class TradeTagAdapter extends TagAdapter<CheckItem> {

    @Override
    protected TagView createTagView(Context context) {
        return (TagView) LayoutInflater.from(context).inflate(R.layout.item_bill_trade, null);
    }

    @Override
    protected void bindTagView(TagView view, CheckItem data) {
        view.setText(data.getStatusName());
    }

    /**
     * Changes only the data objects and triggers no refresh here, so tags show the cleared state
     * only after they are rebound.
     */
    public void clearChecked() {
        for (CheckItem item : getData()) {
            item.setChecked(false);
        }
    }

}
