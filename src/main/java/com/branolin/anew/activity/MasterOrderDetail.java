/*
 * Shows one repair order to the worker and lets them act on it. The order id comes from the
 * intent. Every onResume asks OrderTailPresenter to load it, and its taildata callback fills the
 * views and stores the phone number, address, coordinates, image links, material list and amount
 * that the click handlers later pass on. Clicks open the address map, the reject screen, two image
 * viewers, the dialer or the confirm screen. Accepting goes through a confirmation dialog and a
 * ShopRetrofitManager request. Which buttons and rows show depends on the order status code.
 */
package com.branolin.anew.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.model.pairmodel.PairOrderTail;
import com.branolin.me.module.repair.presenter.OrderTailPresenter;
import com.branolin.me.module.repair.view.PairOrderTailView;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.PromptDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterOrderDetail extends BaseActivityNew implements PairOrderTailView {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.orderdes)
    TextView orderdes;
    @BindView(R.id.add_phone)
    TextView addPhone;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.user_img)
    RelativeLayout userImg;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.service_time)
    TextView serviceTime;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.master_money)
    TextView masterMoney;
    @BindView(R.id.master_remark)
    TextView masterRemark;
    @BindView(R.id.user_remark)
    TextView userRemark;
    @BindView(R.id.order_detail)
    TextView orderDetail;
    @BindView(R.id.project_detail)
    TextView projectDetail;
    @BindView(R.id.reject)
    TextView reject;
    @BindView(R.id.add_order)
    TextView addOrder;
    @BindView(R.id.affirm_order)
    TextView affirmOrder;
    @BindView(R.id.jjiedan)
    LinearLayout jjiedan;
    @BindView(R.id.address_location)
    LinearLayout addressLocation;
    @BindView(R.id.re_location)
    RelativeLayout reLocation;
    @BindView(R.id.flag_order)
    View flagOrder;
    @BindView(R.id.flag_message)
    View flagMessage;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_user_remark)
    LinearLayout llUserRemark;
    @BindView(R.id.ll_master_remark)
    LinearLayout llMasterRemark;
    @BindView(R.id.ll_affirm)
    LinearLayout llAffirm;
    @BindView(R.id.master_img)
    RelativeLayout masterImg;
    @BindView(R.id.master_ok)
    LinearLayout masterOk;

    /**
     * Order id from the intent, used for the presenter, the accept request and the reject and
     * confirm screens; id + "" turns a missing id into the text "null".
     */
    private String id;
    private OrderTailPresenter orderPresenter;
    /**
     * Set by taildata and passed to MasterAffirmOrder as an extra; null until the first load
     * returns.
     */
    private PairOrderTail.OrderDataBean orderData;
    private String phoneNum;
    /**
     * Address text from the last load, shown in the location row and sent to the map screen with
     * latitude and longitude.
     */
    private String repairAddress;
    private double latitude;
    private double longitude;
    private PairOrderTail.MaterialListBean materialList;
    private String image;
    private String personImage;
    private boolean ischange = false;
    /**
     * Amount text for MasterAffirmOrder: the actual amount once status is 4 or higher, otherwise
     * the order amount, both as double text such as "120.0"; empty until the first load.
     */
    private String orderMoneyAmount = "";

    @Override
    protected void initContentView() {
        setContentView(R.layout.masterdetail);
        butterknife.ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setTitleString("订单详情");
        id = getIntent().getStringExtra("id");
        // The presenter reports back through taildata, since this activity implements
        // PairOrderTailView; loading itself starts in onResume, not here.
        orderPresenter = new OrderTailPresenter(this, this, this);
    }

    private void getData() {
        // Reload used when the accept flow ends.
        orderPresenter.loadOrderTail(id + "");
    }

    @Override
    protected void onResume() {
        // Loading on each resume covers the first display and every return from the map, reject,
        // confirm or image screens.
        orderPresenter.loadOrderTail(id + "");
        super.onResume();
    }

    /**
     * 接单
     */
    private void orderReceiving(String id) {
        // The request body holds a single field, orderid.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", id + "");
        // Only status 0 with valid JSON shows the server's result. Any other status, and any JSON
        // parse error, shows a failure toast and reloads the detail.
        ShopRetrofitManager.getInstance().request(params, 16, new StatusCallback() {
            @Override
            public void onStatus(int status, String json) {
                if (status == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // On Success true, the App's initialized flag is set so MasterOrder
                        // reloads its lists on its next resume, and a dialog asks the worker to
                        // confirm work and visit time; its button reloads this order. On Success
                        // false only the server message is shown, with no reload.
                        if (jsonObject.getBoolean("Success")) {
                            ToastUtils.showShortToast(jsonObject.getString("Message"));
                            ((App) getApplication()).setInitialized(true);
                            PromptDialog dialog = new PromptDialog.PromptDialogBuilder(context)
                                    .setTitleRes(R.string.dialog_title)
                                    .setContent("感谢您的接单，请确认工作内容和上门服务时间！")
                                    .setCenterButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            getData();
                                        }
                                    }).create();
                            dialog.show();
                        } else {
                            ToastUtils.showShortToast(jsonObject.getString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast("接单失败");
                        getData();
                    }

                } else {
                    ToastUtils.showShortToast("接单失败");
                    getData();
                }
            }
        });
    }

    @Override
    protected void bindListener() {
        // Every listener is this activity, so onClick dispatches on the view id.
        addPhone.setOnClickListener(this);
        addOrder.setOnClickListener(this);
        reject.setOnClickListener(this);
        affirmOrder.setOnClickListener(this);
        reLocation.setOnClickListener(this);
        userImg.setOnClickListener(this);
        masterImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The map screen gets the coordinates and address from the last taildata; before any
            // load they are 0, 0 and null.
            case R.id.re_location:
                Intent intent=new Intent(MasterOrderDetail.this,MasterLocation.class);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                intent.putExtra("address",repairAddress);
                startActivity(intent);
              break;
            case R.id.add_order:
                // Only the right button sends the accept request; the left one just closes the
                // dialog.
                PromptDialog dialog1 = new PromptDialog.PromptDialogBuilder(context)
                        .setTitleRes(R.string.dialog_title)
                        .setContent("确认接单吗？")
                        .setRightButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                orderReceiving(id);
                            }
                        }).setLeftButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog1.show();
                break;
            case R.id.reject:
                Intent intent1=new Intent(MasterOrderDetail.this,rejectOrder.class);
                intent1.putExtra("id",id);
                // Started for a result with request code 200; onResume reloads the order when this
                // screen comes back.
                startActivityForResult(intent1,200);

                break;
            case R.id.master_img:
                Intent intent7=new Intent(MasterOrderDetail.this,FixpicActivity.class);
                intent7.putExtra("imageUrl",personImage);
                startActivity(intent7);
                break;
            case R.id.add_phone:
                // A null or empty phone number makes the tap do nothing.
                if (!TextUtils.isEmpty(phoneNum)){
                    call(phoneNum);
                }

                break;
            case R.id.user_img:
                Intent intent4=new Intent(MasterOrderDetail.this,FixpicActivity.class);
                intent4.putExtra("imageUrl",image);
                startActivity(intent4);
                break;
            case R.id.affirm_order:
                Intent intent3=new Intent(MasterOrderDetail.this,MasterAffirmOrder.class);
                intent3.putExtra("id",id);
                // orderData and materialList are null if no load has finished yet.
                intent3.putExtra("orderData",orderData);
                intent3.putExtra("materialList",materialList);
                intent3.putExtra("orderMoneyAmount",orderMoneyAmount);
                startActivity(intent3);
                break;
        }
    }

    private void call(String number) {


        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void taildata(PairOrderTail tail) {
        // A null tail leaves every view and stored field as it was.
        if (tail != null) {
            orderData = tail.getOrderData();
            latitude=orderData.getLatitude();
            longitude=orderData.getLongitude();
            String des=orderData.getRepairContent();
            if (!TextUtils.isEmpty(des)){
                orderdes.setText(des+"-"+orderData.getOrderId());
            }
            // The status drives both setstatus and the amount choice further down.
            final int orderStatus = orderData.getOrderStatus();
            setstatus(orderData.getOrderStatus());
            String shopName = orderData.getContacts();
            phoneNum = orderData.getMobileNo();
            // The contact row changes only when both name and phone are non-empty, and then reads
            // name, a space, then number.
            if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(phoneNum)) {
                name.setText(shopName + " " + phoneNum);
            }
            repairAddress = orderData.getRepairAddress();
            if (!TextUtils.isEmpty(repairAddress)) {
                location.setText(repairAddress);
            }
             image = orderData.getImage();
            // A missing image link hides its button, so the viewer is not opened for an empty
            // link.
            if (TextUtils.isEmpty(image)) {
                userImg.setVisibility(View.GONE);
            }
              personImage = orderData.getPersonImage();
            if (TextUtils.isEmpty(personImage)) {
                masterImg.setVisibility(View.GONE);
            }
            String orderTime = orderData.getCreateTime();
            String OrderTime = null;
            if (!TextUtils.isEmpty(orderTime)) {
                // Every "T" in the timestamp becomes a space, so a value written as "dateTtime"
                // shows as "date time".
                if (orderTime.contains("T")) {
                    OrderTime = orderTime.replace("T", " ");
                    orderTime = OrderTime;
                }
                this.orderTime.setText(orderTime);
            }

            // The repair time gets the same "T" to space change before display.
            String servicetime = orderData.getRepairTime();
            String ServiceTime = null;
            if (!TextUtils.isEmpty(servicetime)) {
                if (servicetime.contains("T")) {
                    ServiceTime = servicetime.replace("T", " ");
                    servicetime = ServiceTime;
                }
                this.serviceTime.setText(servicetime);
            }
            double metarial = orderData.getActualAmount();
            double total = orderData.getOrderAmount();
            // Status 4 with actual amount 80 and order amount 100 sets orderMoneyAmount to "80.0"
            // and shows 80.0 in masterMoney; status 3 would use "100.0" and hide the worker image.
            // The order amount text below always shows the order amount.
            if (orderStatus>=4){
                orderMoneyAmount=metarial+"";
                masterOk.setVisibility(View.VISIBLE);
                affirmOrder.setText("修改确认订单");
                masterMoney.setText(metarial + "");
            }else {
                orderMoneyAmount=total+"";
                masterImg.setVisibility(View.GONE);
            }

            String remark1 = orderData.getRemark();
            // A user remark of only spaces counts as empty and hides its row; the worker remark is
            // not trimmed.
            if (!TextUtils.isEmpty(remark1) && !TextUtils.isEmpty(remark1.trim())){
                userRemark.setText(remark1);
            }else {
                llUserRemark.setVisibility(View.GONE);
            }
            String remark2 = orderData.getPersonRemark();
            if (!TextUtils.isEmpty(remark2)) {
                masterRemark.setText(remark2);
            }else {
                llMasterRemark.setVisibility(View.GONE);
            }

            orderMoney.setText(total + "");
            materialList = tail.getMaterialList();
            // Each material becomes one line "name price元  X count", joined by newlines, so two
            // items give two lines. An empty list leaves str null, which hides the service row as
            // a null list does.
            if (materialList!=null){
                String str = null;
                List<PairOrderTail.MaterialListBean.DataBean> data = materialList.getData();
                for (int i = 0; i < data.size(); i++) {
                    PairOrderTail.MaterialListBean.DataBean dataBean = data.get(i);
                    if (i == 0) {
                        str = dataBean.getMaterialName() + " " + dataBean.getMaterialPrice() + "元  X " + dataBean.getMaterialNum();
                    } else {
                        str += "\n" + dataBean.getMaterialName() + " " + dataBean.getMaterialPrice() + "元  X " + dataBean.getMaterialNum();
                    }
                }
                if (str != null) {
                    projectDetail.setText(str);
                }else {
                    llService.setVisibility(View.GONE);
                }
            }else {
                llService.setVisibility(View.GONE);
            }
            // Material and prepaid amounts share one bracketed line.
            orderDetail.setText("(材料费:"+orderData.getMaterialAmount()
                    +"元 预付款:"+orderData.getPrepaidAmount()+"元)");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views a second time after super.onCreate; initContentView has already bound
        // them.
        butterknife.ButterKnife.bind(this);
    }

    /**
     * Codes outside 1 to 9 change nothing. 1 and 2 keep the jjiedan row; 3 and 4 hide it and show
     * llAffirm; 5 to 9 hide jjiedan only. This method only hides jjiedan and only shows llAffirm,
     * never the reverse.
     */
    private void setstatus(int status) {
        switch (status) {
            case 1:
                orderState.setText(context.getResources().getString(R.string.nopay));
                break;
            case 2:
                orderState.setText(context.getResources().getString(R.string.wait_hands));
                break;
            case 3:
                jjiedan.setVisibility(View.GONE);
                llAffirm.setVisibility(View.VISIBLE);
                orderState.setText(context.getResources().getString(R.string.wait_fixs));
                break;
            case 4:
                jjiedan.setVisibility(View.GONE);
                llAffirm.setVisibility(View.VISIBLE);
                orderState.setText(context.getResources().getString(R.string.out_allpay));
                break;
            case 5:
                jjiedan.setVisibility(View.GONE);
                orderState.setText("待评价");
                break;
            case 6:
                jjiedan.setVisibility(View.GONE);
                orderState.setText("退款审核中");
                break;
            case 7:
                jjiedan.setVisibility(View.GONE);
                orderState.setText(context.getResources().getString(R.string.costedback));
                break;
            case 8:
                jjiedan.setVisibility(View.GONE);
                orderState.setText(context.getResources().getString(R.string.costed_sucess));
                break;
            case 9:
                jjiedan.setVisibility(View.GONE);
                orderState.setText(context.getResources().getString(R.string.has_finished));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key event to the superclass unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
