/*
 * Lets the user pick a bank and one of its payment channels for a given amount, then starts
 * payment through that channel. initData reads the amount and pay-way extras and, when a pay way
 * is present, getChannelByID loads the banks; the banks fill a grid inside the list header, and
 * the selected bank's channels fill the list below through the shared channelsall list. A first
 * tap on a channel selects it and checks authorization, time window and amount limits; a second
 * tap on the selected, valid channel dispatches on its scene codes to a presenter order or a web
 * page. The presenter reports back through onChannelCreateOrderSuccess, and onActivityResult turns
 * a reported payment success into the bill detail screen.
 */
package com.branolin.anew.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.adapter.BankChannelAdapter;
import com.branolin.anew.adapter.ChannelAdapter;
import com.branolin.anew.bean.BankChannel;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.net.RetrofitManager;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.WebUrl;
import com.branolin.me.model.entity.FastUnionPayPlaceOrderInfo;
import com.branolin.me.module.bill.BillDetailActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.authguard.AuthGuard;
import com.branolin.me.module.gathering.UnionPayActivity;
import com.branolin.me.module.gathering.callback.ChannelOrderCallback;
import com.branolin.me.module.gathering.presenter.ChannelOrderPresenter;
import com.branolin.me.module.product.request.CollectMoneyRequest;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.util.SPUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.common.JsonUtils;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own ChannelOrderCallback: the presenter built in initData gets this activity as
 * callback and reports created orders to onChannelCreateOrderSuccess.
 */
public class MyChannel extends BaseActivityNew implements ChannelOrderCallback {
    private CollectMoneyRequest channelListByPaymentMethodPresenter;
    private BankChannelAdapter adapter;
    @BindView(R.id.listview)
    ListView listview;
    private MyGridView gridview;
    private View headview;
    private String payway;
    /**
     * Kept as a string for display and for conveterToFen; doubleMoney holds the parsed value for
     * the amount-limit checks and stays 0.0 when the extra is empty.
     */
    private String money;
    private double doubleMoney;
    private int type = 40;

    @BindView(R.id.moneyNum)
    TextView moneyNum;

    @BindView(R.id.tv_select)
    TextView tvSelect;
    private List<BankChannel.DataBean.ChannelsBean> channelsclick;
    /**
     * Index in data of the checked bank; starts at 0 because getChannelByID checks the first bank.
     */
    private int lastclick = 0;
    //所有的渠道
    List<BankChannel.DataBean.ChannelsBean> channelsall = new ArrayList<>();
    /**
     * Channel from the last list tap; the order builders and onChannelCreateOrderSuccess read its
     * trade rule number.
     */
    private BankChannel.DataBean.ChannelsBean channelsBeanClick;
    private List<BankChannel.DataBean> data;
    /**
     * Currently selected bank; its card id and account number go into every order and follow-up
     * screen.
     */
    private BankChannel.DataBean dataBean;
    /**
     * Set only on the scene 04 path and read by onActivityResult to open the bill.
     */
    private String orderId;
    private TextView error;
    /**
     * Two adapters over the same channelsall list: one for real channel rows and one for the
     * placeholder row shown when a bank has no channels.
     */
    ChannelAdapter channelsAdapter;
    ChannelAdapter channelsAdapterNodata;

    private ChannelOrderPresenter channelCreateOrderPresenter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.mychannel);
        ButterKnife.bind(this);
    }

    /**
     * False until setAdapter sees a non-empty channel list; gates list taps so the placeholder row
     * cannot be chosen.
     */
    private boolean isClickAble = false;

    @Override
    protected void initData() {
        setTitleString("快捷支付");
        // Inflated without a parent and added to the list as its header only after a successful
        // load, which is why list positions are shifted by one.
        headview = View.inflate(this, R.layout.bankhead, null);

        channelCreateOrderPresenter = new ChannelOrderPresenter(this, this, this);
        gridview = (MyGridView) headview.findViewById(R.id.gridview);
        error = (TextView) headview.findViewById(R.id.error);
        money = getIntent().getStringExtra("money");
        payway = getIntent().getStringExtra("payway");
        if (!TextUtils.isEmpty(money)) {
            // A non-numeric amount makes parseDouble throw here.
            doubleMoney = Double.parseDouble(money);
        }
        // Without a pay way nothing is loaded and the amount is not shown, leaving an empty
        // screen.
        if (!TextUtils.isEmpty(payway)) {
            moneyNum.setText(money);
            getChannelByID();
        }
    }

    @Override
    protected void bindListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the bank that is already checked does nothing; otherwise the check moves
                // from the bank at lastclick to the tapped one.
                if (!data.get(position).isIschecked()) {
                    data.get(position).setIschecked(true);
                    data.get(lastclick).setIschecked(false);
                    adapter.notifyDataSetChanged();
                    dataBean = data.get(position);
                    channelsclick = dataBean.getChannels();
                    // Refilled in place rather than replaced, because both adapters hold this same
                    // list instance.
                    channelsall.clear();
                    channelsall.addAll(channelsclick);
                    tvSelect.setText(data.get(position).getBankName());
                    // Resets every check so the new bank's channels all start unselected.
                    for (int i = 0; i < channelsall.size(); i++) {
                        channelsall.get(i).setIschecked(false);
                    }
                    // True forces a fresh adapter; if the new bank has no channels, setAdapter
                    // appends a placeholder entry to channelsall.
                    setAdapter(channelsall, true);
                    lastclick = position;
                    if (error.getVisibility() == View.VISIBLE) {
                        error.setVisibility(View.GONE);
                    }
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header; while only the placeholder row is shown, isClickAble
                // is false and taps are ignored.
                if (isClickAble && position > 0) {
                    // position - 1: the list has a header view
                    channelsBeanClick = channelsall.get(position - 1);
                    // Unchecked, or checked but flagged as out of range, means this tap selects
                    // and re-validates; a checked channel in range falls to the else branch and
                    // starts payment, so payment needs two taps on the same channel.
                    if (!channelsBeanClick.isIschecked() || channelsBeanClick.getSetIsGone()) {
                        for (int i = 0; i < channelsall.size(); i++) {
                            if (i == position - 1) {
                                BankChannel.DataBean.ChannelsBean channelsBeancheck = channelsall.get(i);
                                // Only the first authorization failure is shown because of the
                                // break; the return skips the refresh below and leaves the clicked
                                // channel unchecked, so the next tap checks it again.
                                if (channelsBeancheck.getAuthFail() != null && channelsBeancheck.getAuthFail().size() > 0) {
                                    for (BankChannel.DataBean.ChannelsBean.AuthFailBean authFailBeanl : channelsBeancheck.getAuthFail()) {
                                        showAuthTipDialog(authFailBeanl.getState(), authFailBeanl.getScane());
                                        break;
                                    }
                                    return;
                                }

                                channelsBeancheck.setIschecked(true);

                                tvSelect.setText(dataBean.getBankName() + " " + channelsBeancheck.getChannelName());

                                long time = System.currentTimeMillis();
                                Date date = new Date();
                                date.setTime(time);
                                // Compares the current time with the channel's start and end times
                                // through AppUtils.isInTimeRange.
                                boolean inTimeRange = AppUtils.isInTimeRange(date, channelsBeancheck.getStartTime(), channelsBeancheck.getEndTime());

                                // Example: money "500" gives 500.0; a channel with limits 10 to
                                // 20000 passes, while one with a maximum of 300 is flagged and the
                                // error text blinks. The channel stays checked either way, but the
                                // flag sends the next tap back through this branch instead of
                                // paying.
                                if (!inTimeRange
                                        || (doubleMoney < channelsBeancheck.getTradeMinAmt())
                                        || (doubleMoney > channelsBeancheck.getTradeMaxAmt())) {
                                    channelsBeancheck.setSetIsGone(true);
                                    // A zero delay starts the blink sequence in handler on the
                                    // next loop pass.
                                    handler.sendEmptyMessageDelayed(1, 0);
                                } else {
                                    channelsBeancheck.setSetIsGone(false);
                                    error.setVisibility(View.GONE);

                                }
                            } else {
                                // Every other channel is unchecked, so at most one channel is
                                // checked after a successful tap.
                                channelsall.get(i).setIschecked(false);
                            }
                        }
                        // False reuses the current adapter and only notifies it.
                        setAdapter(channelsall, false);
                    } else {
                        // These are substring checks on one string tested in a fixed order, and
                        // the first match wins; a scenes value containing both "03" and "04"
                        // therefore goes to unionPayAPI.
                        String scenes = channelsBeanClick.getScenes();
                        if (scenes.contains("01") || scenes.contains("02")) {
                            scanActiveOrPassive();
                            return;
                        }
                        if (scenes.contains("03")) {
                            unionPayAPI();
                            return;
                        }
                        if (scenes.contains("04")) {
                            unionPaySDK();
                            return;
                        }
                        if (scenes.contains("07")) {
                            WapPay();
                            return;
                        }
                        // No known scene code: only a "not supported" toast is shown and the
                        // selection is kept.
                        ToastUtils.showShortToast("该支付方式暂不支持");
                    }
                }
            }
        });
    }

    /***************************************认证处理**************************************************/
    private void showAuthTipDialog(int state, String scane) {
        // scane picks both the auth kind passed to AuthGuard and the message; state is only
        // compared with STATE_NOT_SUBMITED, so any other value is treated as under review. An
        // unknown scane gives kind 0 and an empty message.
        String description = "";
        String content = "";
        int auth;
        switch (scane) {
            case "authReal":
                auth = 1;
                content = (STATE_NOT_SUBMITED == state) ? "未提交实名认证" : "实名认证正在审核中";
                break;
            case "authShop":
                auth = 3;
                content = (STATE_NOT_SUBMITED == state) ? "未提交店铺资料" : "店铺认证正在审核中!";
                break;
            case "authMerc":
                auth = 2;
                content = (STATE_NOT_SUBMITED == state) ? "未提交商家资料" : "商家认证正在审核中";
                break;
            case "bndCard":
                auth = 4;
                content = (STATE_NOT_SUBMITED == state) ? "未提交结算卡资料" : "结算卡认证正在审核中!";
                break;
            case "bndQuick":
                auth = 5;
                content = (STATE_NOT_SUBMITED == state) ? "未提交信用卡资料" : "信用卡认证正在审核中!";
                break;
            default:
                auth = 0;
        }
        // Not submitted gets a "go submit" button; under review gets "view details"; both start
        // the same auth flow.
        description = (STATE_NOT_SUBMITED == state) ? "去提交" : "查看详情";
        // Copied into a final local so the anonymous listener can capture it.
        final int authKind = auth;

        new PromptDialog.PromptDialogBuilder(this)
                .setTitleRes(R.string.dialog_title)
                .setContent(content)
                .setLeftButtonRes(R.string.dialog_cancel_label, null
                )
                .setRightButton(description,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AuthGuard.startAuthFlow(MyChannel.this, authKind);
                            }
                        })
                .create().show();
    }

    /**
     * State value meaning the user has not yet submitted the material for that check.
     */
    private static final int STATE_NOT_SUBMITED = -1;

    ///--------------------------前台业务逻辑调用-----------------------

    public void showIsGone() {

    }


    /**
     * The trade rule number is built as tradeRuleNo + "_" + payway + "03"; for example "T9" with
     * pay way "2" gives "T9_203". scenesList carries "03" back to onChannelCreateOrderSuccess to
     * choose its branch.
     */
    private void unionPayAPI() {
        final List<String> scenesList = new ArrayList<>();
        scenesList.add("03");
        channelCreateOrderPresenter.createChannelOrder(App.getInstance().getLoginInfoOrRedirect().getId(), channelsBeanClick.getTradeRuleNo().concat("_" + payway).concat("03"), MoneyConveterUtil.conveterToFen(money), String.valueOf(dataBean.getCardId()), scenesList);
    }

    /**
     * Same order as unionPayAPI with suffix and scene "04", which onChannelCreateOrderSuccess
     * answers by starting UPPayAssistEx.
     */
    private void unionPaySDK() {
        final List<String> scenesList = new ArrayList<>();
        scenesList.add("04");
        channelCreateOrderPresenter.createChannelOrder(App.getInstance().getLoginInfoOrRedirect().getId(), channelsBeanClick.getTradeRuleNo().concat("_" + payway).concat("04"), MoneyConveterUtil.conveterToFen(money), String.valueOf(dataBean.getCardId()), scenesList);
    }

    private void scanActiveOrPassive() {
    }

    /**
     * No presenter call on this path: the order parameters, with suffix "07", go into a query
     * string and WebActivity opens the page, so nothing comes back through
     * onChannelCreateOrderSuccess.
     */
    private void WapPay() {
        String url = ApiUrl.baseUrl().concat(WebUrl.wapPay()).concat("?method=channel.order.create").concat("&version=1.0.2").concat("&userId=").concat(App.getInstance().getLoginInfoOrRedirect().getId() + "").concat("&tradeRuleNo=").concat(channelsBeanClick.getTradeRuleNo().concat("_" + payway).concat("07")).concat("&tradeAmt=").concat(MoneyConveterUtil.conveterToFen(money) + "").concat("&cardNo=").concat(dataBean.getCardId() + "");
        WebActivity.start(context, url, false, false, null);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only status code 0 is handled; any other code leaves data null, the grid empty and the list
     * without its header.
     */
    private void getChannelByID() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", App.getInstance().getLoginInfoOrRedirect().getId() + "");
        RetrofitManager.getInstance().request(map, 0, new StatusCallback() {
            @Override
            public void onStatus(int code, String json) {
                if (code == 0) {
                    BankChannel bankChannel = JsonUtils.parseObject(json, BankChannel.class);
                    //适配器
                    data = bankChannel.getData();
                    // Exactly the first bank is checked, which matches lastclick starting at 0.
                    for (int i = 0; i < data.size(); i++) {
                        if (i == 0) {
                            data.get(i).setIschecked(true);
                        } else {
                            data.get(i).setIschecked(false);
                        }
                    }
                    adapter = new BankChannelAdapter(MyChannel.this, data);
                    gridview.setAdapter(adapter);
                    // The header is added here, before setAdapter below gives the list its first
                    // adapter.
                    listview.addHeaderView(headview);
                    // With no banks, nothing is selected and the list gets no adapter.
                    if (data.size() != 0) {
                        dataBean = data.get(0);
                        tvSelect.setText(dataBean.getBankName());
                        List<BankChannel.DataBean.ChannelsBean> channels = dataBean.getChannels();
                        if(channels.size()>0){
                        }
                        // Appended rather than replaced; this runs once, from initData, when
                        // channelsall is still empty.
                        channelsall.addAll(channels);
                        setAdapter(channelsall, false);
                    }
                }
            }
        });
    }

    /**
     * 设置适配器
     */
    private void setAdapter(List<BankChannel.DataBean.ChannelsBean> channelsall, boolean setotify) {

        // Non-empty: enable taps and reuse the adapter unless setotify forces a new one. Empty:
        // disable taps and show the no-data layout.
        if (channelsall.size() > 0) {
            isClickAble = true;
            if (channelsAdapter == null || setotify) {
                channelsAdapter = new ChannelAdapter(this, R.layout.channel_item, channelsall);
                listview.setAdapter(channelsAdapter);
            }
            channelsAdapter.notifyDataSetChanged();
        } else {
            isClickAble = false;
            //适配一个空布局解决不是可点击
            if (channelsAdapterNodata == null || setotify) {
                // The placeholder goes into the list passed in, which is the field channelsall in
                // every call here, so channelsall holds one blank entry until the next bank tap
                // clears it. With setotify false and a no-data adapter already present, no second
                // placeholder is added.
                channelsall.add(new BankChannel.DataBean.ChannelsBean());
                channelsAdapterNodata = new ChannelAdapter(this, R.layout.channel_item_noda, channelsall);
                listview.setAdapter(channelsAdapterNodata);
            }
            channelsAdapterNodata.notifyDataSetChanged();
        }
    }

    /**
     * Blink sequence for the error text: message 1 shows it, message 2 hides it 300 ms later, and
     * message 3 shows it again 300 ms after that, where it stays. Returning false lets the
     * Handler's own handleMessage run too, which does nothing for a plain Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    error.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(2, 300);
                    break;
                case 2:
                    error.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(3, 300);
                    break;
                case 3:
                    error.setVisibility(View.VISIBLE);
                    break;
            }
            return false;
        }
    });

    @Override
    public void onChannelCreateOrderSuccess(List<String> scenesList, Object list) {
        // The presenter hands back an untyped result, converted here into the order info every
        // branch reads.
        FastUnionPayPlaceOrderInfo orderInfo = JsonUtils.toObject(list, FastUnionPayPlaceOrderInfo.class);
        // List.contains matches whole elements, and scenesList holds the scene code the order was
        // created for; 04 is checked before 03.
        if (scenesList.contains("04")) {
            // Stored before the payment control starts so onActivityResult can open this order's
            // bill.
            this.orderId = orderInfo.getOrderId();
            UPPayAssistEx.startPay(this, null, null, orderInfo.getTransNo(), "00");
        } else if (scenesList.contains("03")) {
            // An empty card id means the plain SMS-code screen; otherwise the bind-card screen
            // gets the returned card id and order number.
            if (TextUtils.isEmpty(orderInfo.getCardId())) {
                String tradeRuleNo = channelsBeanClick.getTradeRuleNo();
                // Records the current time in milliseconds under the trade rule number; the
                // bind-card branch records the same value.
                SPUtil.put(false, tradeRuleNo, new Long(Calendar.getInstance().getTimeInMillis()));
                UnionPayActivity.start(context, dataBean.getAcctNo(), tradeRuleNo, orderInfo, money);
                ToastUtils.showShortToast("成功发送短信验证码到银行预留手机");
            } else {
                //绑卡支付
                String tradeRuleNo = channelsBeanClick.getTradeRuleNo();
                SPUtil.put(false, tradeRuleNo, new Long(Calendar.getInstance().getTimeInMillis()));
                PayBindCodeActivity.start(context, dataBean.getAcctNo(), tradeRuleNo, orderInfo, money, orderInfo.getCardId(), dataBean.getAcctNo(), orderInfo.getOrderNo());
                ToastUtils.showShortToast("成功发送绑卡短信验证码到银行预留手机");
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result returns before super.onActivityResult is reached.
        if (data == null) {
            return;
        }
        // Neither requestCode nor resultCode is checked, so any result carrying pay_result is
        // handled; only "success" acts, opening the bill for the orderId saved on the 04 path,
        // while "fail" and "cancel" do nothing.
        String result = data.getExtras().getString("pay_result");
        if ("success".equalsIgnoreCase(result)) {
            BillDetailActivity.start(context, orderId);
        } else if ("fail".equalsIgnoreCase(result)) {
        } else if ("cancel".equalsIgnoreCase(result)) {
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
