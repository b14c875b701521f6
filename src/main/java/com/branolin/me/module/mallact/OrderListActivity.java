/*
 * Shows the mall order list under five tabs, with the chosen tab's fragment placed in
 * fragment_content. findViewsId fills the tabs array, bindListener routes every tab click to
 * onClick, and initData opens tab 0. The array must be filled before bindListener or initData
 * touch it. The array index is the tab index that showTab turns into a fragment.
 */
package com.branolin.me.module.mallact;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.mallact.order.fragment.AllOrderFragment;
import com.branolin.me.module.mallact.order.fragment.DemandComtFragment;
import com.branolin.me.module.mallact.order.fragment.NeedAcceptFragment;
import com.branolin.me.module.mallact.order.fragment.WaitOutFragment;
import com.branolin.me.module.mallact.order.fragment.WaitPayFragment;

/**
 * 商城-我的订单：全部、待支付、待发货、已发货、已完成五个分类
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener {

    private TextView[] tabs;

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.order_list_activity);
    }

    @Override
    protected void findViewsId() {
        // The index order here must match the switch in showTab: 0 all, 1 to pay, 2 waiting to
        // ship, 3 shipped, 4 done.
        tabs = new TextView[5];
        tabs[0] = (TextView) findViewById(R.id.order_tab_all);
        tabs[1] = (TextView) findViewById(R.id.order_tab_pay);
        tabs[2] = (TextView) findViewById(R.id.order_tab_out);
        tabs[3] = (TextView) findViewById(R.id.order_tab_accept);
        tabs[4] = (TextView) findViewById(R.id.order_tab_done);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("我的订单");
        showTab(0);
    }

    @Override
    protected void bindListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Matches by identity against the tab views, so a click from any other view shows nothing
        // new.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    /**
     * 切换分类：标签变色，并换上对应的订单碎片
     */
    private void showTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab gets money_color and all others get shoptext_color. For index 2, tabs
            // 0, 1, 3 and 4 turn to shoptext_color.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.money_color : R.color.shoptext_color));
        }
        Fragment fragment;
        // Any index outside 1 to 4, including 0, opens the all-orders fragment.
        switch (index) {
            case 1:
                fragment = new WaitPayFragment();
                break;
            case 2:
                fragment = new WaitOutFragment();
                break;
            case 3:
                fragment = new NeedAcceptFragment();
                break;
            case 4:
                fragment = new DemandComtFragment();
                break;
            default:
                fragment = new AllOrderFragment();
                break;
        }
        // replace drops the previous fragment, so each switch builds a new fragment instance and
        // keeps none of the old one's state. The transaction is not added to the back stack.
        getFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
    }
}
