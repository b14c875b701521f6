package com.branolin.me.module.news.other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.branolin.me.adapter.CommonFragmentAdapter;

import java.util.ArrayList;

/**
 * Pages through a fixed list of fragments, one page per fragment in list order.
 */
public class ViewPgrAdapter extends CommonFragmentAdapter {

    public ViewPgrAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
