package com.branolin.me.module.repair;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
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
        orderFragment = new WashOrderFragment();
        shopFragment = new WashShopFragment();
        listFragment = new WashListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.wash_fl_content, orderFragment);
        ft.add(R.id.wash_fl_content, shopFragment);
        ft.add(R.id.wash_fl_content, listFragment);
        ft.hide(orderFragment);
        ft.hide(shopFragment);
        ft.hide(listFragment);
        ft.commit();
    }

    @Override
    protected void bindListener() {
        wash_rg.setOnCheckedChangeListener(this);
        wash_rg.check(R.id.wash_rb_order);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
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
