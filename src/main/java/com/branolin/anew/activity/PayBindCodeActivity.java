/*
 * Confirms binding a bank card by submitting the SMS verification code the user types. The static
 * start method packs card, order and amount values into intent extras, and initData reads them
 * back by the same keys and shows the account number masked. Tapping confirm passes the code, the
 * card id and the order number to ChannelOrderPresenter.bindChannelCard.
 * onChannelCreateOrderSuccess stores the current time under the trade rule number and opens
 * UnionPayActivity with the account, rule, order info and amount. onPaySuccess removes that same
 * stored entry, opens the bill detail for the returned bill number and closes this screen.
 */
package com.branolin.anew.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.FastUnionPayPlaceOrderInfo;
import com.branolin.me.module.bill.BillDetailActivity;
import com.branolin.me.module.gathering.UnionPayActivity;
import com.branolin.me.module.gathering.callback.ChannelOrderCallback;
import com.branolin.me.module.gathering.presenter.ChannelOrderPresenter;
import com.branolin.me.module.product.callback.PaySuccessCallback;
import com.branolin.me.module.product.request.UnionPayRequest;
import com.branolin.me.util.SPUtil;
import com.branolin.me.util.ToastUtils;

import java.util.Calendar;
import java.util.List;

public class PayBindCodeActivity extends BaseActivity implements View.OnClickListener,
        ChannelOrderCallback,
        PaySuccessCallback {

    private TextView create_order_tv_confirm_pay;
    private String orderNo;
    private UnionPayRequest payPresenter;
    private Long creditCardId;
    private String tradeRuleNo;
    private EditText create_order_et_validate_code;
    private FastUnionPayPlaceOrderInfo unionPayOrderInfo;
    private String money;
    private TextView cardnum;
    private String cardId;
    private ChannelOrderPresenter channelcreateorderpresenter;
    private String acctNo;

    /**
     * Each extra key here must match the key initData reads back; the order info goes in as a
     * Serializable and is cast back to FastUnionPayPlaceOrderInfo there.
     */
    public static void start(Context context, String creditCardId, String tradeRuleNo, FastUnionPayPlaceOrderInfo orderInfo, String money, String cardId, String acctNo, String orderNo) {
        Intent intent = new Intent(context, PayBindCodeActivity.class);
        intent.putExtra("creditCardId", creditCardId);
        intent.putExtra("tradeRuleNo", tradeRuleNo);
        intent.putExtra("unionPayOrderInfo", orderInfo);
        intent.putExtra("money", money);
        intent.putExtra("cardId", cardId);
        intent.putExtra("acctNo", acctNo);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_bind_code);
    }

    @Override
    protected void findViewsId() {
        create_order_et_validate_code = (EditText) findViewById(R.id.create_order_et_validate_code);
        create_order_tv_confirm_pay = (TextView) findViewById(R.id.create_order_tv_confirm_pay);
    }

    @Override
    protected void initData() {
        cardnum = (TextView) findViewById(R.id.cardnum);
        navigationbar.setTitle("确认绑卡");

        payPresenter = new UnionPayRequest(this, this, this);

        channelcreateorderpresenter = new ChannelOrderPresenter(this, this, this);
        creditCardId = getIntent().getLongExtra("creditCardId", -1L);
        tradeRuleNo = getIntent().getStringExtra("tradeRuleNo");
        cardId = getIntent().getStringExtra("cardId");

        orderNo = getIntent().getStringExtra("orderNo");
        acctNo = getIntent().getStringExtra("acctNo");

        if (!TextUtils.isEmpty(acctNo)) {
            // Keeps the first four and last four characters, so "1234567890123456" becomes
            // "1234****3456"; the substring calls need at least four characters, and a shorter
            // number throws StringIndexOutOfBoundsException.
            String payCardNo = acctNo.substring(0, 4) + "****" + acctNo.substring(acctNo.length() - 4, acctNo.length());
            if (!TextUtils.isEmpty(payCardNo))
                cardnum.setText(payCardNo);
        }
        unionPayOrderInfo = (FastUnionPayPlaceOrderInfo) getIntent().getSerializableExtra("unionPayOrderInfo");
        money = getIntent().getStringExtra("money");
    }


    @Override
    protected void bindListener() {
        create_order_tv_confirm_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_order_tv_confirm_pay:
                // The code is trimmed first, so input made only of spaces counts as empty and
                // shows the prompt instead of submitting.
                String smsCode = create_order_et_validate_code.getText().toString().trim();
                if (!TextUtils.isEmpty(smsCode)) {
                    // The loading dialog stays up until onChannelCreateOrderSuccess dismisses it.
                    showLoading("正在提交");
                    // The user id is read from the app's login info at click time; the card id and
                    // order number are the values passed in through start.
                    channelcreateorderpresenter.bindChannelCard(App.getInstance().getLoginInfoOrRedirect().getId(), cardId, smsCode, orderNo);
                } else {
                    ToastUtils.showShortToast("请输入验证码");
                }
                break;
        }
    }

    @Override
    public void onPaySuccess(String billNo) {
        // Removes the timestamp that onChannelCreateOrderSuccess stored, so both calls must use
        // the same tradeRuleNo key.
        SPUtil.remove(false, tradeRuleNo);
        BillDetailActivity.start(context, billNo);
        // Finishing after starting the bill detail means going back from it does not return to
        // this screen.
        finish();
    }

    @Override
    public void onChannelCreateOrderSuccess(List<String> openType, Object data) {
        dismissLoading("");
        ToastUtils.showShortToast("成功发送短信验证码到银行预留手机");
        // The send time is stored in milliseconds as a Long, keyed by the trade rule number.
        SPUtil.put(false, tradeRuleNo, new Long(Calendar.getInstance().getTimeInMillis()));
        // This screen is not finished here, so it stays underneath the payment screen.
        UnionPayActivity.start(context, acctNo, tradeRuleNo, unionPayOrderInfo, money);
    }
}
