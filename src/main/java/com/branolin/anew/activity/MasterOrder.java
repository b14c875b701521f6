/*
 * Shows three order lists under a three-tab bar, one MasterOrderFragment per tab, each told its
 * index through a "position" argument. All three fragments are added once to the same container
 * and afterwards only shown or hidden, with lastfragment tracking the visible one. When the App's
 * initialized flag is set, the next onResume asks every fragment to reload and clears the flag;
 * onDestroy also clears it. MasterOrderDetail sets this flag after an order is accepted.
 */
package com.branolin.anew.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.fragment.MasterOrderFragment;
import com.branolin.me.R;
import com.branolin.me.application.App;

import java.util.ArrayList;
import java.util.List;

public class MasterOrder extends BaseActivityNew implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.tablayout_holder)
    TabLayout tabLayout;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    /**
     * Index of the tab selected when the tabs are added; 0, so the first tab starts selected and
     * its fragment shown.
     */
    private int position = 0;
    /**
     * Kept in tab order, so a tab's position indexes straight into this list.
     */
    private List<MasterOrderFragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"可接单", "已接单", "已完成"};
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    private Fragment lastfragment;

    @Override
    protected void initContentView() {
        setContentView(R.layout.masterorder);
        butterknife.ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setTitleString("订单");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();
        // Index i sets the tab title, the fragment's position argument and its tag "masterorder" +
        // i, so tab i, fragments.get(i) and the tag always match.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles[i]);
            tabLayout.addTab(tab, i,i == position);
            // Reuse a fragment restored by the FragmentManager after recreation instead of adding a copy.
            MasterOrderFragment fragment =
                    (MasterOrderFragment) fragmentManager.findFragmentByTag("masterorder" + i);
            if (fragment == null) {
                fragment = getItem(i);
                fragmentTransaction.add(R.id.fragment_content, fragment, "masterorder" + i);
            }
            fragments.add(fragment);
        }
        // One transaction shows fragment 0 and hides 1 and 2 before committing, which matches the
        // first tab being selected.
        lastfragment = fragments.get(0);
        fragmentTransaction.show(fragments.get(0));
        fragmentTransaction.hide(fragments.get(1));
        fragmentTransaction.hide(fragments.get(2));
        fragmentTransaction.commit();
    }

    @Override
    protected void bindListener() {
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // Hides whatever was last shown, then shows the tapped one; going from tab 0 to tab 2
        // hides fragments.get(0), shows fragments.get(2) and makes it lastfragment.
        fragmentTransaction.hide(lastfragment);
        Fragment fragment = fragments.get(tab.getPosition());
        if (fragment!=null){
            fragmentTransaction.show(fragment);
            lastfragment=fragment;
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads all three lists once per time the flag is set, then clears it so later resumes
        // skip the reload.
        boolean isInitialized=((App) getApplication()).isInitialized();
        if (isInitialized){
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).getData(false);
            }
            ((App) getApplication()).setInitialized(false);
        }
    }
    @Override
    protected void onDestroy() {
        ((App) getApplication()).setInitialized(false);
        super.onDestroy();
    }

    /**
     * Builds a new fragment whose arguments carry its tab index under "position"; used only when
     * no fragment with the matching tag is found.
     */
    private MasterOrderFragment getItem(int position) {
        MasterOrderFragment fragment = new MasterOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
