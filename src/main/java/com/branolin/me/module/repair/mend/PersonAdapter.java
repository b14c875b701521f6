/*
 * Binds person entries to list rows made of a name and several divider views, with a tag-held
 * holder so recycled rows skip the view lookups. Each entry's isChick flag picks the row's look. A
 * set flag gives a white background, the seles colour on the name and divider, and a visible
 * bottom line. A clear flag gives a grey background and shows the bottom line only when the entry
 * is marked as the last line. Top dividers appear on row 0 alone, and the same flag chooses which
 * of the two top divider views is shown.
 */
package com.branolin.me.module.repair.mend;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.model.pairmodel.PersionInfo;

import java.util.List;

public class PersonAdapter extends BaseAdapter{
	private List<PersionInfo> persons;
	private Context context;
	public PersonAdapter(Context context, List<PersionInfo> persons) {
		this.context=context;
		this.persons=persons;
		
	}
	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position serves as the id, so ids are tied to slots, not to persons.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonViewHolder holder = null;
		// All six views are looked up once, at inflate time. A reused row must carry its holder as
		// the tag, since the cast below assumes it.
		if(convertView==null){
			holder = new PersonViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.ised_listview_item, null);
			holder.nameText=(TextView) convertView.findViewById(R.id.tv);
			holder.divider = convertView.findViewById(R.id.lines);
			holder.dividerAgain = convertView.findViewById(R.id.linesagain);
			holder.bottomDivider = convertView.findViewById(R.id.bootton_linesnew);
			holder.topDivider = convertView.findViewById(R.id.lines_top);
			holder.topDividerAll = convertView.findViewById(R.id.lines_top_all);
			convertView.setTag(holder);
		}else{
			holder = (PersonViewHolder) convertView.getTag();
		}
			
		PersionInfo info = persons.get(position);
		holder.nameText.setText(info.getNameString());
		// Each of the five views styled in one branch is also set in the other, so a recycled row
		// never keeps the previous row's selection look.
		if (info.isChick()) {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			holder.dividerAgain.setBackgroundColor(Color.parseColor("#FFFFFF"));
			holder.nameText.setTextColor(context.getResources().getColor(R.color.seles));
			
			holder.divider.setBackgroundColor(context.getResources().getColor(R.color.seles));
			holder.bottomDivider.setVisibility(View.VISIBLE);
			
		} else {
			// An unselected row shows the bottom line only when its entry is flagged as the last
			// line. For example, in three unselected rows where only the third is flagged, the
			// line appears under row 2 alone.
			if(info.isIslastline()){
				holder.bottomDivider.setVisibility(View.VISIBLE);
			}else{
				holder.bottomDivider.setVisibility(View.GONE);
			}
			holder.nameText.setTextColor(context.getResources().getColor(R.color.edit_color));
			convertView.setBackgroundColor(Color.parseColor("#f8f8f8"));
			holder.divider.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.dividerAgain.setBackgroundColor(Color.parseColor("#e5e5e5"));
		}
		// only the first row shows a top divider
		if(position==0) {
			if(info.isChick()){
				holder.topDividerAll.setVisibility(View.VISIBLE);
				holder.topDivider.setVisibility(View.GONE);
			}else {
				holder.topDivider.setVisibility(View.VISIBLE);
				holder.topDividerAll.setVisibility(View.GONE);
			}
		}else{
			// A recycled view that last showed row 0 may still have a top divider visible, so
			// every later row hides both top dividers. The checks only skip the set when the view
			// is already hidden.
			if(holder.topDividerAll.getVisibility()==View.VISIBLE){
				holder.topDividerAll.setVisibility(View.GONE);
			}
			if(holder.topDivider.getVisibility()==View.VISIBLE){
				holder.topDivider.setVisibility(View.GONE);
			}
		}
		Log.i("yyyy",position+"---9999--"+ System.currentTimeMillis());
		return convertView;
	}
	/**
	 * Filled once in getView when a row is inflated and never null-checked, so the row layout must
	 * contain every id looked up there.
	 */
	public static class PersonViewHolder{
		TextView nameText;
		View divider,dividerAgain,bottomDivider,topDivider,topDividerAll;
		
	}

}
