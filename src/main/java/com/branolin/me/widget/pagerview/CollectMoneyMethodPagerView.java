/*
 * Shows payment methods in paged grids where a tap leaves only the tapped item checked across all
 * pages. The first page built checks its first item with status 1. A tap on an unchecked item
 * clears every item in the full list, checks the tapped one and refreshes all pages.
 * getCheckedItem reads the result back.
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

public class CollectMoneyMethodPagerView extends BasePagerView<PaymentMethodInfo> {

    /**
     * Set by the first createAdapter call and never reset, so a later setDatas picks no default.
     * If the first page has no item with status 1, nothing is checked.
     */
    private boolean initialized;

    public CollectMoneyMethodPagerView(Context context) {
        super(context);
    }

    public CollectMoneyMethodPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectMoneyMethodPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CollectMoneyMethodPagerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected BaseAdapter createAdapter(MyGridView gridView, List<PaymentMethodInfo> pageDatas) {
        gridView.setSelector(android.R.color.transparent);

        // 首次创建时默认选中第一个状态为1的项
        if (!initialized) {
            for (PaymentMethodInfo itemInfo : pageDatas) {
                if (1 == itemInfo.getStatus()) {
                    itemInfo.setChecked(true);
                    break;
                }
            }
            initialized = true;
        }

        final PaymentMethodAdapter adapter = new PaymentMethodAdapter(1);
        gridView.setAdapter(adapter);
        adapter.setItems(pageDatas, true);
        adapter.setOnItemClickListener(new ItemCallback<PaymentMethodInfo>() {
            @Override
            public void bind(PaymentMethodInfo pmi, int posInPage) {
                // Tapping the already checked item does nothing. Page items are the objects in
                // getDatas, so uncheckAll also clears other pages, and notifyAdapters redraws
                // them.
                if (!pmi.isChecked()) {
                    uncheckAll();
                    pmi.setChecked(true);
                    notifyAdapters();
                }
            }
        });
        return adapter;
    }

    /**
     * Returns the first checked item in the full list, or null when none is checked.
     */
    public PaymentMethodInfo getCheckedItem() {

        for (PaymentMethodInfo paymentMethodInfo : getDatas()) {
            if (paymentMethodInfo.isChecked()) {
                return paymentMethodInfo;
            }
        }
        return null;
    }

    private void uncheckAll() {
        for (PaymentMethodInfo itemInfo : getDatas()) {
            itemInfo.setChecked(false);
        }
    }
}
