/*
 * Takes a repair request from the previous screen, shows its price, lets the user pick a payment
 * method, then creates the order and starts payment. The request fields come in as intent extras;
 * init copies them into fields, and initData copies those into the form map and attaches up to
 * four image files. Paying is a chain of callbacks: the button posts the order, the order number
 * from the reply goes to the pay-type presenter, and selectType then routes by PayType to WeChat,
 * Alipay or the bank-card screen. The actual Alipay and WeChat payments start in OrderPayData and
 * WeChatSuccess.
 */
package com.branolin.me.module.repair.mend;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.branolin.anew.activity.IndexActivity;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.mall.ChatPayData;
import com.branolin.me.model.mall.SelectTypeData;
import com.branolin.me.model.pairmodel.PairOrderDatas;
import com.branolin.me.module.mallact.callback.OrderPayCallback;
import com.branolin.me.module.mallact.callback.SelectTypeCallback;
import com.branolin.me.module.mallact.presenter.PayOrder;
import com.branolin.me.module.mallact.presenter.PayTypePresenter;
import com.branolin.me.module.mallact.presenter.WeChatPayPresenter;
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.module.product.callback.WeChatPayCallback;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;
import com.branolin.net.common.JsonUtils;
import com.branolin.pay.PayCallback;
import com.branolin.pay.PayStrategy;
import com.branolin.pay.alipay.AlipayInfo;
import com.branolin.pay.alipay.AlipayPayer;
import com.branolin.pay.alipay.AlipayResult;
import com.branolin.pay.wechat.WechatPayInfo;
import com.branolin.pay.wechat.WechatPayer;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ReserMentActivity extends BaseActivity implements View.OnClickListener,
        SelectTypeCallback, OrderPayCallback, WeChatPayCallback {

    private ScrollView sv_index_content;
    private PtrScrollViewLayout ptr_index_scroll;
    /**
     * Built once in initData from the image paths; it is the file part of the order request.
     */
    private List<File> fileList;
    private File pFile;
    private int category;
    private ArrayList<String> images;
    private String Contacts;
    private int TypeDetailId;
    private String RepairContent;
    private String MobileNo;
    private String ProvinceId;
    private String CityId;
    private String AreaId;
    private String RepairAddress;
    private double Longitude;
    private double Latitude;
    private String RepairTime;
    private String Remark;
    private double Price;

    private Button button_pay;
    private TextView costed;
    /**
     * Form fields for the order request, filled once in initData, so later changes to the request
     * fields do not reach it.
     */
    private HashMap<String, String> map;
    private ApiCallback<PairOrderDatas> OkGos;
    private String OrderNo;
    private PayTypePresenter typesPresenter;
    private PayOrder patPresenter;
    private WeChatPayPresenter wxPresenter;

    /**
     * Read when the order is created and again in selectType, so if the choice changes between
     * those steps, the newer method decides the routing.
     */
    private int PayType = 1;// 支付方式 1 微信 2 支付宝 3 银联

    /**
     * images must really be an ArrayList, because it is cast to one to be stored as a string-list
     * extra; any other List type throws ClassCastException here.
     */
    public static void start(Context context, int category, List<String> images, String Contacts, int TypeDetailId, String RepairContent, String MobileNo,
                             String ProvinceId, String CityId, String AreaId, String RepairAddress,double Longitude,double Latitude,
                             String RepairTime,String Remark,double Price) {
        Intent intent = new Intent(context, ReserMentActivity.class);
        intent.putExtra("category", category);
        intent.putStringArrayListExtra("images", (ArrayList<String>) images);
        intent.putExtra("Contacts", Contacts);
        intent.putExtra("TypeDetailId", TypeDetailId);
        intent.putExtra("RepairContent", RepairContent);
        intent.putExtra("MobileNo", MobileNo);
        intent.putExtra("ProvinceId", ProvinceId);
        intent.putExtra("CityId", CityId);
        intent.putExtra("AreaId", AreaId);
        intent.putExtra("RepairAddress", RepairAddress);
        intent.putExtra("Longitude", Longitude);
        intent.putExtra("Latitude", Latitude);
        intent.putExtra("RepairTime", RepairTime);
        intent.putExtra("Remark", Remark);
        intent.putExtra("Price", Price);
        context.startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_pay:
                // Every tap posts a new order-creation request, and the button waits for its reply.
                // The rest of the flow continues in OkGos.onParsed.
                button_pay.setEnabled(false);
                OkGos.postImages(ApiUrl.baseShopUrl() + ApiUrl.makeRepairOrder(), map, fileList);
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.reser_ment);
    }

    @Override
    protected void findViewsId() {

        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
        //支付方式
        RadioGroup rg_zx_group = (RadioGroup) findViewById(R.id.zx_group);
        // The listener only records the choice; nothing is sent until an order exists.
        rg_zx_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                switch (checkId) {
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
        RadioButton rb_pay_btn_wx = (RadioButton) findViewById(R.id.pay_btn_wx);
        RadioButton rb_pay_btn_al = (RadioButton) findViewById(R.id.pay_btn_al);
        RadioButton rb_pay_btn_bank = (RadioButton) findViewById(R.id.pay_btn_bank);
        // Checks the button that matches the default PayType, so the screen opens with WeChat
        // selected; the listener is already set, so it runs and stores the same value.
        switch (PayType) {
            case 1:
                rb_pay_btn_wx.setChecked(true);
                break;
            case 2:
                rb_pay_btn_al.setChecked(true);
                break;
            case 3:
                rb_pay_btn_bank.setChecked(true);
                break;
        }
        button_pay = (Button) findViewById(R.id.button_pay);
        costed = (TextView) findViewById(R.id.costed);
    }

    @Override
    protected void initData() {
        // Must run first, because the price, the images and every request field used below are
        // read from the intent there.
        init();
        // The price is shown as a double followed by the currency string, for example 80 shows as
        // 80.0 and then the suffix; a missing extra shows -1.0.
        costed.setText(Price + context.getResources().getString(R.string.yuan));
        fileList = new ArrayList<>();
        // At most four images are sent. With more than four, the last four paths are taken from
        // the end backwards, so six paths add indices 5, 4, 3 and 2 in that order. With four or
        // fewer, all are added in their given order.
        if (images.size() > 4) {
            int four = images.size() - 4;
            int three = images.size() - 3;
            int two = images.size() - 2;
            int one = images.size() - 1;

            pFile = new File(images.get(one));
            fileList.add(pFile);
            pFile = new File(images.get(two));
            fileList.add(pFile);
            pFile = new File(images.get(three));
            fileList.add(pFile);
            pFile = new File(images.get(four));
            fileList.add(pFile);
        } else {
            for (int i = 0; i < images.size(); i++) {
                pFile = new File(images.get(i));
                fileList.add(pFile);
            }
        }
        navigationbar.setLeftTextViewShow(true);
        navigationbar.setTitle(context.getResources().getString(R.string.arrpay));
        // Nothing is loaded on refresh: the listener set in bindListener ends the refresh at once.
        ptr_index_scroll.autoRefresh();
        typesPresenter = new PayTypePresenter(this, this, this);
        wxPresenter = new WeChatPayPresenter(this, this, this);
        patPresenter = new PayOrder(this, this, this);

        OkGos = new ApiCallback<PairOrderDatas>(new PairOrderDatas()) {
            @Override
            public void onFailure(Call call, Response response, Exception e) {
                // A failed request turns the button back on so that the user can try again.
                button_pay.setEnabled(true);
            }

            @Override
            public void onParsed(PairOrderDatas pairOrderDatas) {
                if (pairOrderDatas != null) {
                    PairOrderDatas.Data data = pairOrderDatas.getData();
                    if (data != null) {
                        OrderNo = data.getOrderNo();
                        if (OrderNo != null && OrderNo.length() > 0) {
                            // PayType is read now, once the order exists, not at the moment the
                            // button was tapped.
                            typesPresenter.selectPayType(OrderNo, PayType);
                        }
                    }
                }
            }

            @Override
            public void onResponse(String s, String id) {
                // Turns the button back on once the raw reply has arrived.
                button_pay.setEnabled(true);
            }
        };
        // Numbers become strings by concatenation, for example a TypeDetailId of 12 is sent as
        // "12" and a missing one as "-1".
        map = new HashMap<>();
        map.put("type", category + "");
        map.put("UserId", App.getInstance().getLoginInfoOrRedirect().getId() + "");
        map.put("Contacts", Contacts);
        map.put("TypeDetailId", TypeDetailId + "");
        map.put("RepairContent", RepairContent);
        map.put("MobileNo", MobileNo);
        map.put("ProvinceId", ProvinceId + "");
        map.put("CityId", CityId + "");
        map.put("AreaId", AreaId + "");
        map.put("RepairAddress", RepairAddress);
        map.put("Longitude", Longitude + "");
        map.put("Latitude", Latitude + "");
        map.put("RepairTime", RepairTime);
        map.put("Remark", Remark);
    }

    @Override
    protected void bindListener() {
        button_pay.setOnClickListener(this);
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Passing false ends the refresh at once without reloading anything.
                ptr_index_scroll.finishRefresh(false);
            }
        });

    }

    /**
     * Receives the Alipay order string in URL-encoded form; it is decoded as UTF-8, parsed as
     * JSON, and its data field becomes the Alipay request.
     */
    @Override
    public void OrderPayData(String orderdata) {
        try {
            JSONObject jsonObject = JsonUtils.parseJsonObject(URLDecoder.decode(orderdata, "UTF-8"));
            Log.d("URLDecoder", URLDecoder.decode(orderdata, "UTF-8"));
            AlipayInfo info = new AlipayInfo(jsonObject.getString("data"));

            Log.d("payInfoJSON", jsonObject.getString("data"));

            PayStrategy<AlipayInfo> payer = new AlipayPayer(this);
            payer.setInfo(info);
            payer.setCallback(new PayCallback<AlipayResult>() {
                @Override
                public void onResult(AlipayResult result) {
                    IndexActivity.start(context);
                    finish();
                }
            });
            payer.pay();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    public void pairIdData(PairOrderDatas datas) {
    }

    @Override
    public void WeChatSuccess(ChatPayData data) {
        // A null reply starts no payment; otherwise the app ID comes from the app config and the
        // signed fields come from the server reply.
        if (data != null) {
            WechatPayInfo info = new WechatPayInfo(AppConfig.wxShareId(),
                    data.getTimeStamp(), data.getNonceStr(), data.getPackageValue(),
                    data.getPartnerId(), data.getPrepayId(), data.getSign());
            PayStrategy<WechatPayInfo> payer = new WechatPayer(context);
            payer.setInfo(info);
            payer.pay();
        }
    }

    /**
     * Joins the paths with commas and no trailing comma: ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg",
     * an empty list gives an empty string and null gives null.
     */
    public String listToString(ArrayList<String> Photo) {
        if (Photo == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // False only before the first element, so a separator goes before every element except the
        // first.
        boolean flag = false;

        for (String s : Photo) {
            if (flag) {
                sb.append(",");
            } else {
                flag = true;
            }
            sb.append(s);
        }

        return sb.toString();

    }


    public void init() {
        // Missing number extras default to -1 and missing string extras to null.
        category = getIntent().getIntExtra("category", -1);
        images = getIntent().getStringArrayListExtra("images");
        Contacts = getIntent().getStringExtra("Contacts");
        TypeDetailId = getIntent().getIntExtra("TypeDetailId", -1);
        RepairContent = getIntent().getStringExtra("RepairContent");
        MobileNo = getIntent().getStringExtra("MobileNo");
        ProvinceId = getIntent().getStringExtra("ProvinceId");
        CityId = getIntent().getStringExtra("CityId");
        AreaId = getIntent().getStringExtra("AreaId");
        RepairAddress = getIntent().getStringExtra("RepairAddress");
        Longitude = getIntent().getDoubleExtra("Longitude", -1);
        Latitude = getIntent().getDoubleExtra("Latitude", -1);
        RepairTime = getIntent().getStringExtra("RepairTime");
        Remark = getIntent().getStringExtra("Remark");
        Price = getIntent().getDoubleExtra("Price", -1);

    }

    @Override
    public void selectType(SelectTypeData selectTypeData) {
        if (selectTypeData != null) {
            String orderNo = selectTypeData.getOrderNo();
            double money = selectTypeData.getPayMoney();
            switch (PayType) {
                case 1:
                    wxPresenter.submitWeChatPay(orderNo, AppConfig.wechatSecretKey());
                    break;
                case 2:
                    patPresenter.payOrder(orderNo, AppConfig.alipaySecretKey());
                    break;
                case 3:
                    // The bank-card path passes the amount as text, for example 80.0 becomes
                    // "80.0".
                    UnionsListActivity.start(context, orderNo, money + "");
                    break;
            }
        }
    }
}
