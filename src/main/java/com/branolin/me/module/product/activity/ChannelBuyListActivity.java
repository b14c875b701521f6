/*
 * Lists payment channels for one payment method at a time: either the channels on offer, or the
 * user's own channels when the isMyChannel extra is true. Setup first queries the payment methods.
 * Their result is filtered and shown in a paged selector, and the first method's pay type becomes
 * current, which starts a pull-to-refresh. Every refresh asks the list request for channels with
 * the current pay type and puts the result into the adapter; a refresh can come from that first
 * load, a tap on a payment method or a refresh broadcast. The broadcast receiver is registered in
 * initData and unregistered in onDestroy.
 */
package com.branolin.me.module.product.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.ChannelBuyAdapter;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.ChannelBuyInfo;
import com.branolin.me.model.entity.PaymentMethodInfo;
import com.branolin.me.module.common.callback.PaymentListCallback;
import com.branolin.me.module.common.presenter.PaymentMethodQuery;
import com.branolin.me.module.product.callback.ChannelBuyCallback;
import com.branolin.me.module.product.request.ChannelBuyListRequest;
import com.branolin.me.widget.pagerview.PaymentMethodPagerView;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ChannelBuyListActivity extends BaseActivity implements View.OnClickListener, PaymentListCallback, ChannelBuyCallback {
    private PaymentMethodPagerView pager_view_payment_method;
    private PtrListViewLayout ptr_channel_list;

    private ChannelBuyAdapter channelListAdatper;
    private ChannelRefreshReceiver refreshDataReceiver;

    private PaymentMethodQuery paymentMethodListPresenter;
    private ChannelBuyListRequest channelBuyPresenter;

    /**
     * Read once from the intent in initData. True shows the user's own channels, hides the
     * right-hand button and uses the own-channel request action.
     */
    private boolean isMyChannel;// 是否是浏览我的通道
    /**
     * Pay type sent with every list request. It is 0 until the payment methods arrive, then it
     * takes the first remaining method's type, and later the type of each tapped method.
     */
    private int currentPayTradeWay;// 当前接口支付方式

    /**
     * The flag travels as the "isMyChannel" extra; if the extra is missing, initData reads it as
     * false.
     */
    public static void start(Context context, boolean isMyChannel) {
        Intent intent = new Intent(context, ChannelBuyListActivity.class);
        intent.putExtra("isMyChannel", isMyChannel);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_channel_list);
    }

    @Override
    protected void findViewsId() {
        pager_view_payment_method = findViewById(R.id.pager_view_payment_method);
        ptr_channel_list = findViewById(R.id.ptr_channel_list);
    }

    @Override
    protected void initData() {
        isMyChannel = getIntent().getBooleanExtra("isMyChannel", false);

        navigationbar.setTitle(isMyChannel ? "我的通道" : "降低费率");
        navigationbar.setRightText(isMyChannel ? "" : "我的通道");
        navigationbar.getRightTextView().setVisibility(isMyChannel ? View.GONE : View.VISIBLE);

        paymentMethodListPresenter = new PaymentMethodQuery(this, this, this);
        channelBuyPresenter = new ChannelBuyListRequest(this, this, this);

        pager_view_payment_method.setColumn(4);
        pager_view_payment_method.setPageSize(4);

        // The adapter takes the mode flag when it is built, so it must be created after
        // isMyChannel has been read.
        channelListAdatper = new ChannelBuyAdapter(isMyChannel);
        ptr_channel_list.setAdapter(channelListAdatper);


        // 查询当前支持的支付方式查询
        paymentMethodListPresenter.queryPaymentMethods();

        // Registered last, after the views and presenters exist. A broadcast that arrives before
        // the payment methods load refreshes with pay type 0.
        registReceiver();
    }

    @Override
    protected void bindListener() {
        navigationbar.setRightTextViewClickListener(this);

        pager_view_payment_method.setOnItemClickListener(new ItemCallback<PaymentMethodInfo>() {
            @Override
            public void bind(PaymentMethodInfo item, int position) {
                // The pay type must be stored before autoRefresh, because the refresh listener
                // reads currentPayTradeWay when it builds the request.
                currentPayTradeWay = item.getPayType();

                // 下拉刷新
                ptr_channel_list.autoRefresh();
            }
        });

        channelListAdatper.setOnItemClickListener(new ChannelBuyAdapter.ChannelClickListener() {
            @Override
            public void onChannelClick(ChannelBuyInfo item, int position) {
                ProductDetailActivity.start(context
                        , 0
                        , item.getChannelName()
                        , item.getChannelId()
                        , item.getChannelCode()
                        , item.getPayTradeWay());
            }
        });

        ptr_channel_list.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // The mode picks the request action and the third argument: own channels send
                // "channel.have.search" with null, and the on-offer list sends "product.rate.list"
                // with 0.
                channelBuyPresenter.loadChannelBuyList(isMyChannel ? "channel.have.search" : "product.rate.list"
                        , App.getInstance().getLoginInfoOrRedirect().getId()
                        , isMyChannel ? null : 0
                        , currentPayTradeWay);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.navigation_bar_tv_right:
                // 我的通道
                ChannelBuyListActivity.start(context, true);
                break;
            default:
                break;
        }
    }

    /**
     * Removes every method with status 0 from the list it receives, then shows the remainder. If
     * any remain, the first becomes the current pay type and a refresh loads its channels. If none
     * remain, no channel request is made and currentPayTradeWay keeps its value.
     */
    @Override
    public void resultPaymentList(List<PaymentMethodInfo> paymentMethodInfos) {
        // 过滤状态为0的支付方式
        Iterator<PaymentMethodInfo> iterator = paymentMethodInfos.iterator();
        while (iterator.hasNext()) {
            PaymentMethodInfo next = iterator.next();
            if (next.getStatus() == 0)
                iterator.remove();
        }
        pager_view_payment_method.setDatas(paymentMethodInfos);
        if (paymentMethodInfos != null && paymentMethodInfos.size() > 0) {
            currentPayTradeWay = paymentMethodInfos.get(0).getPayType();
            // 首次加载数据
            ptr_channel_list.autoRefresh();
        }
    }

    @Override
    public void resultChannelBuyList(List<ChannelBuyInfo> channelBuyInfoList, int inviteCount) {

        // Only in on-offer mode, an empty or null result is turned into a list holding one blank
        // ChannelBuyInfo, and the invite row is shown with inviteCount. For example, an empty list
        // with inviteCount 3 becomes one placeholder with the invite row showing 3. Own-channel
        // mode shows an empty result as it is.
        if (!isMyChannel && (channelBuyInfoList == null || channelBuyInfoList.size() == 0)) {
            channelListAdatper.setInviteCount(inviteCount);
            channelListAdatper.setInviteVisible(true);
            if (channelBuyInfoList == null) {
                // A fixed-size list is enough here, because the list is only handed to the
                // adapter.
                channelBuyInfoList = Arrays.asList(new ChannelBuyInfo());
            } else {
                channelBuyInfoList.add(new ChannelBuyInfo());
            }
        } else {
            channelListAdatper.setInviteVisible(false);
        }
        channelListAdatper.setItems(channelBuyInfoList, true);
        // The flag passed is true only in own-channel mode with no items, because on-offer mode
        // always has at least the placeholder at this point.
        ptr_channel_list.finishRefresh(channelBuyInfoList == null || channelBuyInfoList.size() == 0);
    }


    /**
     * Every matching broadcast runs the same autoRefresh path, so the list reloads with whatever
     * pay type is current.
     */
    class ChannelRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 下拉刷新
            ptr_channel_list.autoRefresh();
        }
    }

    private void registReceiver() {
        refreshDataReceiver = new ChannelRefreshReceiver();
        registerReceiver(refreshDataReceiver, new IntentFilter(AppConfig.receiverChannelBuyListRefreshAction()));
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in initData; both happen once per instance.
        unregisterReceiver(refreshDataReceiver);
        refreshDataReceiver = null;
        super.onDestroy();
    }
}
