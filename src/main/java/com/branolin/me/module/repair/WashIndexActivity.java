/*
 * Builds the car-wash home screen as three fragments stacked in one container, with one of them
 * visible at a time. initData finds or creates the fragments and hides them all. bindListener then
 * checks the order button, which runs onCheckedChanged to show the first one. findViewsId must run
 * before bindListener, and so must initData, because the check shows orderFragment at once.
 * lastFragment is the only switching state: it names the visible fragment so the next change can
 * hide it.
 */
package com.branolin.me.module.repair;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.repair.fragment.WashListFragment;
import com.branolin.me.module.repair.fragment.WashOrderFragment;
import com.branolin.me.module.repair.fragment.WashShopFragment;

/**
 * 洗车首页: hosts the wash order, shop list and wash order list fragments in wash_fl_content. The
 * bottom radio group only hides and shows them, so each keeps its state; each fragment draws its
 * own title bar.
 */
public class WashIndexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup wash_rg;
    private WashOrderFragment orderFragment;
    private WashShopFragment shopFragment;
    private WashListFragment listFragment;
    /**
     * The fragment now on screen. It is null until the first radio change, so that change has
     * nothing to hide.
     */
    private Fragment lastFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, WashIndexActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.wash_index);
    }

    @Override
    protected void findViewsId() {
        wash_rg = (RadioGroup) findViewById(R.id.wash_rg);
    }

    @Override
    protected void initData() {
        navigationbar.setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        // Looking up by tag first reuses fragments that the FragmentManager restored after the
        // activity was recreated, so a second copy is not added to wash_fl_content.
        orderFragment = (WashOrderFragment) fm.findFragmentByTag("wash_order");
        shopFragment = (WashShopFragment) fm.findFragmentByTag("wash_shop");
        listFragment = (WashListFragment) fm.findFragmentByTag("wash_list");
        FragmentTransaction ft = fm.beginTransaction();
        if (orderFragment == null) {
            orderFragment = new WashOrderFragment();
            ft.add(R.id.wash_fl_content, orderFragment, "wash_order");
        }
        if (shopFragment == null) {
            shopFragment = new WashShopFragment();
            ft.add(R.id.wash_fl_content, shopFragment, "wash_shop");
        }
        if (listFragment == null) {
            listFragment = new WashListFragment();
            ft.add(R.id.wash_fl_content, listFragment, "wash_list");
        }
        // Hiding all three, restored ones included, leaves the container empty until
        // onCheckedChanged shows the chosen one.
        ft.hide(orderFragment);
        ft.hide(shopFragment);
        ft.hide(listFragment);
        ft.commit();
    }

    @Override
    protected void bindListener() {
        wash_rg.setOnCheckedChangeListener(this);
        // Checking after the listener is set makes onCheckedChanged run and show the order
        // fragment at start.
        wash_rg.check(R.id.wash_rb_order);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hide and show go into one transaction, so the swap commits together. Fragments are only
        // hidden, never removed, so their views and loaded data survive. Example: tapping shop
        // while order is shown hides orderFragment, sets lastFragment to shopFragment and shows
        // it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (lastFragment != null) {
            ft.hide(lastFragment);
        }
        switch (checkedId) {
            case R.id.wash_rb_order:
                lastFragment = orderFragment;
                break;
            case R.id.wash_rb_shop:
                lastFragment = shopFragment;
                break;
            case R.id.wash_rb_list:
                lastFragment = listFragment;
                break;
            default:
                break;
        }
        ft.show(lastFragment);
        ft.commit();
    }
}
