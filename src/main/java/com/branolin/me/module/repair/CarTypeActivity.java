/*
 * Shows one shop's car types in a grid, lets the user pick one, then creates an order and pays for
 * it. A pull-to-refresh calls loadBranTail, and branTail fills the shop header and grid. Tapping
 * sure calls addOrder, and the addOrder callback opens PayDialog. Submitting the dialog calls
 * selectPayType, and selectType routes on PayType. Type 1 goes through the WeChat presenter to
 * WeChatSuccess, type 2 goes through PayOrder to OrderPayData and the Alipay SDK, and type 3 opens
 * UnionsListActivity. The steps share state through selectindex, cartype, OrderNo, PayMoney and
 * PayType, so each step relies on fields that an earlier callback has set.
 */
package com.branolin.me.module.repair;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.mall.AddOrderDatas;
import com.branolin.me.model.mall.ChatPayData;
import com.branolin.me.model.mall.SelectTypeData;
import com.branolin.me.model.pairmodel.BranTail;
import com.branolin.me.module.mallact.callback.OrderPayCallback;
import com.branolin.me.module.mallact.callback.SelectTypeCallback;
import com.branolin.me.module.mallact.presenter.PayOrder;
import com.branolin.me.module.mallact.presenter.PayTypePresenter;
import com.branolin.me.module.mallact.presenter.WeChatPayPresenter;
import com.branolin.me.module.product.callback.WeChatPayCallback;
import com.branolin.me.module.repair.presenter.AddOrderPresenter;
import com.branolin.me.module.repair.presenter.BranTailPresenter;
import com.branolin.me.module.repair.view.AddOrderView;
import com.branolin.me.module.repair.view.BranTailView;
import com.branolin.me.widget.MyGridView;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the view for all five presenters, and each presenter is built with (this, this,
 * this). That is how the presenter results come back into the callbacks below.
 */
public class CarTypeActivity extends BaseActivity implements View.OnClickListener, SelectTypeCallback, OrderPayCallback, WeChatPayCallback,
        AddOrderView, BranTailView {
    private MyGridView gird;
    private ImageView logo;
    private TextView name;
    private TextView price;
    private TextView dest;
    private TextView sure;
    private ScrollView sv_index_content;
    private PtrScrollViewLayout ptr_index_scroll;
    private List<BranTail.CarInfo> mlist;
    private CarAdapter carAdapter;
    /**
     * Read from the "shopid" extra, with -1 when the extra is absent, and passed both to the shop
     * load and to order creation.
     */
    private int shopid;
    /**
     * Grid position of the chosen car type, written by the item click handler and by branTail. It
     * starts at 0, so the first entry is preselected.
     */
    private int selectindex;
    /**
     * Id of the selected CarInfo, which is the value addOrder sends. It stays 0 until a non-empty
     * list loads or the user taps a cell.
     */
    private int cartype;
    private TextView type;
    private TextView ressed;
    private PayTypePresenter typesPresenter;
    private WeChatPayPresenter wxPresenter;
    private PayOrder patPresenter;
    private View popView;
    /**
     * Set by the addOrder callback, and PayDialog receives its own copy.
     */
    private String OrderNo;
    /**
     * Amount from the created order, read only on the UnionPay path in selectType.
     */
    private String PayMoney;
    /**
     * Payment method code, where 1 is WeChat, 2 is Alipay and 3 is UnionPay. PayDialog writes it
     * and selectType reads it. Because it lives on the activity, a reopened dialog preselects the
     * last choice, and the first dialog preselects WeChat.
     */
    private int PayType = 1;
    private AddOrderPresenter orderPresenter;
    private BranTailPresenter branPresenter;

    /**
     * The shop id travels under the "shopid" key, which initData reads back.
     */
    public static void start(Context context, int shopId) {
        Intent intent = new Intent(context, CarTypeActivity.class);
        intent.putExtra("shopid", shopId);
        context.startActivity(intent);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.cars_type);
    }

    @Override
    protected void findViewsId() {
        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
        gird = (MyGridView) findViewById(R.id.gird);
        logo = (ImageView) findViewById(R.id.logo);
        name = (TextView) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
        dest = (TextView) findViewById(R.id.dest);
        sure = (TextView) findViewById(R.id.sure);
        type = (TextView) findViewById(R.id.type);
        ressed = (TextView) findViewById(R.id.ressed);

    }

    @Override
    protected void initData() {
        navigationbar.setTitle(context.getResources().getString(R.string.cartype));
        shopid = getIntent().getIntExtra("shopid", -1);
        branPresenter = new BranTailPresenter(this, this, this);
        orderPresenter = new AddOrderPresenter(this, this, this);
        typesPresenter = new PayTypePresenter(this, this, this);
        wxPresenter = new WeChatPayPresenter(this, this, this);
        patPresenter = new PayOrder(this, this, this);

        // The scroll view is attached as the refresh target before the refresh starts. The shop
        // data is requested only from the refresh listener, so starting a refresh here is the
        // route to the first load.
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        ptr_index_scroll.startRefresh();

        // The adapter holds this same list instance, and branTail clears and refills it in place.
        // Reassigning the field would leave the grid showing a stale list.
        mlist = new ArrayList<>();
        carAdapter = new CarAdapter(mlist, context);

        gird.setAdapter(carAdapter);

        carAdapter.setSelectedIndex(selectindex);
        gird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter highlight, selectindex and cartype are all updated together, so the
                // grid, the header text and the next order agree. For example, a tapped entry with
                // price 120 and BusinessPrice 150 shows 120, then the pric string, then "(", the
                // origin string, 150, the yuan string and ")".
                carAdapter.setSelectedIndex(position);
                carAdapter.notifyDataSetChanged();
                selectindex = position;
                BranTail.CarInfo carInfo = mlist.get(position);
                cartype = carInfo.getId();

                price.setText(carInfo.getPrice() + context.getResources().getString(R.string.pric) + "(" + context.getResources().getString(R.string.origin) + carInfo.BusinessPrice + context.getResources().getString(R.string.yuan) + ")");
                String name = carInfo.getName();
                if (name != null) {
                    type.setText(name);
                }

            }
        });

    }

    @Override
    protected void bindListener() {
        sure.setOnClickListener(this);
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                branPresenter.loadBranTail(shopid);

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // Orders the currently selected car type. Before any list has loaded, cartype is
                // still 0.
                orderPresenter.addOrder(shopid, cartype);

                break;
            default:
                break;
        }

    }

    @Override
    public void branTail(BranTail datas) {
        // Ends the refresh whether or not data arrived, with true passed only when the response is
        // null.
        ptr_index_scroll.finishRefresh(datas == null);
        if (datas != null) {
            ptr_index_scroll.finishRefresh(false);

            // The old entries are removed before the header and the new list are applied. On a
            // null response nothing here runs, so the previous grid stays.
            mlist.clear();
            String businessName = datas.getBusinessName();
            if (name != null) {
                name.setText(businessName);
            }
            String image = datas.getImage();

            if (image != null) {

                Glide.with(context).load(ApiUrl.baseLoadImgIP() + image).placeholder(R.mipmap.defaultpic)//站位图
                        .into(logo);
            }

            String description = datas.getDescription();
            String businessAddress = datas.getBusinessAddress();
            if (businessAddress != null) {
                ressed.setText(businessAddress);
            }
            if (description != null) dest.setText(description);

            List<BranTail.CarInfo> carInfo = datas.getCarInfo();
            // Reuses the previous selection so it survives a refresh; it falls back to the first
            // entry when the new list is shorter.
            if (selectindex >= carInfo.size()) {
                selectindex = 0;
                carAdapter.setSelectedIndex(selectindex);
            }
            if (!carInfo.isEmpty()) {
                // The header and cartype are taken from the new data before the grid list is
                // refilled, so they match the entry the adapter will highlight.
                BranTail.CarInfo carInfo1 = carInfo.get(selectindex);
                cartype = carInfo1.getId();
                price.setText(carInfo1.getPrice() + context.getResources().getString(R.string.pric) + "(" + context.getResources().getString(R.string.origin) + carInfo1.BusinessPrice + context.getResources().getString(R.string.yuan) + ")");
                String name1 = carInfo1.getName();
                if (name1 != null) {
                    type.setText(name1);
                }
            }

            mlist.addAll(carInfo);
            carAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void addOrder(AddOrderDatas datas) {
        if (datas != null) {
            OrderNo = datas.getOrderNo();
            if (OrderNo != null && OrderNo.length() > 0) {
                PayMoney = datas.getPayMoney();
                PayDialog payDialog = new PayDialog(context, OrderNo);
                payDialog.show();

            }

        }

    }

    public void handle() {

    }

    @Override
    public void OrderPayData(String t) {
        try {
            JSONObject gongkeInfo = JsonUtils.parseJsonObject(URLDecoder.decode(t, "UTF-8"));

            Log.d("URLDecoder", URLDecoder.decode(t, "UTF-8"));
            AlipayInfo info = new AlipayInfo(gongkeInfo.getString("data"));
            Log.d("payInfoJSON", gongkeInfo.getString("data"));
            PayStrategy<AlipayInfo> payer = new AlipayPayer(CarTypeActivity.this);

            payer.setInfo(info);
            payer.setCallback(new PayCallback<AlipayResult>() {
                @Override
                public void onResult(AlipayResult data) {
                    String resultStatus = data.getResultStatus();

                    if (resultStatus.equals("9000")) {

                        Toast.makeText(context, context.getResources().getString(R.string.pay_suceed), Toast.LENGTH_SHORT).show();

                    }
                }
            });
            payer.pay();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectType(SelectTypeData t) {
        if (t != null) {
            String orderNo = t.getOrderNo();
            switch (PayType) {
                case 1:
                    wxPresenter.submitWeChatPay(orderNo, AppConfig.wechatSecretKey());

                    break;
                case 2:
                    patPresenter.payOrder(orderNo, AppConfig.alipaySecretKey());

                    break;
                case 3:
                    // Passes PayMoney, which was saved when the order was created.
                    UnionsListActivity.start(context, orderNo, PayMoney);
                    break;

                default:
                    break;
            }

        }

    }

    @Override
    public void WeChatSuccess(ChatPayData data) {
        if (data != null) {
            WechatPayInfo info = new WechatPayInfo(
                    AppConfig.wxShareId(),//应用ID
                    data.getTimeStamp(),//时间戳
                    data.getNonceStr(),//随机字符串
                    data.getPackageValue(),//扩展字段
                    data.getPartnerId(),//商户号
                    data.getPrepayId(),//预支付交易会话ID
                    data.getSign()//签名
            );
            PayStrategy<WechatPayInfo> payer = new WechatPayer(context);
            payer.setInfo(info);
            payer.pay();
        }

    }

    /**
     * Grid adapter over the activity's shared car list, showing a check mark on one selected
     * position. A selectedIndex of -1 highlights nothing until setSelectedIndex is called.
     */
    public class CarAdapter extends BaseAdapter {
        private Context context;
        private List<BranTail.CarInfo> list;
        private int selectedIndex = -1;

        public CarAdapter(List<BranTail.CarInfo> list, Context context) {
            this.list = list;
            this.context = context;
        }

        public void setSelectedIndex(int ind) {
            selectedIndex = ind;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Returns the position, not the CarInfo, so callers read entries from the list directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the child views only for new cells, and recycled cells reuse the
            // holder stored as the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.car_list_textitem, null);
                holder.sortView = (TextView) convertView.findViewById(R.id.carsort);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.selectedView = (ImageView) convertView.findViewById(R.id.isselected);
                holder.labelView = (TextView) convertView.findViewById(R.id.item_image_grid_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches set the visibility and the background, so a recycled cell never keeps
            // the previous highlight.
            if (position == selectedIndex) {
                holder.selectedView.setVisibility(View.VISIBLE);
                holder.labelView.setBackgroundResource(R.drawable.bgd_relatly_line);
            } else {
                holder.selectedView.setVisibility(View.GONE);
                holder.labelView.setBackgroundResource(R.drawable.bgd_relatly_line_noral);
            }
            // 绑定数据
            String name = list.get(position).getName();
            if (name != null) {
                holder.sortView.setText(name);
            } else {
                // Clears the text so that a recycled cell does not show the previous entry's name.
                holder.sortView.setText("");
            }
            String image = list.get(position).getImage();
            if (image != null) {

                Glide.with(context).load(ApiUrl.baseLoadImgIP() + image).placeholder(R.mipmap.defaultpic)//站位图
                        .into(holder.imageView);
            } else {
                // Cancels any pending Glide load on a recycled view before setting the
                // placeholder, so a late image from another entry cannot appear here.
                Glide.clear(holder.imageView);
                holder.imageView.setImageResource(R.mipmap.defaultpic);
            }

            return convertView;
        }


        class ViewHolder {
            private ImageView imageView;
            private ImageView selectedView;
            private TextView labelView;
            private TextView sortView;
            ImageView logoView;


        }

    }

    /**
     * Bottom payment sheet for one order. It writes the activity's PayType and, on submit, asks
     * the pay type presenter to proceed.
     */
    public class PayDialog extends Dialog implements View.OnClickListener {
        private String orderNo;
        private Context activity;

        public PayDialog(@NonNull Context context, String orderNo) {
            super(context, R.style.dialog_style);

            // The cast requires an Activity context, and any other Context type throws
            // ClassCastException here.
            activity = (Activity) context;
            this.orderNo = orderNo;


            setupWindow();
        }

        private void setupWindow() {
            final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay_bottom, null);
            Window window = getWindow();
            // The window is anchored to the bottom at full width with wrap-content height, and the
            // decor's horizontal padding is zeroed so the sheet spans the screen edge to edge.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_enter_exit_animation);
            window.getDecorView().setPadding(0, window.getDecorView().getPaddingTop(),
                    0, window.getDecorView().getPaddingBottom());

            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);

            setContentView(contentView);
            ImageView point = (ImageView) findViewById(R.id.point);
            Button submit = (Button) findViewById(R.id.submit);

            point.setOnClickListener(this);
            submit.setOnClickListener(this);

            RadioGroup zxGroup = (RadioGroup) findViewById(R.id.zx_group);
            // The listener is registered before the preselection below, so setChecked writes the
            // same PayType back through it.
            zxGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // 三种支付方式（1:微信 2：支付宝 3：银联）
                    switch (checkedId) {
                        case R.id.pay_btn_wx://微信
                            PayType = 1;
                            break;

                        case R.id.pay_btn_al://支付宝
                            PayType = 2;
                            break;

                        case R.id.pay_btn_bank://银联
                            PayType = 3;
                            break;
                    }
                }
            });

            RadioButton payBtnWx = (RadioButton) findViewById(R.id.pay_btn_wx);
            RadioButton payBtnAl = (RadioButton) findViewById(R.id.pay_btn_al);
            RadioButton payBtnUnion = (RadioButton) findViewById(R.id.pay_btn_bank);

            // Restores the last chosen method, and a value outside 1 to 3 leaves no button
            // checked.
            switch (PayType) {
                case 1:
                    //微信
                    payBtnWx.setChecked(true);
                    break;

                case 2:
                    //支付宝
                    payBtnAl.setChecked(true);
                    break;

                case 3:
                    //银联
                    payBtnUnion.setChecked(true);
                    break;
            }


            // An ACTION_UP above the top of pop_layout, which is the area outside the sheet,
            // dismisses the dialog. Returning true consumes every touch on the content view.
            contentView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    View popupView = contentView.findViewById(R.id.pop_layout);

                    int height = popupView.getTop();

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

                // Closes the sheet first and continues to selectPayType only with a non-empty
                // order number. The result arrives in selectType.
                case R.id.submit:
                    PayDialog.this.dismiss();
                    if (orderNo != null && orderNo.length() > 0)
                        typesPresenter.selectPayType(orderNo, PayType);

                    break;
                case R.id.point:
                    PayDialog.this.dismiss();

                    break;

                default:
                    break;

                 }

        }
    }
}
