/*
 * Shows the details of one withdrawal record, looked up by the id passed to start. initData reads
 * that id, with -1 if the extra is missing, attaches the progress adapter and asks
 * WithdrawDetailPresenter for the record. resultWithdrawRecordDetail then fills the text views,
 * prefixing amounts with a yuan sign after conversion and masking the account number, and hands
 * the progress steps to the adapter. No click listeners are bound.
 */
package com.branolin.me.module.wallet;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.WithdrawProgressAdapter;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.WithdrawRecordDetail;
import com.branolin.me.module.wallet.presenter.WithdrawDetailPresenter;
import com.branolin.me.module.wallet.callback.WithdrawRecordDetailCallback;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.util.TextFormterUtil;
import com.branolin.me.widget.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WithdrawRecordDetailActivity extends BaseActivity implements WithdrawRecordDetailCallback{

    /**
     * The id goes in as a long extra, and initData reads it back with getLongExtra under the same
     * key.
     */
    public static void start(Context context, long id){
        Intent intent = new Intent(context, WithdrawRecordDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private WithdrawDetailPresenter withdrawRecordDetailPresenter;

    private TextView    withdraw_record_detail_tv_name;
    private TextView    withdraw_record_detail_tv_bank_name;
    private TextView    withdraw_record_detail_tv_bank_id;
    private TextView    withdraw_record_detail_tv_withdraw_money;
    private TextView    withdraw_record_detail_tv_collect_money;
    private TextView    withdraw_record_detail_tv_geranlize_sy;
    private TextView    withdraw_record_detail_tv_sxf;
    private TextView    withdraw_record_detail_tv_actual_arrival;
    private TextView    withdraw_record_detail_tv_withdraw_orderNo;
    private MyListView  withdraw_record_detail_mlv_progress;

    private WithdrawProgressAdapter withdrawProgressAdatper;

    //-------------------------------------------------------------------
    //data
    private long id;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_withdraw_record_detail);
    }

    @Override
    protected void findViewsId() {
        withdraw_record_detail_tv_name = (TextView)findViewById(R.id.withdraw_record_detail_tv_name);
        withdraw_record_detail_tv_bank_name = (TextView)findViewById(R.id.withdraw_record_detail_tv_bank_name);
        withdraw_record_detail_tv_bank_id = (TextView)findViewById(R.id.withdraw_record_detail_tv_bank_id);
        withdraw_record_detail_tv_withdraw_money = (TextView)findViewById(R.id.withdraw_record_detail_tv_withdraw_money);
        withdraw_record_detail_tv_collect_money = (TextView)findViewById(R.id.withdraw_record_detail_tv_collect_money);
        withdraw_record_detail_tv_geranlize_sy = (TextView)findViewById(R.id.withdraw_record_detail_tv_geranlize_sy);
        withdraw_record_detail_tv_sxf = (TextView)findViewById(R.id.withdraw_record_detail_tv_sxf);
        withdraw_record_detail_tv_actual_arrival = (TextView)findViewById(R.id.withdraw_record_detail_tv_actual_arrival);
        withdraw_record_detail_tv_withdraw_orderNo = (TextView)findViewById(R.id.withdraw_record_detail_tv_withdraw_orderNo);
        withdraw_record_detail_mlv_progress = (MyListView)findViewById(R.id.withdraw_record_detail_mlv_progress);


    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.presentation_progress_title));

        id = getIntent().getLongExtra("id", -1);

        // The activity is passed three times, once as the context and once as the callback target
        // among them; the result arrives in resultWithdrawRecordDetail.
        withdrawRecordDetailPresenter = new WithdrawDetailPresenter(this, this, this);

        // The adapter is attached before the query starts, so the result callback only has to set
        // its items.
        withdrawProgressAdatper = new WithdrawProgressAdapter();
        withdraw_record_detail_mlv_progress.setAdapter(withdrawProgressAdatper);

        withdrawRecordDetailPresenter.queryWithdrawDetail(id);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void resultWithdrawRecordDetail(WithdrawRecordDetail info) {
        withdraw_record_detail_tv_name.setText(info.getCustomerName());
        withdraw_record_detail_tv_bank_name.setText(info.getBankName());
        // The account number is masked by replaceWithStar rather than shown in full.
        withdraw_record_detail_tv_bank_id.setText(TextFormterUtil.replaceWithStar(info.getAcctNo()));

        // The requested amount and the actual arrival get setNumberTextStyle with size 18, while
        // the other amounts use plain setText with the same yuan formatting.
        TextFormterUtil.setNumberTextStyle(withdraw_record_detail_tv_withdraw_money,
                String.format("￥%s", MoneyConveterUtil.conveterToYuan(info.getAmount())), 18);

        withdraw_record_detail_tv_collect_money.setText(String.format("￥%s", MoneyConveterUtil.conveterToYuan(info.getDealAmount())));
        withdraw_record_detail_tv_geranlize_sy.setText(String.format("￥%s", MoneyConveterUtil.conveterToYuan(info.getSpreadAmount())));
        withdraw_record_detail_tv_sxf.setText(String.format("￥%s", MoneyConveterUtil.conveterToYuan(info.getPoundage())));

        TextFormterUtil.setNumberTextStyle(withdraw_record_detail_tv_actual_arrival,
                String.format("￥%s", MoneyConveterUtil.conveterToYuan(info.getActualAmount())), 18);

        withdraw_record_detail_tv_withdraw_orderNo.setText(info.getWithdrawNo());

        // When getProgress is non-null, progresses is that same list object, so reversing it in
        // place also changes what setItems receives below.
        List<?> progresses = info.getProgress() == null ? new ArrayList<>() : info.getProgress();

        // Flips the progress steps, so the adapter shows them in the reverse of the order the
        // server sent them.
        Collections.reverse(progresses);

        withdrawProgressAdatper.setItems(info.getProgress(), true);
    }
}
