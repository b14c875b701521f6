/*
 * Pages a caller-supplied list of fragments, with optional titles, through FragmentPagerAdapter.
 * The adapter stores the caller's list itself, so that list's size sets the page count and its
 * order sets the page order.
 */
package com.branolin.me.module.mallact;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class AbFragmentPagerAdapter extends FragmentPagerAdapter {  
	private ArrayList<Fragment> mFragmentList = null;
	
    private int currentPageIndex = 0;
    
    private String[] titles = null;
    /** 
     * 构造函数
     * @param fm FragmentManager 
     * @param mFragmentList Fragment列表
     */
    public AbFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList,String[] titles) { 
        super(fm); 
        this.mFragmentList = mFragmentList;
        this.titles = titles;
    }
    
    /**
     * 适配器负责生成pageTitle
     */
    @Override
    public CharSequence getPageTitle(int position) {
    	if(titles!=null&&titles.length>0){
    		// Titles are read by page position, so a non-empty array needs an entry for every
    		// page; a null or empty array falls back to the superclass, which gives no title.
    		return titles[position];
    	}
        return super.getPageTitle(position);
    }
    //这里删除的只是View，Fragment对象仍保留在FragmentList中
    @Override  
    public void destroyItem(ViewGroup container, int position, Object object) {
        // super detaches the fragment so that instantiateItem can attach it and rebuild its view.
        container.removeView(mFragmentList.get(position).getView());  
        super.destroyItem(container, position, object);
    }  
      
    /**
     * 获取页面个数
     */
    @Override  
    public int getCount() {
        // The count is read from the shared list on each call, so changes to that list show up
        // when the pager next asks.
        return  mFragmentList.size();  
    }  
    //position超出列表范围时返回第0项
    @Override  
    public Fragment getItem(int position) {
    	if(position < mFragmentList.size())
    		return mFragmentList.get(position);
    	return mFragmentList.get(0);
	}

}
