/*
 * Switches between three repair screens held as fragments in one container, keeping each one alive
 * while hidden. initData looks up the fragments under the tags dex, order and mine, creates and
 * adds any that are missing, and hides all three in one transaction. bindListener then checks the
 * dex button, and onCheckedChanged hides the fragment in lastFragment and shows the newly chosen
 * one. The views must be found and the fragments built before that check, since it shows
 * dexFragment at once.
 */
package com.branolin.me.module.repair.mend;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.branolin.anew.fragment.FixDexFragment;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.repair.fragment.FixMineFragment;
import com.branolin.me.module.repair.fragment.FixOrderFragment;

/**
 * 维修: hosts the repair type list, the repair orders and the mine page in fixed_fl_content,
 * switched by the bottom radio group. The service chosen on the home screen reaches the type list
 * through App.appMode and App.channel.
 */
public class FixedMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup fixed_rg;
    private FixDexFragment dexFragment;
    private FixOrderFragment orderFragment;
    private FixMineFragment mineFragment;
    /**
     * The visible fragment, which the next radio change hides. It is null before the first change.
     */
    private Fragment lastFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, FixedMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.fixed_main);
    }

    @Override
    protected void findViewsId() {
        fixed_rg = (RadioGroup) findViewById(R.id.fixed_rg);
    }

    @Override
    protected void initData() {
        navigationbar.setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager already holds these tagged fragments, so they are
        // reused instead of added twice.
        dexFragment = (FixDexFragment) fm.findFragmentByTag("dex");
        orderFragment = (FixOrderFragment) fm.findFragmentByTag("order");
        mineFragment = (FixMineFragment) fm.findFragmentByTag("mine");
        FragmentTransaction ft = fm.beginTransaction();
        if (dexFragment == null) {
            dexFragment = new FixDexFragment();
            ft.add(R.id.fixed_fl_content, dexFragment, "dex");
        }
        if (orderFragment == null) {
            orderFragment = new FixOrderFragment();
            ft.add(R.id.fixed_fl_content, orderFragment, "order");
        }
        if (mineFragment == null) {
            mineFragment = new FixMineFragment();
            ft.add(R.id.fixed_fl_content, mineFragment, "mine");
        }
        ft.hide(dexFragment);
        ft.hide(orderFragment);
        ft.hide(mineFragment);
        ft.commit();
    }

    @Override
    protected void bindListener() {
        fixed_rg.setOnCheckedChangeListener(this);
        // Runs onCheckedChanged through the listener just set, so the type list is what the user
        // sees first.
        fixed_rg.check(R.id.fixed_rb_dex);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: with the type list shown, tapping mine hides dexFragment, stores mineFragment
        // in lastFragment and shows it, all in one commit.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (lastFragment != null) {
            ft.hide(lastFragment);
        }
        switch (checkedId) {
            case R.id.fixed_rb_dex:
                lastFragment = dexFragment;
                break;
            case R.id.fixed_rb_order:
                lastFragment = orderFragment;
                break;
            case R.id.fixed_rb_mine:
                lastFragment = mineFragment;
                break;
            default:
                break;
        }
        ft.show(lastFragment);
        ft.commit();
    }
}
