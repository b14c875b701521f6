/*
 * Hosts a web page and intercepts two kinds of link to start mobile top-ups. Links containing
 * "nothing" carry five query values for a phone-credit order sent through PhoneCharge.charge.
 * Links containing "noFlow" carry eight values that handle() passes to
 * FlowChargePresenter.chargeFlow. The returned order number arrives in EasData or AmtData, which
 * opens PayDialog, and its submit sends the order and PayType to PayTypePresenter.selectPayType.
 * selectType then branches on PayType to WeChat, to Alipay (whose order string comes back in
 * OrderPayData) or to UnionsListActivity. PayType is activity state that the dialog and the
 * callbacks share.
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
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.mall.ChatPayData;
import com.branolin.me.model.mall.SelectTypeData;
import com.branolin.me.module.mallact.callback.AmtCallback;
import com.branolin.me.module.mallact.callback.EasCallback;
import com.branolin.me.module.mallact.callback.OrderPayCallback;
import com.branolin.me.module.mallact.callback.SelectTypeCallback;
import com.branolin.me.module.mallact.presenter.FlowChargePresenter;
import com.branolin.me.module.mallact.presenter.PayOrder;
import com.branolin.me.module.mallact.presenter.PayTypePresenter;
import com.branolin.me.module.mallact.presenter.PhoneCharge;
import com.branolin.me.module.mallact.presenter.WeChatPayPresenter;
import com.branolin.me.module.product.callback.WeChatPayCallback;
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

public class WebMentActivity extends BaseActivity implements SelectTypeCallback, AmtCallback,EasCallback,OrderPayCallback,WeChatPayCallback {
    private PayTypePresenter typesPresenter;  /*选择完支付方式之后的*/
    private FlowChargePresenter amoutOrder;   /*流量充值*/
    private PhoneCharge easyOrder;          /*话费充值*/
    private String Urls;
    /**
     * Requests signed WeChat parameters; the result comes back in WeChatSuccess.
     */
    private WeChatPayPresenter wxPresenter;
    /**
     * Requests the Alipay order string; the result comes back in OrderPayData.
     */
    private PayOrder Payment;
    private WebView web;
    /**
     * URL-decoded fourth value of a phone-credit link. If decoding throws, the previous value
     * (initially null) is sent.
     */
    private String enarea;
    /**
     * URL-decoded fourth and fifth values of a data-plan link, set in handle(). If decoding
     * throws, they keep their previous values.
     */
    private String ard,amd;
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
    public static void start(Context context,String url){
        Intent intent = new Intent(context, WebMentActivity.class);
        intent.putExtra("loadUrl",url);
        context.startActivity(intent);
    }

    @Override
    protected void findViewsId() {
        web = (WebView) findViewById(R.id.web_ment);
        progressBar = findViewById(R.id.progressBar1);
    }

    @Override
    protected void initData() {
        // The activity implements every callback interface these presenters report through, so
        // their results return to the methods below.
        easyOrder = new PhoneCharge(this, this, this);
        amoutOrder = new FlowChargePresenter(this, this, this);
        typesPresenter = new PayTypePresenter(this, this, this);
        wxPresenter = new WeChatPayPresenter(this, this, this);
        Payment = new PayOrder(this, this, this);
        Urls = getIntent().getStringExtra("loadUrl");
        web.loadUrl(Urls);
        web.setWebChromeClient(weblient);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("TAG===",url);
                if (url.contains("nothing")) {
                    if (url.length() > 0) {

                        // split takes a regex, so '?' is wrapped in a character class to be
                        // matched literally.
                        String[] temp = url.split("[?]");
                        if (temp.length > 1) {
                            String setp = temp[1];
                            Log.d("setp=", setp);
                            if (setp.length() > 0) {
                                String[] tm = setp.split("&");
                                // A link with fewer than five pairs is swallowed without placing
                                // an order.
                                if (tm.length < 5) {
                                    return true;
                                }
                                // All five pairs are checked before any [1] is read below, so
                                // those reads stay in bounds. The limit of -1 lets "key=" pass
                                // with an empty value.
                                for (int i = 0; i < 5; i++) {
                                    if (tm[i].split("=", -1).length < 2) {
                                        return true;
                                    }
                                }
                                String[] isno = tm[0].split("=", -1);
                                String phoneNum = isno[1];


                                String[] aor = tm[1].split("=", -1);

                                String aorleta = aor[1];
                                String[] typ = tm[2].split("=", -1);

                                String phoneoff = typ[1];
                                String[] areaPair = tm[3].split("=", -1);

                                String phatype = areaPair[1];
                                String[] amountPair = tm[4].split("=", -1);

                                String amount = amountPair[1];
                                // Only the fourth value is URL-decoded; the others are sent as
                                // they appear in the link, so "+" or "%xx" in them stays
                                // unchanged.
                                try {
                                    enarea = URLDecoder.decode(phatype, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                  e.printStackTrace();
                                }
                                easyOrder.charge(phoneNum,aorleta,phoneoff,enarea,amount);

                            }
                        }
                    }


                    return true;
                }else if (url.contains("noFlow")){
                    if (url.length() > 0) {
                        handle(url);
                    }
                    return true;
                }

                return false;
            }
        });
        web.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void bindListener() {

    }
    /**
     * Mirrors the page title into the navigation bar. The progress bar stays visible until
     * progress reaches 100, then it is hidden.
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
    /**
     * Bottom payment sheet. It keeps the order number returned by a top-up request until the user
     * submits.
     */
    public class PayDialog extends Dialog implements
            View.OnClickListener {
        private Context activity;
        private String orderNo;

        public PayDialog(@NonNull Context context, String ordno) {
            super(context, R.style.dialog_style);
            // Any Context that is not an Activity fails here with ClassCastException.
            this.activity = (Activity) context;
            orderNo = ordno;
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
            // Left and right decor padding is zeroed so the MATCH_PARENT width reaches both screen
            // edges.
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
            // Registered before the setChecked calls below, so preselecting a button writes the
            // same value back to PayType.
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
            // A release above pop_layout's top, measured against its parent, dismisses the dialog.
            // For example, with the panel at 800 px, a release at y=300 closes it. Every touch on
            // the root is consumed.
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

            // The close icon only dismisses. Submit dismisses and, when there is an order number,
            // sends it with the numeric PayType. The server's answer arrives in selectType.
            switch (v.getId()) {
                case R.id.point:
                    dismiss();
                    break;
                case R.id.submit:
                    dismiss();
                    if (orderNo != null && orderNo.length() >0){
                        typesPresenter.selectPayType(orderNo,PayType);
                    }
                    break;

            }
        }
    }
    /*话费充值数据*/
    @Override
    public void EasData(String data) {
        // Empty or null data opens no dialog, so the flow stops silently.
        if (data != null && data.length() > 0){
            new PayDialog(context,data).show();
        }
    }

    @Override
    public void OrderPayData(String data) {
        JSONObject payInfoJSON;
        try {
            payInfoJSON = JsonUtils.parseJsonObject(URLDecoder.decode(data, "UTF-8"));//将jsonstring转为json
            Log.d("URLDecoder", URLDecoder.decode(data, "UTF-8"));
            AlipayInfo alipayInfo = new AlipayInfo(payInfoJSON.getString("data"));//param参数中的data参会传入去生成支付宝客户端需要的data参数
            Log.d("payInfoJSON", payInfoJSON.getString("data"));
            PayStrategy<AlipayInfo> alipayStrategy = new AlipayPayer(this);
            alipayStrategy.setInfo(alipayInfo);
            alipayStrategy.setCallback(new PayCallback<AlipayResult>() {
                @Override
                public void onResult(AlipayResult result) {
                    // "9000" is Alipay's success status
                    if ("9000".equals(result.getResultStatus())) {
                        Toast.makeText(context,"充值成功",Toast.LENGTH_SHORT).show();
                    }

                }
            });
            alipayStrategy.pay();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads eight positional pairs from the query. Example:
     * "noFlow?p=138&o=X&a=10&r=Prov%20A&m=City%20B&id=7&t=1&v=2" gives ard "Prov A" and amd "City
     * B", and sends the other six values as they are. With no query, or with fewer than eight
     * valid pairs, it returns without placing an order.
     */
    public void handle(String url){
        String[] temp = url.split("[?]");
        if (temp.length > 1) {
            String setp = temp[1];
            String[] tm = setp.split("&");
            if (tm.length < 8) {
                return;
            }
            // Validates all eight pairs before reading index 1 of each. A limit of -1 lets an
            // empty value such as "id=" through.
            for (int i = 0; i < 8; i++) {
                if (tm[i].split("=", -1).length < 2) {
                    return;
                }
            }
            String[] isno = tm[0].split("=", -1);
            String phoneNum = isno[1];

            String[] aor = tm[1].split("=", -1);
            String aorleta = aor[1];

            String[] amt = tm[2].split("=", -1);
            String amount = amt[1];

            String[] radePair = tm[3].split("=", -1);
            String rade = radePair[1];

            String[] admmPair = tm[4].split("=", -1);
            String admm = admmPair[1];
            String[] rechargePair = tm[5].split("=", -1);
            String rechargeId = rechargePair[1];
            String[] phoneTypePair = tm[6].split("=", -1);
            String phoneType = phoneTypePair[1];

            String[] ravinPair = tm[7].split("=", -1);
            String ravin = ravinPair[1];
            try {
                ard = URLDecoder.decode(rade, "UTF-8");
                amd = URLDecoder.decode(admm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            amoutOrder.chargeFlow(phoneNum,aorleta,amount,ard,amd,rechargeId,phoneType,ravin);

        }


    }
    /*流量充值回调的数据*/
    @Override
    public void AmtData(String data) {
      // Empty or null data opens no dialog.
      if (data != null && data.length() > 0){
          new PayDialog(context,data).show();
      }
    }
    /*选择完支付方式之后*/
    @Override
    public void selectType(SelectTypeData data) {

        // Uses PayType as it stands when the response arrives. UnionPay gets the amount as double
        // text, for example 30 becomes "30.0". WeChat and Alipay receive only the order number and
        // their secret key. Null data does nothing.
        if (data != null) {
            String orderNo = data.getOrderNo();
            double payMoney = data.getPayMoney();

            switch (PayType){
                case 1:
                    wxPresenter.submitWeChatPay(orderNo, AppConfig.wechatSecretKey());
                    break;
                case 2:
                    Payment.payOrder(orderNo, AppConfig.alipaySecretKey());
                    break;
                case 3:
                    UnionsListActivity.start(context, orderNo,""+ payMoney);
                    break;
            }
        }

    }

    @Override
    public void WeChatSuccess(ChatPayData data) {
        // Builds the WeChat request from the configured app id and the server-signed fields. No
        // result callback is set, so the outcome is not handled here.
        if (data != null) {
            WechatPayInfo wechatpayInfo = new WechatPayInfo(AppConfig.wxShareId(),data.getTimeStamp(),data.getNonceStr(),data.getPackageValue(),data.getPartnerId(),data.getPrepayId(),data.getSign());
            PayStrategy<WechatPayInfo> infoPayStrategy = new WechatPayer(context);
            infoPayStrategy.setInfo(wechatpayInfo);
            infoPayStrategy.pay();
        }
    }
}
