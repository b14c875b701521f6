/*
 * Shows table-code bills, with three totals at the top and a paged, pull-to-refresh list below.
 * getMoney fetches the all, today and yesterday totals once from initData. getData fetches pages
 * of ten by page number. A refresh resets to page 1 and bumps a generation counter, so replies to
 * requests sent before the refresh are dropped. bindListener wires refresh and load-more to
 * getData, opens the detail screen on item click, and ends with autoRefresh.
 */
package com.branolin.anew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.adapter.TableBillAdapter;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.TableBillBean;
import com.branolin.anew.net.RetrofitManager;
import com.branolin.me.R;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.BillRecordInfo;
import com.branolin.me.module.bill.BillDetailActivity;
import com.branolin.me.module.bill.callback.BillRecordCallback;
import com.branolin.me.module.bill.presenter.BillRecordPresenter;
import com.branolin.me.widget.BillFilterWindow;
import com.branolin.me.widget.refresh.PtrSectionListViewLayout;
import com.branolin.me.widget.refresh.listener.LoadingListener;
import com.branolin.net.common.JsonUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TableBillActivity extends BaseActivity implements View.OnClickListener, BillRecordCallback {
    private String startDate;
    private String endDate;
    private String payWayTag;
    private String arriveWayTag;
    private String sceneTag;
    private String paymentStatusTag;

    private BillFilterWindow billFilterWindow;
    private TableBillAdapter billRecordPinnedListAdapter;

    private PtrSectionListViewLayout refresh_list_pinned_ptr;
    /**
     * Next page to request, starting at 1; raised only after a non-empty page.
     */
    private int pageNo = 1;
    /**
     * Bumped on every refresh. Each request captures it, and a reply whose captured value differs
     * from the current one is ignored.
     */
    private int refreshGeneration;

    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.today_money)
    TextView todayMoney;
    @BindView(R.id.lastmoney)
    TextView lastmoney;
    private BillRecordPresenter billRecordPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, TableBillActivity.class);
        context.startActivity(intent);
    }



    @Override
    protected void initContentView() {
        setContentView(R.layout.master_pinned_refresh);
        ButterKnife.bind(this);
    }



    @Override
    protected void findViewsId() {
        refresh_list_pinned_ptr = (PtrSectionListViewLayout) findViewById(R.id.refresh_list_pinned_ptr);

    }

    @Override
    protected void initData() {
        navigationbar.setTitle("桌牌码账单");
        billRecordPresenter = new BillRecordPresenter(this, this, this);
        billRecordPinnedListAdapter = new TableBillAdapter();
        refresh_list_pinned_ptr.setAdapter(billRecordPinnedListAdapter);
        getMoney();
    }

    /**
     * Sends the logged-in user's id with request code 3. On status 0 it reads data.all, data.today
     * and data.yesterday as strings into the three views. A JSON error is printed and the views
     * keep their previous text; other status codes change nothing.
     */
    private void getMoney() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", "" + App.getInstance().getLoginInfoOrRedirect().getId());
        RetrofitManager.getInstance().request(paramsMap, 3, new StatusCallback() {
            @Override
            public void onStatus(int stateCode, final String data) {
                if (stateCode == 0) {

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject data1 = jsonObject.getJSONObject("data");
                        String all = data1.getString("all");
                        String today = data1.getString("today");
                        String yesterday = data1.getString("yesterday");


                        money.setText(all);
                        todayMoney.setText(today);
                        lastmoney.setText(yesterday);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        });
    }

    /**
     * Sends userId, pageNo and a fixed pageSize of 10 with request code 4. A refresh sends page 1;
     * if rows come back, pageNo becomes 2 and the next load sends 2. If a refresh happens while
     * page 3 is in flight, refreshGeneration moves on and the page 3 reply returns early, so it
     * neither appends stale rows nor advances pageNo.
     */
    private void getData(boolean refresh) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", "" + App.getInstance().getLoginInfoOrRedirect().getId());

        if (refresh) {
            pageNo = 1;
            refreshGeneration++;
        }
        final int generation = refreshGeneration;
        // Captured because pageNo can change before this reply arrives.
        final int requestPage = pageNo;
        paramsMap.put("pageNo", "" + pageNo);
        paramsMap.put("pageSize", "10");
        RetrofitManager.getInstance().request(paramsMap, 4, new StatusCallback() {
            @Override
            public void onStatus(int stateCode, final String data) {
                if (stateCode == 0) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    TableBillBean tableBillBean = JsonUtils.parseObject(data, TableBillBean.class);
                    List<TableBillBean.DataBean> tableBillBeanData = tableBillBean.getData();

                    // pageNo == 1 marks a first page, which replaces the items instead of
                    // appending. The value is the page number captured when the request was
                    // sent.
                    billRecordPinnedListAdapter.setItems(tableBillBeanData, requestPage == 1);
                    // A null or empty page leaves pageNo unchanged, so the next load asks for the
                    // same page again.
                    if(tableBillBeanData!=null&&tableBillBeanData.size()>0){
                        pageNo++;
                    }
                    // Passes true when the page is null or empty. A non-zero status skips this
                    // call as well as the list update.
                    refresh_list_pinned_ptr.finishRefresh(tableBillBeanData == null||tableBillBeanData.size() == 0);
                }
            }

        });
    }

    @Override
    protected void bindListener() {


        navigationbar.setRightTextViewClickListener(this);
        refresh_list_pinned_ptr.setOnLoadingListener(new LoadingListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                getData(true);
            }

            @Override
            public void onLoad() {
                getData(false);
            }

        });
        // Opens the bill detail screen for the clicked row's id.
        billRecordPinnedListAdapter.setItemClickListener(new ItemCallback<TableBillBean.DataBean>() {
            @Override
            public void bind(TableBillBean.DataBean data, int position) {
                BillDetailActivity.start(context,data.getId());
            }
        });
        // Called last, after both listeners are set. initData never calls getData, so the first
        // list page is requested only through this refresh.
        refresh_list_pinned_ptr.autoRefresh();
    }

    @Override
    public void resultBillRecord(List<BillRecordInfo> data) {
    }

    @Override
    public void onClick(View v) {

        // The right navigation text is registered as a click target, but its case takes no action.
        switch (v.getId()) {
            case R.id.navigation_text_right: {
                break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
