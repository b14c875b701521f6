/*
 * Shows one repair order and lets the user pay it, cancel it or ask for a refund. Pull-to-refresh
 * asks OrderTailPresenter for the order, and taildata fills the views, picks which buttons show
 * from the order status, and starts a countdown on handlershow that ticks once a second until the
 * time-out passes. Paying goes through PayTypeDialog, which stores the choice in PayType and asks
 * typesPresenter for a pay order; selectType then hands it to WeChat, Alipay or the card screen,
 * and OrderPayData and WeChatSuccess launch the matching payer. When the "message" extra equals
 * the refund label, the screen loads refund reasons, shows an image grid filled from the camera or
 * gallery, and the pay button submits a refund through cellorder instead.
 */
package com.branolin.me.module.repair.mend;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.branolin.anew.activity.FixpicActivity;
import com.branolin.anew.activity.IndexActivity;
import com.branolin.anew.adapter.ImageGridAdapter;
import com.branolin.anew.api.ResultCallback;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.RefundBean;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.anew.view.PhotoSelectDialog;
import com.branolin.anew.view.RefundReasonDialog;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.ChatPayData;
import com.branolin.me.model.mall.SelectTypeData;
import com.branolin.me.model.pairmodel.PairOrderTail;
import com.branolin.me.model.pairmodel.PairOrderTail.MaterialListBean;
import com.branolin.me.model.pairmodel.PairOrderTail.MaterialListBean.DataBean;
import com.branolin.me.model.pairmodel.PairOrderTail.OrderDataBean;
import com.branolin.me.model.pic.RolloutInfo;
import com.branolin.me.module.mallact.callback.OrderPayCallback;
import com.branolin.me.module.mallact.callback.SelectTypeCallback;
import com.branolin.me.module.mallact.presenter.PayTypePresenter;
import com.branolin.me.module.mallact.presenter.WeChatPayPresenter;
import com.branolin.me.module.product.callback.WeChatPayCallback;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.me.module.repair.presenter.OrderTailPresenter;
import com.branolin.me.module.repair.view.PairOrderTailView;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.PromptDialog;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.common.JsonUtils;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;
import com.branolin.pay.PayCallback;
import com.branolin.pay.PayStrategy;
import com.branolin.pay.alipay.AlipayInfo;
import com.branolin.pay.alipay.AlipayPayer;
import com.branolin.pay.alipay.AlipayResult;
import com.branolin.pay.wechat.WechatPayInfo;
import com.branolin.pay.wechat.WechatPayer;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 维修订单详情
 */
public class RepairOrderTail extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ResultCallback, PhotoSelectDialog.PhotoSelectListener, SelectTypeCallback, OrderPayCallback, WeChatPayCallback, PairOrderTailView {

    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.select)
    TextView select;
    @BindView(R.id.cause)
    RelativeLayout cause;
    @BindView(R.id.Rl_pic)
    RelativeLayout RlPic;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.orderdes)
    TextView orderdes;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.service_time)
    TextView serviceTime;
    @BindView(R.id.time_remaining)
    TextView timeRemaining;
    @BindView(R.id.project_detail)
    TextView projectDetail;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.appointment_money)
    TextView appointmentMoney;
    @BindView(R.id.payment_money)
    TextView paymentMoney;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.remark_detail)
    TextView remarkDetail;
    @BindView(R.id.money_status)
    TextView moneyStatus;
    @BindView(R.id.payment_status)
    TextView paymentStatus;
    @BindView(R.id.cancel_order)
    LinearLayout cancelOrder;
    @BindView(R.id.pay_Btn)
    LinearLayout payBtn;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.button_conmit)
    LinearLayout buttonConmit;
    @BindView(R.id.button_time)
    LinearLayout buttonTime;
    @BindView(R.id.refund_gone)
    LinearLayout refundGone;
    @BindView(R.id.submit_button)
    TextView submitButton;
    @BindView(R.id.rl_button)
    RelativeLayout rlButton;
    /**
     * Chosen payment method: 1 is WeChat, 2 is Alipay, 3 is card. PayTypeDialog writes it and
     * selectType reads it when the pay-order reply arrives, so the value in force at reply time
     * decides the channel.
     */
    private int PayType = 1;
    @BindView(R.id.cacel_text)
    TextView cacelText;
    private OrderTailPresenter orderPresenter;
    private PayTypePresenter typesPresenter;
    private WeChatPayPresenter wxPresenter;
    @BindView(R.id.addgridview)
    MyGridView addgridview;
    @BindView(R.id.refund_message)
    TextView refundMessage;
    private PhotoSelectDialog dialog;
    /**
     * Thumbnails shown by the grid adapter. When there is room for more, the last entry is the
     * add-picture placeholder bmp, so real images sit at the same indexes as their paths in
     * filepath.
     */
    private List<Bitmap> addMaps = new ArrayList<>();
    /**
     * Absolute paths of the picked or captured images, kept index-aligned with the real images in
     * addMaps.
     */
    private ArrayList<String> filepath = new ArrayList<>();
    /**
     * 无任何操作标记
     */
    public static final int NONE = 0;
    /**
     * 拍摄标记
     */
    public static final int PHOTOHRAPH = 1;
    /**
     * 剪切标记
     */
    public static final int PHOTORESOULT = 3;
    /**
     * Request codes that onRequestPermissionsResult and onActivityResult use to tell camera,
     * storage and gallery results apart.
     */
    private final int CAMERA_REQUEST_CODE = 200;
    private final int STORAGE_REQUEST_CODE = 400;
    private final int IMAGE_OPEN = 4;
    /**
     * The "message" extra; when it equals the refund label, the screen runs in refund mode for its
     * whole life.
     */
    private String StringMessage;
    /**
     * 要申请的权限
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Scratch list of permissions still missing. camera() and onRequestPermissionsResult both
     * clear it before they refill it.
     */
    List<String> mPermissionList = new ArrayList<>();
    private String orderid;
    /**
     * Refund reason picked in the reason dialog. It stays null until a reason is picked, and an
     * empty reason makes cellorder cancel rather than refund.
     */
    private String reason;
    private com.branolin.me.module.mallact.presenter.PayOrder patPresenter;
    /**
     * Material amount plus prepaid amount as text, shown as the amount due while the order is
     * unpaid.
     */
    private String appoinMoney;
    private String fileName;
    /**
     * Refund reasons from the refund request. It stays null if that request fails, and the reason
     * dialog indexes into it.
     */
    private List<RefundBean.DataBean> databean;
    private String refundConfirm;
    private String imageUrl;
    private List<String> imgs;
    private ImageGridAdapter adapter;
    /**
     * Add-picture placeholder bitmap. It is appended to addMaps whenever fewer than six cells are
     * shown.
     */
    private Bitmap bmp;
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    /**
     * List of RolloutInfo entries that handler() rebuilds from image URLs.
     */
    private ArrayList<RolloutInfo> data;
    /**
     * Order status from the last load. onClick reads it to allow cancelling only while the order
     * is unpaid.
     */
    private int status;
    /**
     * Remaining balance as text, worked out in taildata as actual amount minus material minus
     * prepaid.
     */
    private String paymentMoneyNum;

    /**
     * Only the order id is passed, so the "type" and "message" extras are absent and the screen
     * opens in normal mode, not refund mode.
     */
    public static void start(Context context, String orderid) {
        Intent intent = new Intent(context, RepairOrderTail.class);
        intent.putExtra("orderid", orderid);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.pair_ordertail);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewsId() {
        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
    }

    @Override
    protected void initData() {
        // Reads the launch extras. In refund mode it builds the image grid and fetches refund
        // reasons before the order itself loads.
        navigationbar.setTitle(context.getResources().getString(R.string.ordertail));
        typesPresenter = new PayTypePresenter(this, this, this);
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        String type = intent.getStringExtra("type");
        StringMessage = intent.getStringExtra("message");
        if ("退款".equals(StringMessage)) {
            refundGone.setVisibility(View.VISIBLE);
            showRefundViewinit();
            refund(orderid, type);
        }
        // Each presenter is handed this activity, which implements the view and callback
        // interfaces their results come back through.
        orderPresenter = new OrderTailPresenter(this, this, this);
        wxPresenter = new WeChatPayPresenter(this, this, this);
        patPresenter = new com.branolin.me.module.mallact.presenter.PayOrder(this, this, this);
        //模拟请求接口，第一次进入页面默认刷新数据
        ptr_index_scroll.autoRefresh();
        //设置目标控件
        ptr_index_scroll.setTargetView(sv_index_content);
        //置顶内容页面
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
    }

    private void showRefundViewinit() {
        // The grid starts with only the placeholder cell; the picked images are later inserted in
        // front of it.
        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.gridview_addpic);
        addMaps.add(bmp);
        adapter = new ImageGridAdapter(RepairOrderTail.this, addMaps, this);
        addgridview.setAdapter(adapter);
        // Refund mode hides the countdown and the cancel button and relabels the submit button,
        // and taildata leaves this layout alone in that mode.
        buttonTime.setVisibility(View.GONE);
        cancelOrder.setVisibility(View.GONE);
        submitButton.setText("申请退款");
    }

    /**
     * 绑定监听
     */
    @Override
    protected void bindListener() {
        // Only the picture entry, the cancel and pay buttons, the reason row and the image grid
        // react to clicks; the grid uses onItemClick.
        payBtn.setOnClickListener(this);
        RlPic.setOnClickListener(this);
        cancelOrder.setOnClickListener(this);
        addgridview.setOnItemClickListener(this);
        cause.setOnClickListener(this);
        // One PhotoSelectDialog is reused for every pick, and its listener routes choices to
        // camera(), gallery() and cancel().
        dialog = new PhotoSelectDialog(RepairOrderTail.this);
        dialog.setListener(this);
        //加入下拉刷新的监听
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Each pull reloads the same order id, and the presenter reports the result back
                // through taildata.
                orderPresenter.loadOrderTail(RepairOrderTail.this.orderid);
            }
        });
    }

    /**
     * 获取退款原因
     *
     * @param orderid shop order
     * @param type    shop type
     */
    private void refund(String orderid, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderid", orderid);
        map.put("type", type);
        // Request code 4 goes through ShopRetrofitManager, and a status of 0 counts as a reply
        // worth parsing. On any other status, or if the parsed bean reports failure, databean and
        // the refund message stay unchanged.
        ShopRetrofitManager.getInstance().request(map, 4, new StatusCallback() {
            @Override
            public void onStatus(int status, String data) {
                if (status == 0) {
                    RefundBean bean = JsonUtils.parseObject(data, RefundBean.class);
                    if (bean.isSuccess()) {
                        databean = bean.getData();
                        refundConfirm = bean.getMessage();
                        refundMessage.setText(refundConfirm);
                    }
                }
            }
        });
    }

    @Override
    public void taildata(PairOrderTail pairOrderTail) {
        if (pairOrderTail != null) {
            //刷新完成
            ptr_index_scroll.finishRefresh(false);
            OrderDataBean orderData = pairOrderTail.getOrderData();
            if (orderData != null) {
                imageUrl = orderData.getImage();
                String bookingName = orderData.getContacts();
                String bookingMobile = orderData.getMobileNo();
                // Name and phone are shown together only when both are present.
                if (!TextUtils.isEmpty(bookingName) && !TextUtils.isEmpty(bookingMobile)) {
                    name.setText(bookingName + " " + bookingMobile);
                }
                String address = orderData.getRepairAddress();
                if (!TextUtils.isEmpty(address)) {
                    location.setText(address);
                }
                String repair = orderData.getRepairContent();
                if (!TextUtils.isEmpty(repair)) {
                    orderdes.setText(repair + "-" + orderData.getOrderId());
                }
                String createTime = orderData.getCreateTime();
                if (!TextUtils.isEmpty(createTime)) {
                    // A time sent with a T between the date and the time is shown with a space
                    // there instead.
                    if (createTime.contains("T")) {
                        createTime = createTime.replace("T", " ");
                    }
                    orderTime.setText(createTime);
                }
                String re = orderData.getRepairTime();
                if (!TextUtils.isEmpty(re)) {
                    if (re.contains("T")) {
                        re = re.replace("T", " ");
                    }
                    serviceTime.setText(re);
                }
                // The time-out gets the same T-to-space change so that the countdown can later
                // parse it with the "yyyy-MM-dd HH:mm:ss" pattern.
                String key = pairOrderTail.getTimeOut();
                if (!TextUtils.isEmpty(key)) {
                    if (key.contains("T")) {
                        key = key.replace("T", " ");
                    }
                }
                double value = orderData.getActualAmount();
                orderMoney.setText("" + value);
                MaterialListBean list = pairOrderTail.getMaterialList();
                if (list != null) {
                    List<DataBean> data = list.getData();
                    String materialName = null;
                    // Materials become one line each as "name price元  X count", so a material at
                    // 12.5 with count 2 reads "name 12.5元  X 2", and the lines are joined with
                    // newlines.
                    for (int i = 0; i < data.size(); i++) {
                        DataBean dataBean = data.get(i);
                        if (i == 0) {
                            materialName = dataBean.getMaterialName() + " " + dataBean.getMaterialPrice() + "元  X " + dataBean.getMaterialNum();
                        } else {
                            materialName = materialName + "\n" + dataBean.getMaterialName() + " " + dataBean.getMaterialPrice() + "元  X " + dataBean.getMaterialNum();
                        }
                    }
                    // An empty material list leaves materialName null, and the service section is
                    // hidden just as when the list is missing.
                    if (materialName != null) {
                        projectDetail.setText(materialName);
                    } else {
                        llService.setVisibility(View.GONE);
                    }
                } else {
                    llService.setVisibility(View.GONE);
                }
                // Amount paid up front is the material amount plus the prepaid amount, for example
                // 30 + 20 gives 50.
                appoinMoney = "" + (orderData.getMaterialAmount() + orderData.getPrepaidAmount());
                appointmentMoney.setText(appoinMoney);
                String message = "(材料费:" + orderData.getMaterialAmount() + "元 预付款:" + orderData.getPrepaidAmount() + "元)";
                desc.setText(message);
                // Balance still owed is actual minus material minus prepaid, done with
                // subtractPrecise twice to avoid floating-point drift; with actual 100, material
                // 30 and prepaid 20 the balance is 50.
                paymentMoneyNum = "" + AppUtils.subtractPrecise(AppUtils.subtractPrecise(orderData.getActualAmount(), orderData.getMaterialAmount()), orderData.getPrepaidAmount());
                paymentMoney.setText(paymentMoneyNum);
                String string = orderData.getRemark();
                // A remark that is only whitespace counts as missing, and the remark section is
                // hidden.
                if (!TextUtils.isEmpty(string) && string.trim().length() > 0) {
                    remarkDetail.setText(string);
                } else {
                    llRemark.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(imageUrl)) {
                    RlPic.setVisibility(View.GONE);
                }
                //判断订单时间
                if (!TextUtils.isEmpty(createTime)) {
                    long timeOut = AppUtils.parseDateToMillis(key);
                    long timeCurrent = System.currentTimeMillis();
                    if (timeOut > timeCurrent) {
                        Message message2 = handlershow.obtainMessage();
                        message2.what = 2;
                        message2.obj = key;
                        handlershow.sendMessage(message2);
                    } else {
                        buttonTime.setVisibility(View.GONE);
                    }
                } else {
                    buttonTime.setVisibility(View.GONE);
                }
                status = orderData.getOrderStatus();
                // Status texts are set in refund mode too; only the button and amount choices
                // below are skipped in that mode.
                setstatus(status);
                if (!"退款".equals(StringMessage)) {
                    switch (status) {
                        //待支付
                        case 1:
                            money.setText("¥ " + appoinMoney);
                            payBtn.setVisibility(View.VISIBLE);
                            break;
                        //待接手
                        case 2:
                            rlButton.setVisibility(View.GONE);
                            money.setText("¥ " + paymentMoneyNum);
                            break;
                        //维修中
                        case 3:
                            rlButton.setVisibility(View.GONE);
                            money.setText("¥ " + paymentMoneyNum);
                            break;
                        //待结款
                        case 4:
                            money.setText("¥ " + paymentMoneyNum);
                            buttonTime.setVisibility(View.GONE);
                            payBtn.setVisibility(View.VISIBLE);
                            cancelOrder.setVisibility(View.GONE);
                            break;
                        //待评价
                        case 5:
                            rlButton.setVisibility(View.GONE);
                            break;
                        //退款审核中
                        case 6:
                            rlButton.setVisibility(View.GONE);
                            cancelOrder.setVisibility(View.GONE);
                            break;
                        //已退款
                        case 7:
                            rlButton.setVisibility(View.GONE);
                            cancelOrder.setVisibility(View.GONE);
                            break;
                        //已结款
                        case 8:
                            rlButton.setVisibility(View.GONE);
                            cancelOrder.setVisibility(View.GONE);
                            break;
                        case 9:
                            rlButton.setVisibility(View.GONE);
                            cancelOrder.setVisibility(View.GONE);
                            break;
                    }
                    orderData.getType();
                }
                //刷新完成
                ptr_index_scroll.finishRefresh(pairOrderTail == null);
            }
        }
    }

    /**
     * 选择订单的状态
     *
     * @param status status code
     */
    private void setstatus(int status) {
        // Maps a status code to the order-state text and to the two payment labels, up-front and
        // balance. An unknown code leaves all three unchanged.
        switch (status) {
            //待支付
            case 1:
                orderState.setText(context.getResources().getString(R.string.nopay));
                moneyStatus.setText("未支付");
                paymentStatus.setText("未支付");
                break;
            //待接手
            case 2:
                orderState.setText(context.getResources().getString(R.string.wait_hands));
                moneyStatus.setText("已支付");
                paymentStatus.setText("未支付");
                break;
            //维修中
            case 3:
                orderState.setText(context.getResources().getString(R.string.wait_fixs));
                moneyStatus.setText("已支付");
                paymentStatus.setText("未支付");
                break;
            //待结款
            case 4:
                orderState.setText(context.getResources().getString(R.string.out_allpay));
                moneyStatus.setText("已支付");
                paymentStatus.setText("未支付");
                break;
            //待评价
            case 5:
                orderState.setText("待评价");
                moneyStatus.setText("已支付");
                paymentStatus.setText("已支付");
                break;
            //退款审核中
            case 6:
                orderState.setText("退款审核中");
                paymentStatus.setText("已支付");
                moneyStatus.setText("已支付");
                break;
            //已退款
            case 7:
                orderState.setText(context.getResources().getString(R.string.costedback));
                moneyStatus.setText("已支付");
                paymentStatus.setText("未支付");
                break;
            //已结款
            case 8:
                orderState.setText(context.getResources().getString(R.string.costed_sucess));
                moneyStatus.setText("已支付");
                paymentStatus.setText("未支付");
                break;
            //已完成
            case 9:
                orderState.setText(context.getResources().getString(R.string.has_finished));
                moneyStatus.setText("已支付");
                paymentStatus.setText("已支付");
                break;
        }
    }

    /**
     * Wraps each URL in a RolloutInfo with a fixed 1280 by 720 size and replaces any list built
     * before.
     */
    private void handler(List<String> data) {
        this.data = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            RolloutInfo info = new RolloutInfo();
            info.url = data.get(i);
            info.width = 1280.0f;
            info.height = 720.0f;
            this.data.add(info);
        }
    }

    /**
     * Handles the click listeners set in bindListener; the grid is handled in onItemClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Rl_pic:
                Intent intent = new Intent(RepairOrderTail.this, FixpicActivity.class);
                intent.putExtra("imageUrl", imageUrl);
                startActivity(intent);
                break;
            case R.id.cause:
                showSekectDialog();
                break;
            case R.id.cancel_order:
                // Cancelling is allowed only for an unpaid order. Type "1" makes the confirm
                // dialog call cellorder with an empty reason, which means cancel.
                if (status == 1) {
                    showLogoutDialog("确定取消订单吗?", "1");
                }
                break;
            case R.id.pay_Btn:
                // In refund mode the pay button submits the refund directly, without the confirm
                // dialog, and only once a reason has been picked.
                if ("退款".equals(StringMessage)) {
                    //提交退款申请
                    if (!TextUtils.isEmpty(reason)) {
                        cellorder(orderid, reason);
                    } else {
                        ToastUtils.showLongToast("请先选择退款原因");
                    }
                } else if (status == 4) {
                    new PayTypeDialog(context, orderid).show();
                } else {
                    //进入选择类型的dialog
                    new PayTypeDialog(context, orderid).show();
                }
                break;
        }
    }

    private void showSekectDialog() {
        // The dialog lists databean, and the picked index is read back from it, so it relies on
        // the refund request having filled that list.
        RefundReasonDialog dialog = new RefundReasonDialog(context, databean, new RefundReasonDialog.ReasonSelectListener() {
            @Override
            public void onReasonSelected(int genderIndex) {
                reason = databean.get(genderIndex).getReason();
                select.setText(reason);
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation first. Type "1" cancels with an empty reason, and any other type
     * submits the current refund reason.
     */
    private void showLogoutDialog(String tipString, String type) {
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent(tipString)
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if ("1".equals(type)) {
                            cellorder(orderid, "");
                        } else {
                            cellorder(orderid, reason);
                        }
                    }
                }).create().show();
    }

    /**
     * Handler 定时
     */
    private Handler handlershow = new Handler(new Handler.Callback() {
        // State of the countdown: the current time is read on every message, and the deadline is
        // set once from message 2.
        private long currentTimeMillis;
        private long deadlineMillis;

        @Override
        public boolean handleMessage(Message msg) {
            currentTimeMillis = System.currentTimeMillis();
            switch (msg.what) {
                // Message 1 is one tick: it passes the milliseconds left to time2time, which shows
                // them and schedules the next tick.
                case 1:
                    long time = deadlineMillis - currentTimeMillis;
                    time2time(time);
                    break;
                // Message 2 turns the time-out text into epoch milliseconds and starts ticking. If
                // parsing fails, the trace is printed and no countdown runs.
                case 2:
                    String endTime = (String) msg.obj;
                    String regex = "yyyy-MM-dd HH:mm:ss";
                    SimpleDateFormat format = new SimpleDateFormat(regex);
                    Date date;
                    try {
                        date = format.parse(endTime);
                        deadlineMillis = date.getTime();
                        handlershow.sendEmptyMessage(1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            // Returning false means the handler's own handleMessage also runs after this callback.
            return false;
        }
    });

    @Override
    public void selectType(SelectTypeData selectTypeData) {
        if (selectTypeData != null) {
            String id = selectTypeData.getOrderNo();
            double price = selectTypeData.getPayMoney();
            switch (PayType) {
                case 1:
                    //微信支付
                    wxPresenter.submitWeChatPay(id, AppConfig.wechatSecretKey());
                    break;
                case 2:
                    //支付宝支付
                    patPresenter.payOrder(id, AppConfig.alipaySecretKey());
                    break;
                case 3:
                    //储蓄卡支付
                    UnionsListActivity.start(context, id, price + "");
                    break;
            }
        }
    }

    /**
     * Cancellation and refund go to the same endpoint and are told apart only by the reason. An
     * empty reason means cancel, which also selects which toast is shown. On success a "refresh"
     * broadcast is sent and the screen closes. Errors and expired sessions show a toast.
     */
    public void cellorder(String orderid, String reason) {
        ApiParams params = new ApiParams();
        // The same two keys are sent for both actions, so the server tells cancel from refund only
        // by whether Reason is empty.
        params.with("OrderId", orderid);
        params.with("Reason", reason);
        new RequestBuilder()
                .setUrl(ApiUrl.deleRepairOrder())
                .setHeaders(new HttpHeader().with("post", "post"))
                .setParams(params)
                .setDataClasses(ResponseObjectSet.class, BaseDatamall.class)
                .build()
                .execute(new ApiCallback<ResponseObjectSet<BaseDatamall>>() {
                    @Override
                    public void onSuccess(ResponseObjectSet<BaseDatamall> data) {
                        if (data.isSuccess()) {
                            // Checks the reason passed to this call, not the field, to pick the
                            // toast.
                            if (!TextUtils.isEmpty(reason)) {
                                Toast.makeText(context, "申请退款成功,请等待审核", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
                            }
                            Intent intent = new Intent();
                            intent.setAction("refresh");
                            sendBroadcast(intent);
                            finish();
                        } else {
                            Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSessionExpired() {
                        Toast.makeText(context, "登录已过期,请重新登录", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Inner class so that it can write the outer PayType and call typesPresenter when the user
     * confirms.
     */
    public class PayTypeDialog extends Dialog implements View.OnClickListener {
        private String orderId;
        private Context activity;

        public PayTypeDialog(@NonNull Context context, String orderId) {
            super(context, R.style.dialog_style);
            // The cast needs an Activity as context; any other Context fails here with a
            // ClassCastException.
            activity = (Activity) context;
            this.orderId = orderId;
            initView();
        }

        private void initView() {
            final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay_bottom, null);
            final Window window = getWindow();
            //设置弹出动画
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_enter_exit_animation);
            //设置对话框大小
            window.getDecorView().setPadding(0, window.getDecorView()
                    .getPaddingTop(), 0, window.getDecorView().getPaddingBottom());
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            setContentView(contentView);
            ImageView point = (ImageView) findViewById(R.id.point);
            Button submit = (Button) findViewById(R.id.submit);
            point.setOnClickListener(this);
            submit.setOnClickListener(this);
            RadioGroup zxGroup = (RadioGroup) findViewById(R.id.zx_group);
            //默认选中支付类型
            zxGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
            RadioButton wxBtn = (RadioButton) findViewById(R.id.pay_btn_wx);
            RadioButton alBtn = (RadioButton) findViewById(R.id.pay_btn_al);
            RadioButton bankBtn = (RadioButton) findViewById(R.id.pay_btn_bank);
            // Checks the button for the last method picked, so reopening the dialog shows the
            // earlier choice.
            switch (PayType) {
                case 1:
                    wxBtn.setChecked(true);
                    break;
                case 2:
                    alBtn.setChecked(true);
                    break;
                case 3:
                    bankBtn.setChecked(true);
                    break;
            }
            // Touches above the top of pop_layout that end in a finger release close the dialog.
            // Returning true consumes every touch on the content view.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //获取弹出框的顶部坐标
                    int top = contentView.findViewById(R.id.pop_layout).getTop();
                    //获取手指按下时的坐标
                    int y = (int) event.getY();
                    //点击区域在弹出框之外
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < top) {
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
                case R.id.submit:
                    dismiss();
                    if (this.orderId != null && this.orderId.length() > 0) {
                        // Passes the current PayType; selectType later reads PayType again to
                        // route the reply.
                        typesPresenter.selectPayType(this.orderId, PayType);
                    }
                    break;
                case R.id.point:
                    dismiss();
                    break;
            }
        }
    }

    @Override
    public void OrderPayData(String string2) {
        try {
            JSONObject jsonObject = JsonUtils.parseJsonObject(URLDecoder.decode(string2, "UTF-8"));
            Log.d("URLDecoder", URLDecoder.decode(string2, "UTF-8"));
            AlipayInfo info = new AlipayInfo(jsonObject.getString("data"));
            Log.d("payInfoJSON", jsonObject.getString("data"));
            PayStrategy<AlipayInfo> payer = new AlipayPayer(this);
            payer.setPayInfo(info);
            payer.setCallback(new PayCallback<AlipayResult>() {
                // Whatever the result, the user is sent to IndexActivity and this screen closes.
                @Override
                public void onResult(AlipayResult via) {
                    IndexActivity.start(context);
                    finish();
                }
            });
            payer.pay();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void WeChatSuccess(ChatPayData wechatPayInfo) {
        if (wechatPayInfo != null) {
            WechatPayInfo wxinfo = new WechatPayInfo(AppConfig.wxShareId(),
                    wechatPayInfo.getTimeStamp(),
                    wechatPayInfo.getNonceStr(),
                    wechatPayInfo.getPackageValue(),
                    wechatPayInfo.getPartnerId(),
                    wechatPayInfo.getPrepayId(),
                    wechatPayInfo.getSign());
            PayStrategy<WechatPayInfo> payer1 = new WechatPayer(context);
            payer1.setPayInfo(wxinfo);
            payer1.pay();
        }
    }

    /**
     * 回调删除
     *
     * @param position index of the image to remove
     */
    @Override
    public void callback(int position) {
        List<Bitmap> newData = new ArrayList<>();
        for (int i = 0; i < addMaps.size(); i++) {
            if (i != position) {
                newData.add(addMaps.get(i));
            }
        }
        ArrayList<String> newStrings = new ArrayList<>();
        for (int i = 0; i < filepath.size(); i++) {
            if (i != position) {
                newStrings.add(filepath.get(i));
            }
        }
        filepath.clear();
        filepath.addAll(newStrings);
        addMaps.clear();
        addMaps.addAll(newData);
        if (addMaps.size() == filepath.size()) {
            addMaps.add(bmp);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last cell, which holds the placeholder, opens the picker, and not when the grid
        // already has six cells. Five images plus the placeholder make six, so at most five images
        // can be picked this way.
        if (position == addMaps.size() - 1) {
            if (addMaps.size() != 6) {
                dialog.show();
            }
        }
    }

    @Override
    public void camera() {
        dialog.dismiss();
        // The name is kept in a field because onActivityResult and the permission callback rebuild
        // the same file path from it.
        fileName = System.currentTimeMillis() + ".jpg";
        // From Android 6 on, camera and storage permissions are checked at run time, and any that
        // are missing are requested under CAMERA_REQUEST_CODE; the camera then starts from
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = 0;
            mPermissionList.clear();
            for (; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), CAMERA_REQUEST_CODE);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStorageDirectory(), fileName).getAbsolutePath());
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, PHOTOHRAPH);
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));
            startActivityForResult(intent, PHOTOHRAPH);
        }
    }

    /**
     * Options for decoding photos smaller than their full size, using the given sample size, to
     * save memory.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    @Override
    public void gallery() {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 读写权限未授权
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                dialog.dismiss();
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, IMAGE_OPEN);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, IMAGE_OPEN);
        }
    }

    @Override
    public void cancel() {
        dialog.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Dropping pending ticks stops the countdown from touching views or reloading the order
        // after the screen is gone.
        handlershow.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery result leaves the grid as it is.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // The camera result is handled before the null-intent check, because a capture written to
        // EXTRA_OUTPUT may return no intent. The file is found again from fileName.
        if (requestCode == PHOTOHRAPH) {
            File temp = new File(Environment.getExternalStorageDirectory(), fileName);
            String fileClick = temp.getAbsolutePath();
            Bitmap photo = BitmapFactory.decodeFile(temp.getAbsolutePath(), getBitmapOption(5));
            if (photo != null) {
                filepath.add(fileClick);
                // The new image takes the placeholder's slot, and the placeholder is appended
                // again only while fewer than six cells remain.
                addMaps.remove(addMaps.size() - 1);
                addMaps.add(photo);
                if (addMaps.size() < 6) {
                    addMaps.add(bmp);
                }
                adapter.notifyDataSetChanged();
            } else {
                Log.i("hghgh", "bitmap空" + temp.getAbsolutePath());
            }
        }
        if (data == null) {
            return;
        }
        // 读取相册缩放图片
        if (requestCode == PHOTORESOULT) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                Map<String, Bitmap> map = new HashMap<>();
                map.put("itemImage", photo);
                dialog.dismiss();
            }
        }
        // Resolves the picked URI to a file through AppUtils. If there is no file, or it does not
        // decode, the pick is ignored; otherwise it is added the same way as a camera photo.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_OPEN) {
            Uri imgUri = data.getData();
            File file = AppUtils.getFileFromUri(imgUri, this);
            if (file == null) {
                return;
            }
            Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), getBitmapOption(5));
            if (bm == null) {
                return;
            }
            String filepath0 = file.getAbsolutePath();
            filepath.add(filepath0);
            addMaps.remove(addMaps.size() - 1);
            addMaps.add(bm);
            if (addMaps.size() < 6) {
                addMaps.add(bmp);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("hghgh", "权限空" + requestCode);
        // A denied permission whose rationale should be shown ends the handling silently. The
        // camera starts only when every permission was granted, and the toast is shown when a
        // denial came without a rationale.
        if (requestCode == CAMERA_REQUEST_CODE) {
            mPermissionList.clear();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        return;
                    }
                }
            }
            if (mPermissionList.size() == 0) {//非初次安装或权限申请通过
                // Starts the camera the same way camera() does, with the fileName set before the
                // permission request.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStorageDirectory(), fileName).getAbsolutePath());
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, PHOTOHRAPH);
            } else {
                Toast.makeText(this, "你需要开通权限才能使用哦,亲", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == STORAGE_REQUEST_CODE) {
            // Only the first result is checked, since gallery() requests storage permission alone.
            if (permissions.length > 0) {
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, IMAGE_OPEN);
                } else {
                    Toast.makeText(this, "你没有开通存储权限,将不能选择图片哦,亲", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows the milliseconds left as h:mm:ss, or 00:mm:ss under an hour, and asks for the next
     * tick one second later. For 3,725,000 ms that is 1 hour, 2 minutes and 5 seconds, shown as
     * "1:02:05". At zero or below, the ticks stop, the countdown row is hidden and the order is
     * reloaded.
     */
    public void time2time(long timemiao) {
        if (timemiao <= 0) {
            handlershow.removeCallbacksAndMessages(null);
            buttonTime.setVisibility(View.GONE);
            orderPresenter.loadOrderTail(orderid);
        } else {
            long second = timemiao / 1000 % 60;
            long minute = timemiao / 1000 / 60 % 60;
            long hour = timemiao / 1000 / 60 / 60;
            if (hour > 0) {
                timeRemaining.setText(hour + ":" + String.format(Locale.getDefault(), "%02d", minute)
                        + ":" + String.format(Locale.getDefault(), "%02d", second));
            } else {
                timeRemaining.setText("00:" + String.format(Locale.getDefault(), "%02d", minute)
                        + ":" + String.format(Locale.getDefault(), "%02d", second));
            }
            handlershow.sendEmptyMessageDelayed(1, 1000);
        }
    }
}
