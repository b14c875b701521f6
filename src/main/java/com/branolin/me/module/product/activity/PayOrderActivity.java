/*
 * Shows a product's price, name and description from the intent extras, then creates and pays an
 * order on one of three routes chosen by the checked radio button. The Alipay route creates a
 * product order, requests pay info for it, decodes that JSON and launches the Alipay payer, whose
 * result opens the bill detail. The WeChat route creates a chat order, requests WeChat pay data
 * and launches the WeChat payer with it. The bank route creates an order and opens the unions list
 * with its number and amount. Each network step reports back through one of the callback
 * interfaces this class implements. orderId carries the Alipay order's id from its creation to the
 * payment result.
 */
package com.branolin.me.module.product.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.ProductCreateOrderInfo;
import com.branolin.me.model.mall.ChatOrderInfo;
import com.branolin.me.model.mall.ChatPayData;
import com.branolin.me.module.bill.BillDetailActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.product.callback.OrderCreateCallback;
import com.branolin.me.module.product.callback.PayInfoCallback;
import com.branolin.me.module.product.callback.ProductOrderCallback;
import com.branolin.me.module.product.callback.QrCodeCallback;
import com.branolin.me.module.product.callback.WeChatPayCallback;
import com.branolin.me.module.product.request.ChatOrderRequest;
import com.branolin.me.module.product.request.CreateOrderRequest;
import com.branolin.me.module.product.request.PayInfoRequest;
import com.branolin.me.module.product.request.ProductOrderRequest;
import com.branolin.me.module.product.request.WeChatPayRequest;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.me.util.AppManager;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.pay.PayCallback;
import com.branolin.pay.PayStrategy;
import com.branolin.pay.alipay.AlipayInfo;
import com.branolin.pay.alipay.AlipayPayer;
import com.branolin.pay.alipay.AlipayResult;
import com.branolin.pay.wechat.WechatPayer;
import com.branolin.pay.wechat.WechatPayInfo;
import com.branolin.net.common.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PayOrderActivity extends BaseActivity implements View.OnClickListener, PayInfoCallback, OrderCreateCallback, ProductOrderCallback, QrCodeCallback, WeChatPayCallback {
    private TextView tv_pay_order_tradeAmt;
    private TextView tv_pay_order_product_name;
    private TextView tv_pay_order_product_desc;
    private RadioGroup rg_pay_order;
    private View tv_confirm_pay;

    /**
     * productType and productId are boxed, but initData always fills them from extras with -1 as
     * the default, so they are not null after setup.
     */
    private Integer productType;
    private Long productId;
    /**
     * Shown only after passing through MoneyConveterUtil.conveterToYuan. The default is 0 when the
     * extra is missing.
     */
    private double productPrice;
    private String productName;
    private String productDesc;
    /**
     * Passed through unchanged as the last argument of every order-creation request.
     */
    private int type;

    private WeChatPayRequest chatPayPresenter;
    private PayInfoRequest getPayInfoPresenter;
    private ChatOrderRequest productCreateOrderQRCodePresenter;
    private ProductOrderRequest productCreateOrderPresenter;
    private CreateOrderRequest messOrderPresenter;
    /**
     * Set only when the Alipay route's order is created. The Alipay result callback reads it to
     * open the bill detail.
     */
    private String orderId;

    /**
     * Every argument goes into an extra under its own name, and initData reads them back with the
     * matching getters.
     */
    public static void start(Context context, Integer productType, Long productId, double productPrice, String productName, String productDesc, int type) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra("productType", productType);
        intent.putExtra("productId", productId);
        intent.putExtra("productPrice", productPrice);
        intent.putExtra("productName", productName);
        intent.putExtra("productDesc", productDesc);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay_order);
    }

    @Override
    protected void findViewsId() {
        tv_pay_order_tradeAmt = findViewById(R.id.tv_pay_order_tradeAmt);
        tv_pay_order_product_name = findViewById(R.id.tv_pay_order_product_name);
        tv_pay_order_product_desc = findViewById(R.id.tv_pay_order_product_desc);
        rg_pay_order = findViewById(R.id.rg_pay_order);
        tv_confirm_pay = findViewById(R.id.tv_confirm_pay);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("支付订单");

        productCreateOrderQRCodePresenter = new ChatOrderRequest(this, this, this);
        productCreateOrderPresenter = new ProductOrderRequest(this, this, this);
        messOrderPresenter = new CreateOrderRequest(this, this, this);
        getPayInfoPresenter = new PayInfoRequest(this, this, this);
        chatPayPresenter = new WeChatPayRequest(this, this, this);

        productType = getIntent().getIntExtra("productType", -1);
        productId = getIntent().getLongExtra("productId", -1);
        // The long default widens to 0.0, which the price text shows as its converted zero value.
        productPrice = getIntent().getDoubleExtra("productPrice", 0L);
        productName = getIntent().getStringExtra("productName");
        productDesc = getIntent().getStringExtra("productDesc");
        type = getIntent().getIntExtra("type", -1);

        // Only the text is formatted here; productPrice itself stays unconverted for the rest of
        // the screen.
        tv_pay_order_tradeAmt.setText(String.format("￥%s", MoneyConveterUtil.conveterToYuan(productPrice)));
        tv_pay_order_product_name.setText(productName);
        tv_pay_order_product_desc.setText(productDesc);
    }

    @Override
    protected void bindListener() {
        tv_confirm_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_pay:
                // Inside this branch the Alipay button is checked, so the ternary always passes
                // 20. If no radio button is checked, the click does nothing.
                if ( rg_pay_order.getCheckedRadioButtonId() == R.id.rb_pay_order_alipay) {//支付宝
                    productCreateOrderPresenter.createProductOrderWithType(
                            App.getInstance().getLoginInfoOrRedirect().getId(), productType, productId,
                            rg_pay_order.getCheckedRadioButtonId() == R.id.rb_pay_order_alipay ? 20 : 10, type);
                } else if ( rg_pay_order.getCheckedRadioButtonId() == R.id.rb_pay_order_wechat) {//扫码支付
                    // In this branch the Alipay check is false, so the pay code passed is always
                    // 10.
                    productCreateOrderQRCodePresenter.createChatOrder(App.getInstance().getLoginInfoOrRedirect().getId(), productType, productId,
                            rg_pay_order.getCheckedRadioButtonId() == R.id.rb_pay_order_alipay ? 20 : 10, type);
                } else if ( rg_pay_order.getCheckedRadioButtonId() == R.id.rb_pay_bank) {//其它
                    // The bank route uses a different request and passes a fixed pay code of 40.
                    messOrderPresenter.createOrder(App.getInstance().getLoginInfoOrRedirect().getId(),
                            productType, productId, 40, type);
                }
                break;
        }
    }

    @Override
    public void onProductCreateOrderSuccess(ProductCreateOrderInfo orderInfo) {
        // Stored before the pay-info request so the later payment result can open the bill for
        // this order.
        orderId = orderInfo.getOrderId();
        // Only the Alipay route creates this order, so the Alipay key is used whatever the radio
        // state is when this response arrives.
        getPayInfoPresenter.requestPayInfo(App.getInstance().getLoginInfoOrRedirect().getId()
                , orderInfo.getOrderNo()
                , orderInfo.getTotalAmt()
                , orderInfo.getGoodsName()
                , orderInfo.getGoodsDesc()
                , orderInfo.getData()
                , AppConfig.alipaySecretKey());
    }

    /**
     * The server string is URL-decoded as UTF-8 and parsed as JSON, and its "type" field picks the
     * payer. If the UTF-8 decoding throws, the trace is printed and nothing is paid.
     */
    @Override
    public void onGetPayInfoSuccess(String payInfo) {
        JSONObject jsonObject;
        try {
            jsonObject = JsonUtils.parseJsonObject(URLDecoder.decode(payInfo, "UTF-8"));
            Log.d("URLDecoder", URLDecoder.decode(payInfo, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // This local variable hides the type field for the rest of the method; the field keeps the
        // value that came from the intent.
        String type = jsonObject.getString("type");
        switch (type) {
            case "pay_alipay_app":// 支付宝
                // Only the "data" field of the decoded JSON is handed to the Alipay payer.
                AlipayInfo alipayInfo = new AlipayInfo(jsonObject.getString("data"));
                Log.d("payInfoJSON", jsonObject.getString("data"));
                PayStrategy<AlipayInfo> paymenter = new AlipayPayer(PayOrderActivity.this);
                paymenter.setInfo(alipayInfo);
                paymenter.setCallback(new PayCallback<AlipayResult>() {
                    // The result is not inspected. Whatever the payer reports, the bill detail for
                    // orderId opens, the product detail and web screens are closed, and this
                    // screen finishes.
                    @Override
                    public void onResult(AlipayResult result) {
                        // 跳转到支付结果界面
                        BillDetailActivity.start(context, orderId);
                        AppManager.getAppManager().finishActivity(ProductDetailActivity.class);
                        AppManager.getAppManager().finishActivity(WebActivity.class);
                        finish();
                    }
                });
                paymenter.pay();
                break;
            case "pay_weixin_app"://微信
                // This case parses the raw payInfo, not the decoded string used for the type
                // check.
                WechatPayInfo wechatPayInfo = JsonUtils.parseObject(payInfo, WechatPayInfo.class);
                PayStrategy<WechatPayInfo> wechatpayer = new WechatPayer(context);
                wechatpayer.setInfo(wechatPayInfo);
                break;
        }
    }

    @Override
    public void onProductCreateOrderQRCodeSuccess(ChatOrderInfo chatOrderInfo) {
        // This is reached only from the WeChat route, so the WeChat key is used whatever the
        // radio state is when this response arrives.
        chatPayPresenter.requestWeChatPay(App.getInstance().getLoginInfoOrRedirect().getId()
                , chatOrderInfo.getOrderNo()
                , chatOrderInfo.getTotalAmt()
                , chatOrderInfo.getGoodsName()
                , chatOrderInfo.getGoodsDesc()
                , chatOrderInfo.getData()
                , AppConfig.wechatSecretKey());
    }


    @Override
    public void WeChatSuccess(ChatPayData chatPayData) {
        // Null pay data does nothing. Otherwise the app id from AppConfig.wxShareId() and the
        // server's timestamp, nonce, package, partner id, prepay id and signature are passed to
        // the WeChat payer, which starts paying at once.
        if (chatPayData != null) {
            WechatPayInfo wechatPayInfo = new WechatPayInfo(AppConfig.wxShareId(), chatPayData.getTimeStamp(), chatPayData.getNonceStr(), chatPayData.getPackageValue(), chatPayData.getPartnerId(), chatPayData.getPrepayId(), chatPayData.getSign());
            PayStrategy<WechatPayInfo> paymeter = new WechatPayer(context);
            paymeter.setInfo(wechatPayInfo);
            paymeter.pay();
        }
    }

    @Override
    public void OrderCreate(ProductCreateOrderInfo productCreateOrderInfo) {
        // On the bank route the total amount (fen) is passed on in yuan, as text. The list screen
        // opens only when an order number came back.
        if (productCreateOrderInfo!=null){
            String orderNo = productCreateOrderInfo.getOrderNo();
            String totalAmt = MoneyConveterUtil.conveterToYuan(productCreateOrderInfo.getTotalAmt());
        if(orderNo!=null){
            UnionsListActivity.start(context,orderNo,totalAmt);
      }
    }
    }
}
