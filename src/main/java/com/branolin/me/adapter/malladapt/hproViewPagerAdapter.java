/*
 * Pages a fixed list of ready-made views. Each page's key object is its view, so isViewFromObject
 * compares identity. instantiateItem adds a view to the container and destroyItem removes it. A
 * null list gives zero pages.
 */
package com.branolin.me.adapter.malladapt;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class hproViewPagerAdapter extends PagerAdapter {
	private List<View> mViewList;
	
	public hproViewPagerAdapter(List<View> mViewList) {
		super();
		this.mViewList = mViewList;
	}

	@Override
	public int getCount() {	
		 return mViewList == null ? 0 : mViewList.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }
}
