/*
 * Refund screen: shows the refund layout and reads an order id and a type from the launching
 * intent. initPopMenu builds a full-width popup holding a list, and choosing any list item closes
 * the popup.
 */
package com.branolin.anew.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branolin.me.R;

public class RefundActivity extends BaseActivityNew {
    @Override
    protected void initContentView() {
        setContentView(R.layout.refund);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String OrderId = intent.getStringExtra("OrderId");
        String type = intent.getStringExtra("type");
    }


    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {

    }

    private void initPopMenu() {
        // The item layout is the popup's whole content; the popup spans the parent width and is as
        // tall as its content.
        View view = View.inflate(context, R.layout.item_listview_refund, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // The background drawable together with setFocusable(true) lets the popup take focus, so
        // the back key and touches outside it can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Layout widths are in pixels, so the list is 500 px wide whatever the screen density.
        layoutParams.width = 500;
        listView.setLayoutParams(layoutParams);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item, whatever its position, only closes the popup.
                popupWindow.dismiss();
            }
        });

    }

}
