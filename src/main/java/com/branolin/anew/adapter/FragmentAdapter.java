/*
 * Feeds a ViewPager with fragments and their tab titles from two parallel lists matched by index.
 */
package com.branolin.anew.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的 Fragment 分页适配器，标题与页面按下标对应
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Both lists are kept by reference, not copied; titles must be at least as long as fragments,
     * or getPageTitle throws IndexOutOfBoundsException.
     */
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
