/*
 * Shows the confirmation screen for a repair order, then creates the order and takes payment for
 * it. initData reads the address, service, time, remark, image paths and materials from the
 * launching Intent. It totals the material cost with the prepaid amount and builds the
 * MaterialList JSON. A tap on submit first sends a check request, and only when the reply's
 * Data.isOpen is true are the images compressed and posted with the order form; the returned order
 * is kept in pdata. PayWayPopup then stores the chosen pay method in the shared PayType field,
 * which selectType reads back once the pay-type presenter answers and routes to the matching
 * payment path.
 */
package com.branolin.anew.activity;

import me.shaohui.advancedluban.OnMultiCompressListener;
import me.shaohui.advancedluban.Luban;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.AddressList;
import com.branolin.anew.bean.FixDetail;
import com.branolin.anew.bean.SelectMateriaBean;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.application.App;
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
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.common.JsonUtils;
import com.branolin.pay.PayCallback;
import com.branolin.pay.PayStrategy;
import com.branolin.pay.alipay.AlipayInfo;
import com.branolin.pay.alipay.AlipayPayer;
import com.branolin.pay.alipay.AlipayResult;
import com.branolin.pay.wechat.WechatPayInfo;
import com.branolin.pay.wechat.WechatPayer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修提交订单
 */
public class FixSubmitActivity extends BaseActivityNew implements SelectTypeCallback,OrderPayCallback, WeChatPayCallback {
    @BindView(R.id.service_type)
    TextView serviceType;
    @BindView(R.id.service_address)
    TextView serviceAddress;
    @BindView(R.id.service_time)
    TextView serviceTime;
    @BindView(R.id.service_detail)
    TextView serviceDetail;
    @BindView(R.id.right_money)
    TextView rightMoney;
    @BindView(R.id.right_money_one)
    TextView rightMoneyOne;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.submit)
    LinearLayout submit;
    private String remark;
    /**
     * Filled from the stringfilepath extra in initData; compressed before upload when the list is
     * not empty.
     */
    private List<File> files = new ArrayList<>();
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.rule)
    TextView rule;
    /**
     * Holds one "data" array with a {materialId, materialNum} entry for each material with a
     * positive count; sent as the MaterialList form field.
     */
    private JSONObject jsonObject;
    /**
     * Selected service detail; supplies the prepaid amount, price, id and description used on
     * screen and in the form.
     */
    private FixDetail.DataBean dataBean;
    /**
     * Chosen address; its contact, phone, region names and detail line all go into the order form.
     */
    private AddressList.DataBean location;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    private List<SelectMateriaBean> selectBeans;
    @BindView(R.id.left_one)
    ImageView leftOne;
    @BindView(R.id.right_one)
    TextView rightOne;
    @BindView(R.id.money_desc)
    TextView moneyDesc;
    /**
     * The three presenters are created in initData, each with this activity as its callback.
     */
    private PayOrder patPresenter;
    private PayTypePresenter typesPresenter;
    private WeChatPayPresenter wxPresenter;
    /**
     * Order returned by the create call. While it is null, submit builds a new order; once set,
     * submit only reopens the payment popup.
     */
    private PairOrderDatas.Data pdata;
    /**
     * Pay method picked in PayWayPopup, matched as 1, 2 or 3 by the switch in selectType; starting
     * at 1 makes the first radio button checked.
     */
    private int PayType = 1;

    @Override
    protected void initContentView() {
        setContentView(R.layout.fixsubmit);
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        setTitleString("确认订单");
        // The extras are read without null checks, so the caller must supply location, dataBean,
        // selectBeans and stringfilepath or the calls below throw.
        location = (AddressList.DataBean) getIntent().getSerializableExtra("location");
        remark = getIntent().getStringExtra("remark");
        ArrayList<String> stringfilepath = getIntent().getStringArrayListExtra("stringfilepath");
        String typeDesc = getIntent().getStringExtra("typeDesc");
        dataBean = (FixDetail.DataBean) getIntent().getSerializableExtra("dataBean");
        service_time = getIntent().getStringExtra("serviceTime");
        String repairRule = getIntent().getStringExtra("repairRule");
        selectBeans = (List<SelectMateriaBean>) getIntent().getSerializableExtra("selectBeans");
        serviceAddress.setText(location.getAddressDetail());
        serviceTime.setText(service_time);
        rule.setText(repairRule);
        serviceType.setText(typeDesc);
        // Parsed with Double.parseDouble further down, so it must be a numeric string or initData
        // throws.
        String prepaidAmount = dataBean.getPrepaidAmount();//预付款
        typesPresenter = new PayTypePresenter(this,this,this);
        wxPresenter = new WeChatPayPresenter(this,this,this);
        patPresenter = new PayOrder(this, this,this);
        // Running material cost, summed through AppUtils.addPrecise rather than plain double
        // addition.
        double netMoney = 0;
        jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Stays null until the first material with a positive count; later code uses that null to
        // hide the material section.
        String price = null;
        // Materials with a count of zero are skipped entirely. Example: A at 12.5 with 2 picked
        // and B at 3.0 with 1 give the text "A  12.5元X2" and "B  3.0元X1" on two lines and a cost
        // of 28.0.
        if (selectBeans.size() > 0) {
            for (int i = 0; i < selectBeans.size(); i++) {
                SelectMateriaBean selectMateriabean = selectBeans.get(i);
                // The first counted material starts the text; each later one is joined after a
                // newline in the else branch.
                if (price == null) {
                    if (selectMateriabean.getSelectNum() > 0) {
                        price = selectMateriabean.getMaterianame() + "  " + selectMateriabean.getPrice() + "元X"
                                + selectMateriabean.getSelectNum();
                        netMoney = AppUtils.addPrecise(netMoney,
                                selectMateriabean.getPrice() * selectMateriabean.getSelectNum());
                        // A JSON failure only drops this material's entry, because its cost was
                        // already added above.
                        try {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("materialId", selectMateriabean.getId());
                            jsonObj.put("materialNum", selectMateriabean.getSelectNum());
                            jsonArray.put(jsonObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (selectMateriabean.getSelectNum() > 0) {
                        price = price + "\n" + selectMateriabean.getMaterianame() + "  " + selectMateriabean.getPrice() + "元X"
                                + selectMateriabean.getSelectNum();
                        netMoney = AppUtils.addPrecise(netMoney,
                                selectMateriabean.getPrice() * selectMateriabean.getSelectNum());
                        try {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("materialId", selectMateriabean.getId());
                            jsonObj.put("materialNum", selectMateriabean.getSelectNum());
                            jsonArray.put(jsonObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

        // putOpt stores the array even when it is empty, so MaterialList is still sent with an
        // empty data array when nothing was picked.
        try {
            jsonObject.putOpt("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No counted material means the material detail section is hidden.
        if (price == null) {
            llService.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(price)) {
            serviceDetail.setText(price);
        }
        // Example: a cost of 28.0 with a prepaid amount of "50" shows 28.0 and 50 here and 78.0 as
        // the amount to pay below.
        moneyDesc.setText("(材料费:" + netMoney + "元 预付款:" + prepaidAmount + "元)");
        // The service price is shown on its own line and is not added into the amount to pay.
        rightMoney.setText("" + dataBean.getPrice());
        rightMoneyOne.setText("" + AppUtils.addPrecise(netMoney, Double.parseDouble(prepaidAmount)));
        money.setText("" + AppUtils.addPrecise(netMoney, Double.parseDouble(prepaidAmount)));
        // Paths only become File objects here; compression waits until the order is submitted.
        for (int i = 0; i < stringfilepath.size(); i++) {
            files.add(new File(stringfilepath.get(i)));
        }
    }

    @Override
    protected void bindListener() {
        // The activity handles the click itself and dispatches on the view id in onClick.
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Without an order yet, the form is built from the Intent data and the logged-in
                // user's id.
                if (pdata == null) {
                    HashMap<String, String> obj = new HashMap<>();
                    obj.put("type", "1");
                    obj.put("UserId", App.getInstance().getLoginInfoOrRedirect().getId() + "");
                    obj.put("Contacts", location.getContacts());
                    obj.put("TypeDetailId", dataBean.getId() + "");// 服务类型Id
                    obj.put("RepairContent", dataBean.getTypeDesc());
                    obj.put("MobileNo", location.getMobileNo());
                    obj.put("ProvinceId", location.getProvinceName());
                    obj.put("CityId", location.getCityName());
                    obj.put("AreaId", location.getAreaName());
                    obj.put("RepairAddress", location.getAddressDetail());
                    obj.put("RepairTime", service_time);
                    obj.put("Remark", remark);
                    // The material JSON travels as one string field next to the plain fields.
                    obj.put("MaterialList", jsonObject.toString());
                    // The loading message stays up until getIsOpen or submit reports a result.
                    showLoading("正在提交");
                    getIsOpen(obj);
                } else {
                    // An order already exists, so its payment popup is reopened instead of
                    // creating another one.
                    PayWayPopup p = new PayWayPopup(this, pdata);
                    p.showAtLocation(submit, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
    }

    /**
     * Sends request 6 with an empty map through ShopRetrofitManager and continues to compression
     * and upload only when Data.isOpen in the reply is true; formbody is passed on unchanged to
     * submit.
     */
    public void getIsOpen(final HashMap<String, String> formbody) {
        HashMap<String, String> obj = new HashMap<>();
        ShopRetrofitManager.getInstance().request(obj, 6, new StatusCallback() {
            @Override
            public void onStatus(int code, String cont) {
                // Code 0 means the request succeeded; any other code ends the flow with a failure
                // toast.
                if (code == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(cont).getJSONObject("Data");
                        if (jsonObject.getBoolean("isOpen")) {
                            // Rechecks pdata so an existing order reopens the popup instead of
                            // being created again.
                            if (pdata == null) {
                                showLoading("正在提交");
                                compressImage(files, formbody);
                            } else {
                                PayWayPopup p = new PayWayPopup(FixSubmitActivity.this, pdata);
                                p.showAtLocation(submit, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        } else {
                            // When closed, the message from the same Data object is shown in a
                            // dialog and nothing is posted.
                            dismissLoading("");
                            new PromptDialog.PromptDialogBuilder(context)
                                    .setTitleRes(R.string.dialog_title)
                                    .setContent(jsonObject.getString("message"))
                                    .setRightButton("知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dismissLoading("");
                    ToastUtils.showLongToast("提交失败");
                }
            }
        });
    }

    /***
     * 压缩图片
     * @param imageFileList
     */
    private void compressImage(List<File> imageFileList, final HashMap<String, String> formbody) {

        // An empty list skips compression and the form is posted at once.
        if (imageFileList.size() > 0) {
            // Compresses the images to JPEG within an 800 by 800 limit; onSuccess receives the
            // compressed files, which are uploaded instead of the originals.
            Luban.compress(context, imageFileList)
                    .putGear(3)
                    .setMaxWidth(800)
                    .setMaxHeight(800)
                    .setMaxSize(100000)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            Log.i("huhuhuh", "jieguo:::" + "压缩完成" + fileList.size());
                            submit(fileList, formbody);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the order is not posted; the user must tap submit again.
                            dismissLoading("");
                            ToastUtils.showLongToast("图片压缩失败");
                        }
                    });
        } else {
            // This is the files field, the same list getIsOpen passed in, here empty, so the form
            // goes without images.
            submit(files, formbody);
        }
    }

    /**
     * Posts formbody and files to the repair-order URL through ApiCallback.postImages; the reply
     * is parsed into PairOrderDatas and handed to onParsed.
     */
    private void submit(List<File> files, HashMap<String, String> formbody) {
        Log.i("huhuhuh", "jieguo::--------------:");
        new ApiCallback<PairOrderDatas>(new PairOrderDatas()) {
            @Override
            public void onFailure(Call call, Response response, Exception e) {
                dismissLoading("");
                ToastUtils.showLongToast("提交失败");
            }

            @Override
            public void onResponse(String json, String desc) {
            }

            @Override
            public void onParsed(PairOrderDatas model) {
                dismissLoading("");
                Log.i("huhuhuh", "jieguo:::" + model.toString());
                // Success stores the order in pdata, which turns later submit taps into the popup
                // path; the popup opens only for a non-empty order number.
                if (model != null && model.isSuccess()) {
                    pdata = model.getData();
                    if (pdata != null) {
                        String orderNo = pdata.getOrderNo();
                        if (orderNo != null && orderNo.length() > 0) {
                            PayWayPopup p = new PayWayPopup(FixSubmitActivity.this, pdata);
                            p.showAtLocation(submit, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                } else {
                    // Failure shows the server's message and leaves pdata unchanged, so the next
                    // tap builds a new order.
                    ToastUtils.showLongToast(model.getMessage());
                }
            }
        }.postImages(ApiUrl.baseShopUrl() + ApiUrl.makeRepairOrder(), formbody, files);
    }

    /**
     * Called back by typesPresenter after the popup's submit; sends the order number on to the
     * handler for the method in PayType. Example: PayType 2 goes to patPresenter, whose answer
     * arrives in OrderPayData. A null type or a PayType outside 1 to 3 does nothing.
     */
    @Override
    public void selectType(SelectTypeData type) {
        if (type != null){
            String orderNo = type.getOrderNo();
            double payMoney = type.getPayMoney();
            switch (PayType) {
                case 1:
                    wxPresenter.submitWeChatPay(orderNo,AppConfig.wechatSecretKey());
                    Log.i("hhhh","id+"+orderNo);
                    break;
                case 2:
                    patPresenter.payOrder(orderNo,AppConfig.alipaySecretKey());
                    break;
                case 3:
                    // The third method hands the order number and amount to UnionsListActivity
                    // instead of paying on this screen.
                    UnionsListActivity.start(context, orderNo,payMoney+"");
                    break;

            }
        }
    }
    @Override
    public void WeChatSuccess(ChatPayData data) {
        if (data != null){
            WechatPayInfo wxpay = new WechatPayInfo(AppConfig.wxShareId(), data.getTimeStamp(), data.getNonceStr(), data.getPackageValue(), data.getPartnerId(),
                    data.getPrepayId(), data.getSign());
            PayStrategy<WechatPayInfo> strategy = new WechatPayer(context);
            strategy.setInfo(wxpay);
            Log.i("hhhh", "WeChat:" + strategy.toString());
            strategy.pay();
            ((App) getApplication()).setToken(wxpay.getPrepayId());
        }
    }

    @Override
    public void OrderPayData(String info) {
        try {
            com.alibaba.fastjson.JSONObject speciJsonObj = JsonUtils.parseJsonObject(URLDecoder.decode(info, "UTF-8"));
            Log.d("URLDecoder", URLDecoder.decode(info, "UTF-8"));
            AlipayInfo alipayInfo = new AlipayInfo(speciJsonObj.getString("data"));
            Log.d("payInfoJSON", speciJsonObj.getString("data"));
            PayStrategy<AlipayInfo> alipayStrategy = new AlipayPayer(FixSubmitActivity.this);
            alipayStrategy.setInfo(alipayInfo);
            alipayStrategy.setCallback(new PayCallback<AlipayResult>() {
                @Override
                public void onResult(AlipayResult result) {
                    IndexActivity.start(context);
                    finish();
                }
            });
            alipayStrategy.pay();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch only prints the trace.
            e.printStackTrace();
        }
    }
    /**
     * Service time from the Intent, shown on screen and sent as the RepairTime field.
     */
    private String service_time;

    @Override
    protected void onCreate(Bundle bundle) {
        // Binds the annotated view fields after the base onCreate has run.
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    /**
     * Inner class so it can read and write the activity's PayType, call typesPresenter and finish
     * the activity; it shows the order number, date, amount and pay choices.
     */
    public class PayWayPopup extends PopupWindow {

        public PayWayPopup(Activity context, PairOrderDatas.Data orderDatas) {
            super(context);
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = mInflater.inflate(R.layout.payway_activity, null);
            RadioGroup rg = (RadioGroup) view.findViewById(R.id.zx_group);
            // 绑定一个监听器
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each radio choice writes its number into PayType at once, so the value is
                    // ready when submit is tapped.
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
            RadioButton wx=(RadioButton)view.findViewById(R.id.pay_btn_wx);
            RadioButton al=(RadioButton)view.findViewById(R.id.pay_btn_al);
            RadioButton bank=(RadioButton)view.findViewById(R.id.pay_btn_bank);
            // Prechecks the last choice so a reopened popup keeps it; the listener is already
            // attached, so this writes the same value back into PayType.
            switch (PayType) {
                case 1:
                    wx.setChecked(true);
                    break;
                case 2:
                    al.setChecked(true);
                    break;
                case 3:
                    bank.setChecked(true);
                    break;
            }
            ImageView close = (ImageView) view.findViewById(R.id.point);
            TextView number = (TextView) view.findViewById(R.id.number);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView numPrice = (TextView) view.findViewById(R.id.price);
            TextView amouts = (TextView) view.findViewById(R.id.amount);
            final String orderNo = orderDatas.getOrderNo();
            if (orderNo != null) {
                number.setText(context.getString(R.string.number) + orderNo);
            }
            Button submit = (Button) view.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectPayType answers through selectType, which reads PayType again at that
                    // point.
                    typesPresenter.selectPayType(orderNo,PayType);
                    dismiss();
                }
            });
            String createTime = orderDatas.getCreateTime();
            if (createTime != null && createTime.length() > 0) {
                // A longer value keeps only its first 10 characters, so a 19-character time shows
                // 10 of them; shorter values are shown whole.
                if (createTime.length() > 10) {
                    createTime = createTime.substring(0, 10);
                    time.setText(context.getString(R.string.time) + createTime);
                } else {
                    time.setText(context.getString(R.string.time) + createTime);
                }
            }
            double pay_money = orderDatas.getPayMoney();
            String pay_moneys = pay_money + "";
            if (!TextUtils.isEmpty(pay_moneys)) {
                // The double goes through its string form into BigDecimal, so 12.345 shows as
                // ¥12.35 with half-up rounding.
                numPrice.setText("¥" + new BigDecimal(pay_moneys).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
            // The quantity is always shown as 1.
            amouts.setText(context.getString(R.string.amouts) + "1");
            //关闭按键
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing abandons payment: GetHome is started with jump set to "1", then the
                    // popup and this activity both close.
                    Intent intent = new Intent(getBaseContext(),GetHome.class);
                    intent.putExtra("jump","1");
                    startActivity(intent);
                    dismiss();
                    finish();
                }
            });
            // 设置弹出窗体的View
            this.setContentView(view);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A release above the top of pop_layout, in the view's own coordinates,
                    // dismisses the popup; returning false leaves the event to normal handling.
                    int height = view.findViewById(R.id.pop_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }

                    }
                    return false;
                }

            });

        }
    }
}
