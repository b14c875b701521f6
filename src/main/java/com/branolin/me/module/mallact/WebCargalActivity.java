/*
 * Shows a web page whose URL comes from the launch intent and turns taps on links containing
 * "nothingcar" into a payment flow. The link's query gives an order number and an amount, and
 * CargalPayDialog lets the user pick WeChat, Alipay or UnionPay, storing the choice in PayType.
 * Submit asks CargoOrderPresenter for order data, and CargalData then branches on the same
 * PayType. WeChat and Alipay requests return through WeChatSuccess and onGetPayInfoSuccess, which
 * start the payment SDKs, while UnionPay opens UnionsListActivity. PayType is shared activity
 * state, so each callback uses whatever value it holds when the callback arrives.
 */
package com.branolin.me.module.mallact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.mall.ChatPayData;
import com.branolin.me.model.pairmodel.Cargaldata;
import com.branolin.me.module.mallact.callback.CargalCallback;
import com.branolin.me.module.mallact.presenter.CargoOrderPresenter;
import com.branolin.me.module.product.callback.PayInfoCallback;
import com.branolin.me.module.product.callback.WeChatPayCallback;
import com.branolin.me.module.product.request.PayInfoRequest;
import com.branolin.me.module.product.request.WeChatPayRequest;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.net.common.JsonUtils;
import com.branolin.pay.PayCallback;
import com.branolin.pay.PayStrategy;
import com.branolin.pay.alipay.AlipayInfo;
import com.branolin.pay.alipay.AlipayPayer;
import com.branolin.pay.alipay.AlipayResult;
import com.branolin.pay.wechat.WechatPayInfo;
import com.branolin.pay.wechat.WechatPayer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebCargalActivity extends BaseActivity implements CargalCallback,PayInfoCallback,WeChatPayCallback {
    private WebView web;
    private CargoOrderPresenter cargalOrder;
    /**
     * The URL this page loads, taken from the "loadUrl" extra in initData.
     */
    private String Urls;
    private PayInfoRequest getPayInfoPresenter;
    private WeChatPayRequest chatPayPresenter;
    /*支付方式：1 微信，2 支付宝，3 银联*/
    private int PayType = 1;
    private ProgressBar progressBar;

    @Override
    protected void initContentView() {
        setContentView(R.layout.webmentact);
    }
    /**
     * The extra key must match the one initData reads back.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebCargalActivity.class);
        intent.putExtra("loadUrl", url);
        context.startActivity(intent);
    }

    @Override
    protected void findViewsId() {
        web = findViewById(R.id.web_ment);
        progressBar = findViewById(R.id.progressBar1);
    }

    @Override
    protected void initData() {
        Urls = getIntent().getStringExtra("loadUrl");
        Log.i("gigig", Urls);
        web.loadUrl(Urls);
        // The activity implements CargalCallback, PayInfoCallback and WeChatPayCallback, which is
        // how results reach CargalData, onGetPayInfoSuccess and WeChatSuccess.
        cargalOrder = new CargoOrderPresenter(this, this, this);
        getPayInfoPresenter = new PayInfoRequest(this,this,this);
        chatPayPresenter = new WeChatPayRequest(this,this,this);
        web.setWebChromeClient(weblient);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains("nothingcar")) {
                    if (url.length() > 0) {
                        // split takes a regex, so '?' is wrapped in a character class to be
                        // matched literally.
                        String[] temp2 = url.split("[?]");
                        if (temp2.length < 2) {
                            return true;
                        }
                        String setp2 = temp2[1];
                        if (setp2.length() > 0) {
                            String[] temp = setp2.split("&");
                            if (temp.length < 2) {
                                return true;
                            }
                            // A limit of -1 keeps trailing empty strings, so "orderNo=" yields two
                            // parts and passes with an empty value.
                            String[] orderNo = temp[0].split("=", -1);
                            if (orderNo.length < 2) {
                                return true;
                            }
                            String orders = orderNo[1];


                            String[] total = temp[1].split("=", -1);
                            if (total.length < 2) {
                                return true;
                            }

                            String totalAmt = total[1];
                            // The dialog constructor casts this context to Activity, so it must be
                            // an Activity.
                            new CargalPayDialog(context, orders, totalAmt).show();
                        }

                    }
                    return true;
                } else {

                    return false;
                }


            }
        });
        web.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void bindListener() {

    }
  /*选择支付方式的底部弹框*/
    public class CargalPayDialog extends Dialog implements
            View.OnClickListener {
        private Context activity;
        private String orderNo;
        private String payAmount;

        public CargalPayDialog(@NonNull Context context, String orders,
                               String totalAmt) {
            super(context, R.style.dialog_style);
            // Any Context that is not an Activity fails here with ClassCastException.
            this.activity = (Activity) context;
            orderNo = orders;
            payAmount = totalAmt;
            initView();
        }

        private void initView() {
            final View layout = LayoutInflater.from(getContext()).inflate(
                    R.layout.dialog_pay_bottom, null);
            Window dialogWindow;
            dialogWindow = getWindow();
            // 在底部显示
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialog_enter_exit_animation);
            // Left and right decor padding is zeroed so the MATCH_PARENT width below reaches both
            // screen edges. Top and bottom padding are kept.
            dialogWindow.getDecorView().setPadding(0,
                    dialogWindow.getDecorView().getPaddingTop(),
                    0,
                    dialogWindow.getDecorView().getPaddingBottom());
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 设置弹出框大小
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            setContentView(layout);
            ((ImageView) findViewById(R.id.point)).setOnClickListener(this);
            ((Button) findViewById(R.id.submit)).setOnClickListener(this);
            RadioGroup group = (RadioGroup) findViewById(R.id.zx_group);
            // This listener is registered before the setChecked calls below, so preselecting a
            // button runs it and writes the same value back to PayType.
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.pay_btn_wx:
                            PayType = 1;
                            break;
                        case R.id.pay_btn_al:
                            PayType = 2;
                            break;
                        case R.id.pay_btn_bank:
                            PayType = 3;
                            break;
                    }
                }
            });
            RadioButton wx = (RadioButton) findViewById(R.id.pay_btn_wx);
            RadioButton zfb = (RadioButton) findViewById(R.id.pay_btn_al);
            RadioButton unionpay = (RadioButton) findViewById(R.id.pay_btn_bank);
            // Restores the previous choice. A value outside 1–3 leaves no button checked.
            switch (PayType){
                case 1:
                    wx.setChecked(true);
                    break;
                case 2:
                    zfb.setChecked(true);
                    break;
                case 3:
                    unionpay.setChecked(true);
                    break;
            }
            // A touch that ends above pop_layout's top dismisses the dialog; getTop is relative to
            // pop_layout's parent. For example, if the panel starts 800 px down, a release at
            // y=300 closes the dialog and one at y=900 does not. All touches on the root are
            // consumed.
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int height = layout.findViewById(R.id.pop_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }

        @Override
        public void onClick(View v) {

            // The close icon only dismisses. Submit dismisses and then requests the order with the
            // secret key that matches PayType; for any other PayType, nothing is sent.
            switch (v.getId()) {
                case R.id.point:
                    dismiss();
                    break;
                case R.id.submit:
                    dismiss();
                    if (PayType == 1) {
                        cargalOrder.loadCargoOrder(orderNo, payAmount, AppConfig.wechatSecretKey());
                    } else if (PayType == 2) {
                        cargalOrder.loadCargoOrder(orderNo, payAmount, AppConfig.alipaySecretKey());
                    } else if (PayType == 3) {
                        cargalOrder.loadCargoOrder(orderNo, payAmount, AppConfig.unionquickSecretKey());
                    }
                    break;

            }
        }
    }
    /**
     * Mirrors the page title into the navigation bar. The progress bar stays visible and updated
     * until progress reaches 100, then it is hidden.
     */
    WebChromeClient weblient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            navigationbar.setTitle(title);
        }

        @Override public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    };

    /*收到订单数据后按所选支付方式付款*/
    @Override
    public void CargalData(Cargaldata cargaldata) {
        // Null data does nothing. The amount is a double and each channel formats it differently.
        // For 12.9, WeChat gets "12" (the cast to long truncates), Alipay gets the long 12, and
        // UnionPay gets "12.9".
        if (cargaldata != null) {
            String orderNos = cargaldata.getOrderNo();


            double totalAmt = cargaldata.getTotalAmt();
            String goodsDesc = cargaldata.getGoodsDesc();
            String goodsName = cargaldata.getGoodsName();


            switch (PayType){
                case 1:
                    // The user id comes from getLoginInfoOrRedirect, and the order's extra data
                    // and the WeChat key go along with it.
                    chatPayPresenter.requestWeChatPay(App.getInstance().getLoginInfoOrRedirect().getId(),orderNos,""+((long) totalAmt),goodsName,goodsDesc,cargaldata.getData(), AppConfig.wechatSecretKey());

                    break;
                case 2:
                    getPayInfoPresenter.requestPayInfo(App.getInstance().getLoginInfoOrRedirect().getId(),orderNos,(long) totalAmt,goodsName,goodsDesc,cargaldata.getData(), AppConfig.alipaySecretKey());

                    break;
                case 3:

                    UnionsListActivity.start(context, orderNos,""+ totalAmt);
                    break;
            }

        }

    }

    @Override
    public void onGetPayInfoSuccess(String s) {
        JSONObject payInfoJSON;
        try {
            payInfoJSON = JsonUtils.parseJsonObject(URLDecoder.decode(s, "UTF-8"));//将jsonstring转为json
            Log.d("URLDecoder", URLDecoder.decode(s, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        switch (payInfoJSON.getString("type")){
            case "pay_alipay_app":
                // The "data" field is passed to the Alipay client as its order string.
                AlipayInfo alipayInfo = new AlipayInfo(payInfoJSON.getString("data"));//param参数中的data参会传入去生成支付宝客户端需要的data参数
                Log.d("payInfoJSON", payInfoJSON.getString("data"));
                PayStrategy<AlipayInfo> alipayStrategy = new AlipayPayer(this);
                alipayStrategy.setInfo(alipayInfo);
                alipayStrategy.setCallback(new PayCallback<AlipayResult>() {
                    @Override
                    public void onResult(AlipayResult result) {
                        // "9000" is Alipay's success status; a failed payment leaves the page open.
                        if ("9000".equals(result.getResultStatus())) {
                            Toast.makeText(context,"违章处理充值成功",Toast.LENGTH_SHORT).show();
                            // A successful payment shows a toast and closes this page.
                            finish();
                        }

                    }
                });
                alipayStrategy.pay();
                break;
        }
    }

    @Override
    public void WeChatSuccess(ChatPayData data) {
        if (data != null) {
            WechatPayInfo wechatpayInfo = new WechatPayInfo(AppConfig.wxShareId(),data.getTimeStamp(),data.getNonceStr(),data.getPackageValue(),data.getPartnerId(),data.getPrepayId(),data.getSign());
            PayStrategy<WechatPayInfo> infoPayStrategy = new WechatPayer(context);
            infoPayStrategy.setInfo(wechatpayInfo);
            infoPayStrategy.pay();
        }

    }
}
