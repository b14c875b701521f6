/*
 * Shows one bill's details for an order id passed in through the launching Intent. start puts the
 * id into the Intent, and initData reads it back and asks a BillDetailPresenter to load it. The
 * presenter then calls resultBillDetailInfo, which fills the text views and picks a status icon.
 * Tapping the feedback text opens the feedback screen.
 */
package com.branolin.me.module.bill;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.BillDetailInfo;
import com.branolin.me.module.bill.callback.BillDetailCallback;
import com.branolin.me.module.bill.presenter.BillDetailPresenter;
import com.branolin.me.module.user.FeedBackActivity;
import com.branolin.me.util.MoneyConveterUtil;

/**
 * 账单详情界面
 */
public class BillDetailActivity extends BaseActivity implements View.OnClickListener, BillDetailCallback {

    private ImageView bill_deta_iv_status;

    private TextView bill_detail_tv_pay_status;

    /**
     * Order amount, shown without a currency sign, unlike the actual amount below.
     */
    private TextView bill_detail_tv_order_amount;

    private TextView bill_detail_tv_date;

    private TextView bill_detail_tv_trade_type;

    private TextView bill_detail_tv_order_no;

    /**
     * Shows the rate with a percent sign, or the remark when the bill type is 1.
     */
    private TextView bill_detail_tv_rate;

    private TextView bill_detail_tv_actual_amount;
    private TextView bill_detail_tv_feedback;

    /**
     * This label and the next are only rewritten for type 1 bills; otherwise they keep the layout
     * text.
     */
    private TextView bill_detail_tv_rate_label;
    private TextView bill_detail_tv_real;

    private BillDetailPresenter billDetailPresenter;

    /**
     * Read from the "orderId" Intent extra; it is null if the screen was started without that
     * extra.
     */
    private String orderId;

    /**
     * The extra key "orderId" must match the key initData reads, or the detail request is sent
     * with a null id.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        // The layout must be set before findViewsId looks up these ids, or the lookups return
        // null.
        setContentView(R.layout.activity_bill_detail);
    }

    @Override
    protected void findViewsId() {
        bill_deta_iv_status = (ImageView) findViewById(R.id.bill_deta_iv_status);
        bill_detail_tv_pay_status = (TextView) findViewById(R.id.bill_detail_tv_pay_status);
        bill_detail_tv_order_amount = (TextView) findViewById(R.id.bill_detail_tv_order_amount);
        bill_detail_tv_date = (TextView) findViewById(R.id.bill_detail_tv_date);
        bill_detail_tv_trade_type = (TextView) findViewById(R.id.bill_detail_tv_trade_type);
        bill_detail_tv_order_no = (TextView) findViewById(R.id.bill_detail_tv_order_no);
        bill_detail_tv_rate = (TextView) findViewById(R.id.bill_detail_tv_rate);
        bill_detail_tv_actual_amount = (TextView) findViewById(R.id.bill_detail_tv_actual_amount);

        bill_detail_tv_rate_label = (TextView) findViewById(R.id.bill_detail_tv_rate_label);
        bill_detail_tv_real = (TextView) findViewById(R.id.bill_detail_tv_real);
        bill_detail_tv_feedback = (TextView) findViewById(R.id.bill_detail_tv_feedback);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.bill_detail_title));
        // The activity serves three roles: request tag, loading view and result callback.
        billDetailPresenter = new BillDetailPresenter(this, this, this);
        // The id is passed on unchanged and goes out as the "id" request parameter.
        orderId = getIntent().getStringExtra("orderId");
        billDetailPresenter.loadBillDetail(orderId);
    }

    @Override
    protected void bindListener() {
        bill_detail_tv_feedback.setOnClickListener(this);
    }

    @Override
    public void resultBillDetailInfo(BillDetailInfo info) {
        if ("2".equals(info.getPayStatusCode())) {
            bill_deta_iv_status.setImageResource(R.mipmap.icon_pay_success);
        } else
        if( "0".equals(info.getPayStatusCode())){
            bill_deta_iv_status.setImageResource(R.mipmap.icon_audit);

        }else{
            bill_deta_iv_status.setImageResource(R.mipmap.icon_collect_fail);
        }
        bill_detail_tv_pay_status.setText(info.getPayStatusName());
        bill_detail_tv_order_amount.setText(MoneyConveterUtil.conveterToYuan(info.getOrderAmount()));
        bill_detail_tv_date.setText(info.getCreateTime());
        // Joins channel, pay mode and trade type with single spaces; String.format prints a null
        // field as "null".
        bill_detail_tv_trade_type.setText(String.format("%s %s %s", info.getChannelName(), info.getPayModeName(), info.getTradeTypeName()));
        bill_detail_tv_order_no.setText(info.getOrderNo());
        // The actual amount gets a full-width yuan sign prefixed to the converted value.
        bill_detail_tv_actual_amount.setText(String.format("￥%s", MoneyConveterUtil.conveterToYuan(info.getActualAmount())));
        // For type 1 the rate row is relabelled and shows the remark text instead of a rate.
        if (1==info.getType()){
            bill_detail_tv_rate_label.setText("交易商品");
            bill_detail_tv_real.setText("实际付款");
            bill_detail_tv_rate.setText(info.getRemark());
        }else{
            // %% yields a literal percent sign, so a rate of 0.38 is shown as "0.38%".
            bill_detail_tv_rate.setText(String.format("%s%%",String.valueOf(info.getRate())));
        }

    }

    @Override
    public void onClick(View v) {
        // Only the feedback view is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.bill_detail_tv_feedback:
                FeedBackActivity.start(context);
                break;
        }
    }
}
