/*
 * Renders each ProductInfo as a checkable tag. createTagView inflates the label layout, and
 * bindTagView sets the product name, wires a check-change callback that shows or clears a check
 * icon, then checks the tag whose position is 0.
 */
package com.branolin.me.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.model.entity.ProductInfo;
import com.branolin.me.widget.flowlayout.TagAdapter;
import com.branolin.me.widget.flowlayout.TagView;

public class ProductLabelAdapter extends TagAdapter<ProductInfo> {

    @Override protected TagView createTagView(Context mContext) {
        // The layout's root view must be a TagView, or this cast throws ClassCastException.
        return (TagView)LayoutInflater.from(mContext).inflate(R.layout.item_product_label, null);
    }

    @Override protected void bindTagView(final TagView tagView, ProductInfo productInfo) {
        tagView.setText(productInfo.getProductName());
        tagView.setOnChangeCheckCallback(new TagView.CheckChangeCallback() {
            @Override public void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
                ImageView checkedFlagIv = (ImageView) tagView.findViewById(R.id.iv_rate_checked_flag);
                // A null drawable clears the icon, so unchecking removes the mark a previous check
                // set.
                checkedFlagIv.setImageDrawable(
                        isChecked ? ContextCompat.getDrawable(App.getInstance().getApplicationContext(),
                                R.mipmap.icon_main_color_checked) : null);
            }
        });
        // 第一个默认选中
        if (tagView.getPosition() == 0) {
            tagView.setChecked(true);
        }
    }
}
