package com.branolin.me.module.news.other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through a fixed list of fragments, one page per fragment in list order.
 */
public class ViewPgrAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public ViewPgrAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
