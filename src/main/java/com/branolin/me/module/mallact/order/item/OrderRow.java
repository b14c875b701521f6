/*
 * Contract for one row of the order list: its layout, whether it is enabled, and how it builds its
 * view.
 */
package com.branolin.me.module.mallact.order.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public interface OrderRow{
	
	//是否可点击
	boolean isEnabled();
	
	//获取行布局id
	int getLayoutId();

    View getView(Context context, View convertView, LayoutInflater inflater);
}
