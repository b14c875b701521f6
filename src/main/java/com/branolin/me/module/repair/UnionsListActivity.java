/*
 * initData shows the order number and amount from the intent, creates the SMS and confirm
 * presenters, and requests the logged-in user's cards. unionsData fills a single-choice list and
 * preselects the first card. The send button needs a checked card and sends the order number with
 * that card's number; the pay button needs a non-empty code and sends it with the order number.
 * The activity is the view for all three presenters, receiving the cards, the SMS result and the
 * payment result through unionsData, sendMess and FirmData.
 */
package com.branolin.me.module.repair;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.pairmodel.MessFirmPay;
import com.branolin.me.model.pairmodel.UnionsData;
import com.branolin.me.module.repair.presenter.FirmPayPresenter;
import com.branolin.me.module.repair.presenter.SendMessPresenter;
import com.branolin.me.module.repair.presenter.UnionPresenter;
import com.branolin.me.module.repair.view.FirmDataView;
import com.branolin.me.module.repair.view.MessInfo;
import com.branolin.me.module.repair.view.SendMessView;
import com.branolin.me.module.repair.view.UnionsDataView;
import com.branolin.me.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 银联支付: pays one order with a bank card. The user picks one of the cards the server lists,
 * asks for an SMS code for that card and this order, and confirms the payment with the code.
 */
public class UnionsListActivity extends BaseActivity implements View.OnClickListener, UnionsDataView, SendMessView, FirmDataView {

    private TextView union_order_no, union_money, union_empty, union_send;
    private ListView union_list;
    private EditText union_code;
    private View union_pay;
    private String orderNo;
    /**
     * Kept in the same order as the list rows, so a checked row position indexes this list
     * directly.
     */
    private List<UnionsData> cards = new ArrayList<>();
    private SendMessPresenter messPresenter;
    private FirmPayPresenter firmPresenter;

    public static void start(Context context, String orderNo, String money) {
        Intent intent = new Intent(context, UnionsListActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.unions_list);
    }

    @Override
    protected void findViewsId() {
        union_order_no = (TextView) findViewById(R.id.union_order_no);
        union_money = (TextView) findViewById(R.id.union_money);
        union_empty = (TextView) findViewById(R.id.union_empty);
        union_list = (ListView) findViewById(R.id.union_list);
        union_code = (EditText) findViewById(R.id.union_code);
        union_send = (TextView) findViewById(R.id.union_send);
        union_pay = findViewById(R.id.union_pay);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("银联支付");
        orderNo = getIntent().getStringExtra("orderNo");
        union_order_no.setText(getString(R.string.number) + orderNo);
        union_money.setText("支付金额：¥" + getIntent().getStringExtra("money"));
        // Single choice, so getCheckedItemPosition gives the one chosen card.
        union_list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        messPresenter = new SendMessPresenter(this, this, this);
        firmPresenter = new FirmPayPresenter(this, this, this);
        // Requests the cards for the id in the current login info.
        new UnionPresenter(this, this, this).loadUnions(App.getInstance().getLoginInfoOrRedirect().getId());
    }

    @Override
    protected void bindListener() {
        union_send.setOnClickListener(this);
        union_pay.setOnClickListener(this);
    }

    @Override
    public void unionsData(List<UnionsData> unionsDatas) {
        // The list is replaced, not appended to, and a null result counts as no cards.
        cards.clear();
        if (unionsDatas != null) {
            cards.addAll(unionsDatas);
        }
        List<String> names = new ArrayList<>();
        for (UnionsData card : cards) {
            // Row text is the bank name and the card number separated by two spaces.
            names.add(card.getBankName() + "  " + card.getCardNo());
        }
        // A new adapter is set on each result, and the empty hint shows only when there are no
        // cards.
        union_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        union_empty.setVisibility(cards.size() == 0 ? View.VISIBLE : View.GONE);
        // The first card is preselected.
        if (cards.size() > 0) {
            union_list.setItemChecked(0, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Read once for both buttons. It is -1 when no row is checked.
        int checked = union_list.getCheckedItemPosition();
        switch (v.getId()) {
            case R.id.union_send:
                // Rejects both "nothing checked" and a position outside the current card list.
                if (checked < 0 || checked >= cards.size()) {
                    ToastUtils.showShortToast("请选择银行卡");
                    return;
                }
                // The SMS request carries the order number and the chosen card's number.
                messPresenter.sendMess(orderNo, cards.get(checked).getCardNo());
                break;
            case R.id.union_pay:
                String code = union_code.getText().toString().trim();
                if (code.length() == 0) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }
                // The confirm request carries only the order number and the code.
                firmPresenter.payFirm(orderNo, code);
                break;
            default:
                break;
        }
    }

    @Override
    public void sendMess(MessInfo info) {
        // The reply's content is not read; any callback here shows the "code sent" toast.
        ToastUtils.showShortToast("验证码已发送到银行预留手机");
    }

    @Override
    public void FirmData(MessFirmPay pay) {
        ToastUtils.showShortToast(getString(R.string.pay_suceed));
        // Closes the payment screen after the success toast.
        finish();
    }
}
