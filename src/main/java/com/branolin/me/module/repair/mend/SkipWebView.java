/*
 * Hosts a web page in an activity through AgentWeb and turns certain in-page links into native
 * orders and payments. start packs the page URL, a share flag and share data into the intent.
 * initData loads the page, attaches a JavaScript bridge and creates the order, pay-type and
 * payment presenters. Links containing "nothing" start a phone charge, links containing
 * "teacheractivity" place a gift order, and links to other hosts leave the web view. A returned
 * order number opens a bottom dialog that stores the chosen method in the shared PayType field,
 * and selectType then sends the order down the matching payment path.
 */
package com.branolin.me.module.repair.mend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.ShareInfo;
import com.branolin.me.model.mall.ChatPayData;
import com.branolin.me.model.mall.SelectTypeData;
import com.branolin.me.module.common.jsbridge.JsPayBridge;
import com.branolin.me.module.mallact.callback.EasCallback;
import com.branolin.me.module.mallact.callback.OrderPayCallback;
import com.branolin.me.module.mallact.callback.SelectTypeCallback;
import com.branolin.me.module.mallact.presenter.PayOrder;
import com.branolin.me.module.mallact.presenter.PayTypePresenter;
import com.branolin.me.module.mallact.presenter.PhoneCharge;
import com.branolin.me.module.mallact.presenter.WeChatPayPresenter;
import com.branolin.me.module.product.callback.WeChatPayCallback;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.me.module.repair.presenter.AddGiftOrderPresenter;
import com.branolin.me.module.repair.view.OrderView;
import com.branolin.me.widget.ShareDialog;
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

public class SkipWebView extends BaseActivity implements View.OnClickListener, SelectTypeCallback, EasCallback, OrderPayCallback, WeChatPayCallback, OrderView {
    private View iv_back;
    private TextView tv_title;
    private TextView tv_close, tvshare;
    private View view_offset;
    /**
     * 充值中心接口
     */
    private PayTypePresenter typesPresenter;
    private WeChatPayPresenter wxPresenter;
    private PayOrder Payment;
    private PhoneCharge easyOrder;
    private AddGiftOrderPresenter selectOrder;
    private AgentWeb mAgentWeb;
    private LinearLayout ll_web_content;
    private ShareInfo shareInfo;
    /**
     * Start URL from the intent. Its host is also the reference for deciding which links may load
     * inside the web view.
     */
    private String Urls;
    /**
     * Decoded area from the last charge link. If decoding throws, it keeps its previous value,
     * which is still passed to the charge.
     */
    private String enarea;
    /**
     * Chosen payment method: 1 goes to the WeChat presenter, 2 to PayOrder with the Alipay key,
     * and 3 to the bank list screen. It defaults to 1, is written by the dialog's radio group, is
     * read by selectType, and pre-checks the matching button when the dialog opens again.
     */
    private int PayType = 1;
    /**
     * Returning true stops the web view from loading the URL; returning false lets it load.
     */
    WebViewClient Client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A charge link needs at least five name=value pairs after the "?", read by position
            // and not by name: level, class code, code, encoded area and extra. For example,
            // "nothing?a=1&b=2&c=3&d=abc&e=x" passes "1", "2", "3", the decoded "abc" and "x" to
            // the charge. Fewer than five pairs, or any pair without "=", ends here with no
            // charge.
            if (url.contains("nothing")) {
                String paramss = null;
                if (url.length() > 0) {
                    // The regex [?] matches a literal question mark, so only the text between the
                    // first "?" and any second one is treated as the query.
                    String[] urlstr = url.split("[?]");
                    if (urlstr.length > 1) {
                        paramss = urlstr[1];
                        Log.d("setp=", paramss);
                        if (paramss.length() > 0) {
                            String[] urls = paramss.split("&");
                            if (urls.length < 5) {
                                return true;
                            }
                            for (int i = 0; i < 5; i++) {
                                // With limit -1 a trailing empty value is kept: "a=" splits into
                                // two parts and passes with an empty value, while "a" alone gives
                                // one part and stops.
                                if (urls[i].split("=", -1).length < 2) {
                                    return true;
                                }
                            }
                            String[] level = urls[0].split("=", -1);
                            String[] Classcode = urls[1].split("=", -1);
                            String[] Codecode = urls[2].split("=", -1);
                            String[] enareacode = urls[3].split("=", -1);
                            String[] enareaex = urls[4].split("=", -1);
                            String lev = level[1];
                            String cod = Classcode[1];
                            String bar = Codecode[1];
                            try {
                                // Only the area value is URL-decoded; the other four are passed
                                // exactly as they appear in the link.
                                enarea = URLDecoder.decode(enareacode[1], "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String eze = enareaex[1];
                            easyOrder.charge(lev, cod, bar, enarea, eze);
                        }
                    }
                }
                // Charge links are consumed whether or not a charge started, so the web view never
                // navigates to them.
                return true;
            }
            // A gift-order link needs at least four pairs. The first three values are parsed as
            // int and passed as level, type and id, so "?l=2&t=1&i=37&s=x" orders 2, 1, 37. A
            // non-numeric value throws NumberFormatException from parseInt.
            if (url.contains("teacheractivity")) {
                Log.d("xxxxx66666666666", url);
                if (url.length() > 0) {
                    String[] urlstr = url.split("[?]");
                    if (urlstr.length < 2) {
                        return true;
                    }
                    String[] urls = urlstr[1].split("&");
                    // Three or fewer pairs skip the order, but the link is still consumed below.
                    if (urls.length > 3) {
                        for (int i = 0; i < 4; i++) {
                            if (urls[i].split("=", -1).length < 2) {
                                return true;
                            }
                        }
                        String[] level = urls[0].split("=", -1);
                        String[] type = urls[1].split("=", -1);
                        String[] id = urls[2].split("=", -1);
                        String[] school = urls[3].split("=", -1);
                        String id_level = level[1];
                        String id_type = type[1];
                        String id_id = id[1];
                        String id_school = school[1];
                        selectOrder.addGiftOrder(Integer.parseInt(id_level), Integer.parseInt(id_type), Integer.parseInt(id_id));
                    }
                }
                return true;
            }
            // Other sites open in the browser, away from the payment bridge.
            if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(Urls).getHost())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }

            // Same-host links load in place. For example, with a start URL on host a.com, a link
            // to a.com/page stays here while one to b.com goes to ACTION_VIEW.
            return false;
        }
    };


    /**
     * isShowShare must be 1 for the share button to appear. shareInfo is read back with
     * getSerializableExtra under the "sharedInfo" key.
     */
    public static void start(Context context, String Url, int isShowShare, ShareInfo shareInfo) {
        Intent intent = new Intent(context, SkipWebView.class);
        intent.putExtra("loadUrl", Url);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("sharedInfo", shareInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_web);

    }

    @Override
    protected void findViewsId() {
        view_offset = findViewById(R.id.view_offset);
        iv_back = findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tvshare = (TextView) findViewById(R.id.tv_share);
        ll_web_content = (LinearLayout) findViewById(R.id.ll_web_content);
    }

    @Override
    protected void initData() {
        navigationbar.setVisibility(View.GONE);
        initOffsetViewHeight(view_offset);
        easyOrder = new PhoneCharge(this, this, this);
        Urls = getIntent().getStringExtra("loadUrl");
        Log.i("gigig", Urls);
        // A missing extra gives -1, which hides the share button like any value other than 1.
        int isShowShare = getIntent().getIntExtra("isShowShare", -1);
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("sharedInfo");
        tvshare.setVisibility(isShowShare == 1 ? View.VISIBLE : View.GONE);
        // AgentWeb places its web view inside ll_web_content, routes navigation through Client and
        // copies each non-empty page title into the title bar. go starts loading the start URL.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_web_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setWebViewClient(Client)
                .setSecutityType(AgentWeb.SecurityType.strict)
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        if (!TextUtils.isEmpty(title))
                            tv_title.setText(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(Urls);

        // Page scripts reach the JsPayBridge under the name largePay.
        mAgentWeb.getWebCreator().get().addJavascriptInterface(new JsPayBridge(SkipWebView.this), "largePay");


        selectOrder = new AddGiftOrderPresenter(this, this, this);
        wxPresenter = new WeChatPayPresenter(this, this, this);
        Payment = new PayOrder(this, this, this);
        typesPresenter = new PayTypePresenter(this, this, this);
    }

    @Override
    protected void bindListener() {
        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        tvshare.setOnClickListener(this);
    }


    @Override
    public void order(String url) {
        // A null or empty order number shows nothing; otherwise the number goes to the bottom pay
        // dialog.
        if (url != null && url.length() > 0) {
            new BottomPayDialog(context, url).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_close:
                // The back arrow and close both offer AgentWeb the back key first. The activity's
                // own back handling runs only when AgentWeb does not consume it.
                if (!mAgentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
                    onBackPressed();
                }
                break;
            case R.id.tv_share:
                // Callers that pass isShowShare 1 must also pass share data, since the four
                // getters are called on shareInfo directly.
                new ShareDialog(context, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImage(), shareInfo.getLink()).show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets first claim on every key, so back steps through page history before the
        // activity sees it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void selectType(SelectTypeData data) {
        if (data != null) {
            String orderNo = data.getOrderNo();
            double payMoney = data.getPayMoney();
            // Routes by the method chosen in the dialog. Case 3 passes the amount as text, so 12.5
            // becomes "12.5". Any value other than 1 to 3 does nothing.
            switch (PayType) {
                case 1:
                    wxPresenter.submitWeChatPay(orderNo, AppConfig.wechatSecretKey());
                    break;
                case 2:
                    Payment.payOrder(orderNo, AppConfig.alipaySecretKey());
                    break;
                case 3:
                    UnionsListActivity.start(context, orderNo, payMoney + "");
                    break;
            }
        }
    }

    @Override
    public void WeChatSuccess(ChatPayData data) {
        if (data != null) {
            // Builds the WeChat request from the server's prepay fields plus the app id from
            // AppConfig, then hands it to WechatPayer.
            WechatPayInfo info = new WechatPayInfo(AppConfig.wxShareId(), data.getTimeStamp(), data.getNonceStr(), data.getPackageValue(), data.getPartnerId(), data.getPrepayId(), data.getSign());
            PayStrategy<WechatPayInfo> payStrategy = new WechatPayer(context);
            payStrategy.setInfo(info);
            payStrategy.pay();
        }
    }

    @Override
    public void OrderPayData(String jsonString) {
        try {
            // The payload arrives URL-encoded. After decoding, its "data" field holds the order
            // string that is passed to AlipayPayer, whose callback shows a toast on result.
            JSONObject json = JsonUtils.parseJsonObject(URLDecoder.decode(jsonString, "UTF-8"));
            Log.d("URLDecoder", URLDecoder.decode(jsonString, "UTF-8"));
            AlipayInfo info = new AlipayInfo(json.getString("data"));
            Log.d("payInfoJSON", json.getString("data"));
            PayStrategy<AlipayInfo> payStrategy = new AlipayPayer(this);
            payStrategy.setInfo(info);
            payStrategy.setCallback(new PayCallback<AlipayResult>() {
                @Override
                public void onResult(AlipayResult result) {
                    Toast.makeText(context, "充值成功", Toast.LENGTH_SHORT).show();
                }
            });
            payStrategy.pay();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void EasData(String data) {
        // Works like order: a non-empty order number opens the pay dialog, and null or empty shows
        // nothing.
        if (data != null && data.length() > 0) {
            new BottomPayDialog(context, data).show();
        }
    }

    /**
     * 底部充值弹窗
     */
    public class BottomPayDialog extends Dialog implements View.OnClickListener {

        private Context activity;

        private String orderNo;

        public BottomPayDialog(@NonNull Context context, String orderNo) {
            super(context, R.style.dialog_style);
            // The cast requires an Activity; any other context throws ClassCastException at
            // construction.
            this.activity = (Activity) context;
            this.orderNo = orderNo;
            setupView();
        }

        private void setupView() {
            final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay_bottom, null);

            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_enter_exit_animation);
            // Zero side padding on the decor view, together with MATCH_PARENT width, lets the
            // sheet span the full screen width at the bottom.
            window.getDecorView().setPadding(0, window.getDecorView().getPaddingTop(), 0, window.getDecorView().getPaddingBottom());
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            setContentView(contentView);
            ((ImageView) findViewById(R.id.point)).setOnClickListener(this);
            ((Button) findViewById(R.id.submit)).setOnClickListener(this);

            RadioGroup group = (RadioGroup) findViewById(R.id.zx_group);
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

            RadioButton wxRb = (RadioButton) findViewById(R.id.pay_btn_wx);
            RadioButton alRb = (RadioButton) findViewById(R.id.pay_btn_al);
            RadioButton bankRb = (RadioButton) findViewById(R.id.pay_btn_bank);

            // The listener above is already set, so checking a button here fires it and writes the
            // same value back into PayType.
            switch (PayType) {
                case 1:
                    wxRb.setChecked(true);
                    break;
                case 2:
                    alRb.setChecked(true);
                    break;
                case 3:
                    bankRb.setChecked(true);
                    break;
            }

            // A touch released above the top of pop_layout counts as outside the sheet. For
            // example, with that top at 400 px, a release at y=250 dismisses and one at y=600 does
            // not. Every touch on the content view is consumed.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int height = contentView.findViewById(R.id.pop_layout).getTop();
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
            switch (v.getId()) {
                case R.id.point:
                    dismiss();
                    break;
                case R.id.submit:
                    //获取支付方式
                    dismiss();
                    // An empty order number only closes the dialog. selectType reads PayType again
                    // when the answer arrives, so routing follows the field's value at that
                    // moment.
                    if (orderNo != null && orderNo.length() > 0) {
                        typesPresenter.selectPayType(orderNo, PayType);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        // The activity's pause, resume and destroy are forwarded so the web view follows its
        // lifecycle.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to AgentWeb's upload handling before the default handling.
        mAgentWeb.uploadFileResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
