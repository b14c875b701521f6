/*
 * Shows the current user's profit figures (a total, today's, yesterday's and an agent amount)
 * above a pull-to-refresh list of sub users, and opens related screens from two links and from
 * list items. initData fills the three amount views with zero placeholders. After that, a pull, or
 * the first time the fragment is unhidden, asks GeneralizeIndexDataPresenter to load data for the
 * logged-in user's id. The presenter answers through resultGeralizeIndexData on success, or
 * through showMessage or tokenInvalid otherwise, and each of the three ends the refresh.
 * bindListener uses the adapter and presenter that initData creates, so initData has to run first.
 */
package com.branolin.me.module.generalize.fragment;

import android.view.View;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.PopularizeAdapter;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.model.entity.GeneralizeIndexData;
import com.branolin.me.model.entity.GeneralizeProfitInfo;
import com.branolin.me.module.generalize.GainProfitRecordActivity;
import com.branolin.me.module.generalize.GeneralizeRecordActivity;
import com.branolin.me.module.generalize.presenter.GeneralizeIndexDataPresenter;
import com.branolin.me.module.generalize.view.GeneralizeIndexDataView;
import com.branolin.me.module.product.activity.ChannelBuyListActivity;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.util.TextFormterUtil;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The fragment is passed to its presenter as the tag, the LoadView and the data view at once, so
 * the LoadView side (showMessage, tokenInvalid) has to come from BaseFragment.
 */
public class GeneralizeFragment extends BaseFragment implements View.OnClickListener, GeneralizeIndexDataView {


    private TextView generalize_tv_look_record;
    private TextView generalize_tv_go_generalize;
    private TextView generalize_tv_today_money;
    private TextView generalize_tv_yesterday_money;
    private TextView generalize_tv_proxy_money;
    private TextView generalize_tv_all;

    private PtrListViewLayout generalize_ptr;
    private PopularizeAdapter generalizeListAdapter;
    private View generalize_view_offset;

    private GeneralizeIndexDataPresenter generalizeIndexDataPresenter;
    /**
     * Allows one automatic refresh. It is cleared on first use and never set again, so later
     * visits reload only when the user pulls.
     */
    private boolean isFirstLoad=true;


    @Override
    protected void initContentView() {
        setContentView(R.layout.fragment_generalize);
    }

    @Override
    protected void findViewsId(View view) {
        generalize_view_offset = view.findViewById(R.id.generalize_view_offset);
        generalize_tv_look_record = (TextView) view.findViewById(R.id.generalize_tv_look_record);
        generalize_tv_today_money = (TextView) view.findViewById(R.id.generalize_tv_today_money);
        generalize_tv_yesterday_money = (TextView) view.findViewById(R.id.generalize_tv_yesterday_money);
        generalize_tv_proxy_money = (TextView) view.findViewById(R.id.generalize_tv_proxy_money);
        generalize_tv_go_generalize = (TextView) view.findViewById(R.id.generalize_tv_go_generalize);
        generalize_ptr = (PtrListViewLayout) view.findViewById(R.id.generalize_ptr);
        generalize_tv_all = (TextView) view.findViewById(R.id.generalize_tv_all);
    }

    @Override
    protected void initData() {
        // The same instance serves as request tag, loading/error callback and result receiver.
        generalizeIndexDataPresenter = new GeneralizeIndexDataPresenter(this,this,this);
        initOffsetViewHeight(generalize_view_offset);
        generalizeListAdapter = new PopularizeAdapter();
        generalize_ptr.setAdapter(generalizeListAdapter);
        // Placeholders get the same number styling as real amounts, so the layout does not change
        // when data arrives.
        TextFormterUtil.setNumberTextStyle(generalize_tv_today_money,"￥"+"0.00", FONT_SIZE);
        TextFormterUtil.setNumberTextStyle(generalize_tv_yesterday_money,"￥"+"0.00", FONT_SIZE);
        TextFormterUtil.setNumberTextStyle(generalize_tv_proxy_money,"￥"+"0.00", FONT_SIZE);
    }

    @Override
    protected void bindListener() {
        generalize_tv_look_record.setOnClickListener(this);
        generalize_tv_go_generalize.setOnClickListener(this);
        generalize_ptr.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frameLayout) {
                // Each pull reloads the whole overview for the current login's id. There is no
                // paging; the list is replaced, not appended.
                generalizeIndexDataPresenter.loadIndexData(App.getInstance().getLoginInfoOrRedirect().getId());
            }
        });
        generalizeListAdapter.setOnItemClickListener(new ItemCallback<GeneralizeProfitInfo>() {
            @Override
            public void bind(GeneralizeProfitInfo info, int position) {
                // A tapped item opens the profit records for that item's level.
                GainProfitRecordActivity.start(context,info.getLevel());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // onHiddenChanged fires only when the hidden state changes. A fragment first added visible
        // therefore gets no automatic load until it is hidden and shown again.
        if (!hidden&& isFirstLoad){
            isFirstLoad=false;
            generalize_ptr.autoRefresh();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
                // Clicks on views other than these two ids fall through and do nothing.
                switch (v.getId()){
            case R.id.generalize_tv_look_record:
                GeneralizeRecordActivity.start(context);
                break;
            case R.id.generalize_tv_go_generalize:
                ChannelBuyListActivity.start(context,false);
                break;
        }
    }
    @Override
    public void resultGeralizeIndexData(GeneralizeIndexData generalizeIndexData) {
        // The total goes through conveterToYuan and String.format only, without formatMoney or
        // number styling, unlike the three amounts below.
        generalize_tv_all.setText(String.format("￥%s", MoneyConveterUtil.conveterToYuan(generalizeIndexData.getShareProfit())));
        // Each amount goes through the same chain: convert, turn into a string, formatMoney,
        // prefix "￥", then read the text back to style it. The setText has to come before the
        // styling call, because the styling reads what was just set.
        generalize_tv_today_money.setText("￥"+TextFormterUtil.formatMoney(String.valueOf(MoneyConveterUtil.conveterToYuan(generalizeIndexData.getTodayProfit()))));
        TextFormterUtil.setNumberTextStyle(generalize_tv_today_money,generalize_tv_today_money.getText().toString(), FONT_SIZE);
        generalize_tv_yesterday_money.setText("￥"+TextFormterUtil.formatMoney(String.valueOf(MoneyConveterUtil.conveterToYuan(generalizeIndexData.getYesterDayProfit()))));
        TextFormterUtil.setNumberTextStyle(generalize_tv_yesterday_money,generalize_tv_yesterday_money.getText().toString(), FONT_SIZE);
        generalize_tv_proxy_money.setText("￥"+TextFormterUtil.formatMoney(String.valueOf(MoneyConveterUtil.conveterToYuan(generalizeIndexData.getAgentProfit()))));
        TextFormterUtil.setNumberTextStyle(generalize_tv_proxy_money,generalize_tv_proxy_money.getText().toString(), FONT_SIZE);

        // Replaces the adapter's items with the response's sub users.
        generalizeListAdapter.setItems(generalizeIndexData.getSubUsers(),true);
        // All three presenter outcomes (this, showMessage and tokenInvalid) call finishRefresh, so
        // a pull ends whatever the result.
        generalize_ptr.finishRefresh(true);

    }

    @Override
    public void showMessage(String message) {
        // The overview request reports its failures here, and they end the refresh too.
        super.showMessage(message);
        generalize_ptr.finishRefresh(true);
    }

    /**
     * Unlike showMessage, this does not call super and shows nothing; it only stops the refresh.
     */
    @Override
    public void tokenInvalid() {
        generalize_ptr.finishRefresh(true);
    }

    /**
     * Text size for the three styled amount views, applied both to the placeholders and to loaded
     * values.
     */
    private static final int FONT_SIZE=18;
}
