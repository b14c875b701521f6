/*
 * Shows a shopping cart as an expandable list, with one group per company and that company's
 * products as its children, and keeps three levels of selection in step: products, company groups
 * and a select-all checkbox. initData creates the ShopCart presenter and calls load, and the
 * loaded cart comes back through expanCart, which fills groups and the childs map and builds the
 * adapter. Adapter callbacks and the select-all click change the shared model objects in place,
 * refresh the adapter, then call calulate to rewrite the total price and the pay-button count.
 * These handlers read exadapter and childs, so they need expanCart to have run with a non-empty
 * cart first.
 */
package com.branolin.me.module.mallact;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ShopCartAdapter;
import com.branolin.me.adapter.malladapt.ShopCartAdapter.CartCheckListener;
import com.branolin.me.adapter.malladapt.ShopCartAdapter.CartProductListener;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.mall.CompanyInfo;
import com.branolin.me.model.mall.ExpanCartDatas;
import com.branolin.me.model.mall.ExpanCartDatas.ShopProduct;
import com.branolin.me.module.mallact.callback.ExpandCartCallback;
import com.branolin.me.module.mallact.presenter.ShopCart;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarActivity extends BaseActivity implements View.OnClickListener, CartCheckListener, CartProductListener, ExpandCartCallback {

    private ExpandableListView expanlist;
    private ShopCartAdapter exadapter;
    private List<CompanyInfo> groups;
    /**
     * Maps a company id to that company's product list; every loop below looks a group up here by
     * getCompanyId, so each group in groups needs an entry or the loop hits a null list.
     */
    private Map<Integer, List<ShopProduct>> childs;

    private CheckBox allCheckBox;
    private TextView all_cost, goPay;
    /**
     * Running totals, rebuilt from zero by calulate on every change; only chosen products count
     * towards them.
     */
    private double mtotalPrice = 0.00;
    private int mtotalCount = 0;
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;

    private ShopCart CartPresente;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShopCarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allCheckBox:
                doCheckAll();
                break;

            default:
                break;
        }
    }

    /**
     * Copies the select-all checkbox state onto every company and every product, so after a click
     * all rows match the box, then redraws and recomputes the totals.
     */
    private void doCheckAll() {
        for (int i = 0; i < groups.size(); i++) {
            CompanyInfo company = groups.get(i);
            company.setChoosed(allCheckBox.isChecked());
            List<ShopProduct> products = childs.get(company.getCompanyId());
            for (int j = 0; j < products.size(); j++) {
                ShopProduct product = products.get(j);
                product.setChoosed(allCheckBox.isChecked());
            }
        }
        exadapter.notifyDataSetChanged();
        calulate();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.shopcar_act);

    }

    @Override
    protected void findViewsId() {
        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);

        expanlist = (ExpandableListView) findViewById(R.id.expanlist);
        all_cost = (TextView) findViewById(R.id.all_cost);
        goPay = (TextView) findViewById(R.id.goPay);
        allCheckBox = (CheckBox) findViewById(R.id.allCheckBox);
        ptr_index_scroll.setTargetView(sv_index_content);
        View view = ptr_index_scroll.getRootView();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.shopcar));
        groups = new ArrayList<>();
        groups.clear();
        childs = new HashMap<>();
        childs.clear();

        // The activity is passed as the context and as both listeners; the cart data returns
        // through expanCart.
        CartPresente = new ShopCart(ShopCarActivity.this, this, this);
        CartPresente.load();
    }

    @Override
    protected void bindListener() {
        allCheckBox.setOnClickListener(this);
    }

    @Override
    public void expanCart(List<ExpanCartDatas> carts) {
        // A null or empty cart adds nothing and sets no adapter, so the list stays empty and
        // exadapter stays null.
        if (carts != null && carts.size() > 0) {
            for (int i = 0; i < carts.size(); i++) {
                groups.add(new CompanyInfo(carts.get(i).getCompanyId(), carts.get(i).getCompanyName()));
                // If two entries share a company id, groups gets two rows while the map keeps only
                // the later product list, which both rows then show.
                childs.put(carts.get(i).getCompanyId(), carts.get(i).getShopProduct());
            }
            ExAdapter(groups, childs, context);
        }
    }

    /**
     * The adapter gets the same groups list and childs map, so in-place changes made by the
     * handlers appear after notifyDataSetChanged; this activity handles both check and product
     * callbacks, and every group starts expanded.
     */
    public void ExAdapter(List<CompanyInfo> groups, Map<Integer, List<ShopProduct>> childs, Context context) {
        exadapter = new ShopCartAdapter(groups, childs, context);
        exadapter.setCheckListener(this);
        exadapter.setActionListener(this);
        expanlist.setAdapter(exadapter);
        // 默认展开群组
        for (int i = 0; i < exadapter.getGroupCount(); i++) {
            expanlist.expandGroup(i);
        }
        exadapter.notifyDataSetChanged();
    }

    /**
     * True only if every company is chosen; an empty groups list also gives true.
     */
    private boolean isCheckAll() {
        for (CompanyInfo group : groups) {
            if (!group.getChoosed()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        CompanyInfo group = groups.get(groupPosition);
        // This local list hides the field of the same name, so the map is reached through
        // ShopCarActivity.this.
        List<ShopProduct> childs = ShopCarActivity.this.childs.get(group.getCompanyId());
        for (int i = 0; i < childs.size(); i++) {
            ShopProduct child = childs.get(i);
            child.setChoosed(isChecked);
        }
        if (isCheckAll()) {
            allCheckBox.setChecked(true);
        } else {
            allCheckBox.setChecked(false);
        }
        exadapter.notifyDataSetChanged();
        calulate();
    }

    @Override
    public void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
    }

    @Override
    public void childDelete(int groupPosition, int childPosition) {
    }

    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        CompanyInfo group = groups.get(groupPosition);
        List<ShopProduct> childs = this.childs.get(group.getCompanyId());
        boolean allChildSameState = true;
        for (int i = 0; i < childs.size(); i++) {
            ShopProduct product = childs.get(i);
            if (product.getChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }

        }
        if (allChildSameState) {
            group.setChoosed(isChecked);// 如果所有孩子状态都一样，则设置组的状态和孩子一样
        } else {

            group.setChoosed(false);// 否则一律为未选中
        }
        if (isCheckAll()) {
            allCheckBox.setChecked(true);// 全选
        } else {
            allCheckBox.setChecked(false);// 反选
        }
        exadapter.notifyDataSetChanged();
        calulate();
    }

    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShopProduct product = ((List<ShopProduct>) exadapter.getChild(groupPosition, childPosition)).get(childPosition);
        int currentCount = product.getCount();
        currentCount++;
        product.setCount(currentCount);
        ((TextView) showCountView).setText(String.valueOf(currentCount));
        exadapter.notifyDataSetChanged();
        calulate();
    }

    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShopProduct product = ((List<ShopProduct>) exadapter.getChild(groupPosition, childPosition)).get(childPosition);
        int currentCount = product.getCount();
        if (currentCount == 1)
            return;
        currentCount--;
        product.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        exadapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * 计算
     */
    private void calulate() {
        // Each chosen product adds one to the count and price times quantity to the total: chosen
        // A at 12.5 × 2 and chosen B at 3.0 × 1 give count 2 and price 28.0, shown as "￥28.0" and
        // "去支付(2)".
        mtotalPrice = 0.00;
        mtotalCount = 0;
        for (int i = 0; i < groups.size(); i++) {
            CompanyInfo group = groups.get(i);
            List<ShopProduct> childs = this.childs.get(group.getCompanyId());
            for (int j = 0; j < childs.size(); j++) {
                ShopProduct product = childs.get(j);
                if (product.getChoosed()) {
                    mtotalCount++;
                    mtotalPrice += product.getSpePrice() * product.getCount();
                }
            }
        }
        all_cost.setText("￥" + mtotalPrice);
        goPay.setText("去支付(" + mtotalCount + ")");
        // With nothing chosen, setCartNum checks whether the cart holds any products at all.
        if (mtotalCount == 0) {
            setCartNum();
        }
    }

    /**
     * Counts every product across all companies, chosen or not, and calls clearCart only when that
     * count is 0; on the way it copies the select-all state onto each company's flag.
     */
    private void setCartNum() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            CompanyInfo group = groups.get(i);
            group.setChoosed(allCheckBox.isChecked());
            List<ShopProduct> childs = this.childs.get(group.getCompanyId());

            for (ShopProduct product : childs) {
                count++;
            }
        }

        if (count == 0) {
            clearCart();
        }
    }

    private void clearCart() {
    }


}
