/*
 * Both fragments are added once in initData and start hidden. bindListener then checks the order
 * button, which fires onCheckedChanged and shows the order form. lastFragment remembers the
 * fragment on screen so each switch hides it before showing the chosen one. This relies on
 * initData running before bindListener, so both fragments exist when that first check fires.
 */
package com.branolin.me.module.repair;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.repair.fragment.FootListFragment;
import com.branolin.me.module.repair.fragment.FootOrderFragment;

/**
 * 跑腿: hosts the errand order form and the errand order list in place_fl_content, switched by the
 * bottom radio group. Switching only hides and shows, so the form keeps what was typed.
 */
public class PlaceMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup place_rg;
    private FootOrderFragment orderFragment;
    private FootListFragment listFragment;
    private Fragment lastFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, PlaceMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.place_main);
    }

    @Override
    protected void findViewsId() {
        place_rg = (RadioGroup) findViewById(R.id.place_rg);
    }

    @Override
    protected void initData() {
        navigationbar.setVisibility(View.GONE);
        orderFragment = new FootOrderFragment();
        listFragment = new FootListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removes any fragments already in the container, such as those the fragment manager
        // restores when the activity is recreated. This leaves the new pair as the only fragments
        // there.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.place_fl_content) {
                ft.remove(f);
            }
        }
        ft.add(R.id.place_fl_content, orderFragment);
        ft.add(R.id.place_fl_content, listFragment);
        // Both start hidden; the radio group decides which one is shown.
        ft.hide(orderFragment);
        ft.hide(listFragment);
        ft.commit();
    }

    @Override
    protected void bindListener() {
        place_rg.setOnCheckedChangeListener(this);
        // The listener is set before this check so that the check fires it and the order form
        // appears.
        place_rg.check(R.id.place_rb_order);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Null only on the first switch, when nothing is shown yet.
        if (lastFragment != null) {
            ft.hide(lastFragment);
        }
        switch (checkedId) {
            case R.id.place_rb_order:
                lastFragment = orderFragment;
                break;
            case R.id.place_rb_list:
                lastFragment = listFragment;
                break;
            default:
                break;
        }
        ft.show(lastFragment);
        ft.commit();
    }
}
