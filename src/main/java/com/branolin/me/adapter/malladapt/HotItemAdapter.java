/*
 * Shows one page of a larger list of hot products, one row per product with its name, price and
 * image. The adapter never copies the page out: getCount, getItem, getItemId and getView each turn
 * a position within the page into an index in the full list by adding pageIndex*pageSize.
 */
package com.branolin.me.adapter.malladapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.mall.HotMdDatas;

import java.util.List;

public class HotItemAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private List<HotMdDatas> items;
	private int pageIndex;//第几页
	private int pageSize;//每页多少

	public HotItemAdapter(Context context,
			List<HotMdDatas> items, int pageIndex, int pageSize) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public int getCount() {
		// A full page when items remain beyond this page, otherwise only the rest. Example: 23
		// items with pageSize 10 give 10 for pageIndex 1 (23 > 20) and 23 - 20 = 3 for pageIndex 2
		// (23 > 30 is false).
		return items.size()>(pageIndex+1)*pageSize ? pageSize : (items.size()-pageIndex*pageSize);
	}

	@Override
	public Object getItem(int position) {
		return items.get(pageIndex*pageSize+position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the index in the full list, so the same product keeps the same id on whichever
		// page shows it.
		return pageIndex*pageSize+position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotItemHolder holder;
		// Lookups run only when a row is first inflated. Recycled rows get their views back from
		// the holder stored as the tag.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.hot_item, parent, false);
			holder = new HotItemHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.hotImg);
			holder.nameText = (TextView) convertView.findViewById(R.id.hotname);
			holder.priceText = (TextView) convertView.findViewById(R.id.hotprice);
			convertView.setTag(holder);
		}else{
			holder = (HotItemHolder) convertView.getTag();
		}
		int itemIndex = position+pageIndex*pageSize;
		
		String hgodName = items.get(itemIndex).getProductName();
		if(hgodName!=null){
			holder.nameText.setText(hgodName);
		}else{
			holder.nameText.setText("");
		}
		double hgodprice =  items.get(itemIndex).getProductPrice();
		// A double is concatenated as it is, so 12.5 shows as "¥12.5" and 12 shows as "¥12.0".
		holder.priceText.setText("¥"+hgodprice);
		String hgodImgUrl = items.get(itemIndex).getProductImage();
		if(hgodImgUrl!=null){
			Glide.with(context).load(ApiUrl.baseShopUrlP()+hgodImgUrl).placeholder(R.mipmap.defaultpic).into(holder.imageView);
		}else{
			// The null load still goes through Glide, so a recycled row shows the placeholder
			// instead of the image of the product it held before.
			Glide.with(context).load((String) null).placeholder(R.mipmap.defaultpic).into(holder.imageView);
		}
		return convertView;
	}
	
	class HotItemHolder{
		public TextView nameText;
		public TextView priceText;
		public ImageView imageView;
	}
}
