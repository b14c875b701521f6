/*
 * start puts the order id into the "orderid" extra. initData passes that id to
 * RunOrderInfoPresenter, which calls RunInfo back with the loaded order. RunInfo fills the text
 * views with labeled values, and a null order leaves the screen as laid out.
 */
package com.branolin.me.module.repair;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.pairmodel.RunOrderInfo;
import com.branolin.me.module.repair.presenter.RunOrderInfoPresenter;
import com.branolin.me.module.repair.view.RunInfoView;

/**
 * 跑腿订单详情: loads one errand order by its id and shows the pick-up and delivery parties, the
 * time, the remark, the price and the state.
 */
public class RunOrderTail extends BaseActivity implements RunInfoView {

    private TextView orderNo, state, pickName, pickPhone, pickAddress;
    private TextView consignee, contactPhone, contactAddress, time, remark, price;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, RunOrderTail.class);
        // The key must match the one read in initData.
        intent.putExtra("orderid", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.run_order_tail);
    }

    @Override
    protected void findViewsId() {
        orderNo = (TextView) findViewById(R.id.tail_order_no);
        state = (TextView) findViewById(R.id.tail_state);
        pickName = (TextView) findViewById(R.id.tail_pick_name);
        pickPhone = (TextView) findViewById(R.id.tail_pick_phone);
        pickAddress = (TextView) findViewById(R.id.tail_pick_address);
        consignee = (TextView) findViewById(R.id.tail_consignee);
        contactPhone = (TextView) findViewById(R.id.tail_contact_phone);
        contactAddress = (TextView) findViewById(R.id.tail_contact_address);
        time = (TextView) findViewById(R.id.tail_time);
        remark = (TextView) findViewById(R.id.tail_remark);
        price = (TextView) findViewById(R.id.tail_price);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("订单详情");
        // The activity acts as the presenter's view, so the loaded order arrives in RunInfo.
        new RunOrderInfoPresenter(this, this, this).loadRunOrderInfo(getIntent().getStringExtra("orderid"));
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void RunInfo(RunOrderInfo info) {
        // With no order, every field keeps its layout text.
        if (info == null) {
            return;
        }
        orderNo.setText(getString(R.string.number) + info.getOrderId());
        // Same state codes as the errand order list: 1 unpaid, 2 waiting, 3 on the way, 4 done.
        switch (info.getStatus()) {
            case 1:
                state.setText(R.string.nopay);
                break;
            case 2:
                state.setText(R.string.wait_sen);
                break;
            case 3:
                state.setText(R.string.midsend);
                break;
            case 4:
                state.setText(R.string.has_finished);
                break;
            // Any other code leaves the state text unchanged.
            default:
                break;
        }
        pickName.setText("取件人：" + info.getPickupName());
        pickPhone.setText("取件电话：" + info.getPickupNumber());
        pickAddress.setText("取件地址：" + info.getPickupAddress());
        consignee.setText("收件人：" + info.getConsignee());
        contactPhone.setText("收件电话：" + info.getContactNumber());
        contactAddress.setText("收件地址：" + info.getContactAddress());
        String t = info.getAppointmentTime();
        // Replacing "T" with a space turns the separator of an ISO-style date-time into plain
        // text. A null time shows an empty value rather than "null".
        time.setText("预约时间：" + (t == null ? "" : t.replace("T", " ")));
        // A null remark shows an empty value rather than "null".
        remark.setText("备注：" + (info.getRemark() == null ? "" : info.getRemark()));
        // The price is appended as the getter returns it, without formatting.
        price.setText(getString(R.string.order) + "¥" + info.getOrderPrice());
    }
}
