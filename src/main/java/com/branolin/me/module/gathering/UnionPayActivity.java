/*
 * Confirms a fast union pay order with the SMS verification code the user enters. start passes the
 * card id, trade rule number, order info and amount as extras, and initData reads them back and
 * shows the amount. Confirming sends the payment through UnionPayRequest, which is created with
 * this activity as its PaySuccessCallback. On success, onPaySuccess runs, which opens the bill
 * detail and closes this screen.
 */
package com.branolin.me.module.gathering;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.FastUnionPayPlaceOrderInfo;
import com.branolin.me.module.bill.BillDetailActivity;
import com.branolin.me.module.product.callback.PaySuccessCallback;
import com.branolin.me.module.product.request.UnionPayRequest;
import com.branolin.me.util.SPUtil;

/**
 * des: 银联快捷收款
 */
public class UnionPayActivity extends BaseActivity implements View.OnClickListener, PaySuccessCallback {

	private EditText create_order_et_validate_code;
	private TextView create_order_tv_money;
	private TextView create_order_tv_confirm_pay;

	private UnionPayRequest payPresenter;

	private FastUnionPayPlaceOrderInfo unionPayOrderInfo;
	/**
	 * Holds -1 when the card id is missing or cannot be parsed.
	 */
	private Long creditCardId;
	private String tradeRuleNo;
	private String money;

	public static void start(Context context, String creditCardId, String tradeRuleNo, FastUnionPayPlaceOrderInfo unionPayOrderInfo, String money) {
		Intent intent = new Intent(context, UnionPayActivity.class);
		intent.putExtra("creditCardId", creditCardId);
		intent.putExtra("tradeRuleNo", tradeRuleNo);
		intent.putExtra("unionPayOrderInfo", unionPayOrderInfo);
		intent.putExtra("money", money);
		context.startActivity(intent);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_union_pay);
	}

	@Override
	protected void findViewsId() {
		create_order_et_validate_code = (EditText) findViewById(R.id.create_order_et_validate_code);
		create_order_tv_money = (TextView) findViewById(R.id.create_order_tv_money);
		create_order_tv_confirm_pay = (TextView) findViewById(R.id.create_order_tv_confirm_pay);
	}

	@Override
	protected void initData() {
		navigationbar.setTitle(getString(R.string.create_order_title));
		payPresenter = new UnionPayRequest(this, this, this);

		// start stores the id as a String, so this long lookup finds no long and gives -1. The
		// string parsed below then replaces it when it is present.
		creditCardId = getIntent().getLongExtra("creditCardId", -1);
		//start() 以字符串传入卡 id
		String creditCardIdText = getIntent().getStringExtra("creditCardId");
		if (creditCardIdText != null) {
			try {
				// Surrounding spaces are trimmed before parsing. For example, " 123 " gives 123,
				// while "abc" falls back to -1.
				creditCardId = Long.valueOf(creditCardIdText.trim());
			} catch (NumberFormatException e) {
				creditCardId = -1L;
			}
		}
		tradeRuleNo = getIntent().getStringExtra("tradeRuleNo");
		unionPayOrderInfo = (FastUnionPayPlaceOrderInfo) getIntent().getSerializableExtra("unionPayOrderInfo");
		money = getIntent().getStringExtra("money");

		create_order_tv_money.setText(money);
	}

	@Override
	protected void bindListener() {
		create_order_tv_confirm_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.create_order_tv_confirm_pay:
				//请求订单支付结果
				if (App.getInstance().getLoginInfoOrRedirect() == null) {
					break;
				}
				payPresenter.payWithUnionPay(App.getInstance().getLoginInfoOrRedirect().getId(), unionPayOrderInfo.getOrderNo(), creditCardId, create_order_et_validate_code.getText().toString().trim());
				break;
		}
	}

	@Override
	public void onPaySuccess(String billNo) {
		// Removes the stored preference entry keyed by this trade rule number before leaving the
		// screen.
		SPUtil.remove(false, tradeRuleNo);
		BillDetailActivity.start(context, billNo);
		finish();
	}
}
