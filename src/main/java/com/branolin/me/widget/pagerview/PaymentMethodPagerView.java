/*
 * Shows payment methods in paged grids and hands each item tap to a listener set from outside;
 * each page gets its own adapter bound to that page's items.
 */
package com.branolin.me.widget.pagerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.branolin.me.adapter.PaymentMethodAdapter;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.PaymentMethodInfo;
import com.branolin.me.widget.MyGridView;

import java.util.List;

public class PaymentMethodPagerView extends BasePagerView<PaymentMethodInfo> {

    private ItemCallback<PaymentMethodInfo> itemClickListener;

    public PaymentMethodPagerView(Context context) {
        super(context);
    }

    public PaymentMethodPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentMethodPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PaymentMethodPagerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected BaseAdapter createAdapter(MyGridView gridView, List<PaymentMethodInfo> pageDatas) {
        gridView.setSelector(android.R.color.transparent);
        PaymentMethodAdapter adapter = new PaymentMethodAdapter(2);
        gridView.setAdapter(adapter);
        adapter.setItems(pageDatas, true);
        // The field is read now, so null is passed when no listener has been set yet.
        adapter.setOnItemClickListener(itemClickListener);
        return adapter;
    }

    /**
     * Adapters take the listener when they are created, so it must be set before setDatas; a later
     * call does not reach pages already built.
     */
    public void setOnItemClickListener(ItemCallback<PaymentMethodInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
