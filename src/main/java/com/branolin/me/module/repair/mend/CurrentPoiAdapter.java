/*
 * Binds map search POIs to list rows of name and address, one row per entry, and reuses inflated
 * rows through a view holder kept in each row's tag. Row 0 is drawn as the current location, with
 * a marker prefix on the name and the same highlight colour on both texts. Every other row shows
 * the plain name and grey tones. The adapter holds the caller's list, not a copy, and reads it
 * again on every count and bind.
 */
package com.branolin.me.module.repair.mend;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.branolin.me.R;

import java.util.List;

public class CurrentPoiAdapter extends BaseAdapter {
	private Context context;
	private List<PoiInfo> pois;
	private LinearLayout container;

	public CurrentPoiAdapter(Context context, List<PoiInfo> pois) {
		this.context = context;
		this.pois = pois;
	}

	@Override
	public int getCount() {
		return pois.size();
	}

	@Override
	public Object getItem(int position) {
		return pois.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot rather than the POI and
		// changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view arrives. The holder is stored as its
		// tag, so later reuse skips both findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pois_list_item, null);
			viewHolder = new PoiViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PoiViewHolder) convertView.getTag();
		}
		PoiInfo info = pois.get(position);
	
		// Both branches set colour and text on every call because recycled rows keep whatever the
		// previous position left. For example, a view first used for row 0 and then reused for row
		// 5 would otherwise stay highlighted.
		if (position==0){
			viewHolder.nameText.setTextColor(Color.parseColor("#D13600"));
			viewHolder.addressText.setTextColor(Color.parseColor("#D13600"));
			viewHolder.nameText.setText("[当前位置]"+info.name);
			viewHolder.addressText.setText(info.address);

		}else {
			viewHolder.nameText.setTextColor(Color.parseColor("#4A4A4A"));
			viewHolder.addressText.setTextColor(Color.parseColor("#ffa9a9a9"));
			viewHolder.nameText.setText(info.name);
			viewHolder.addressText.setText(info.address);
		}
		
		return convertView;
	}

	class PoiViewHolder {
		TextView nameText, addressText;

		PoiViewHolder(View convertView) {
			nameText = (TextView) convertView.findViewById(R.id.tv_pois_name);
			addressText = (TextView) convertView.findViewById(R.id.tv_pois_address);
		}
	}

}
