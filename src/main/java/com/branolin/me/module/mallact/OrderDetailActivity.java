/*
 * Shows one shop order by its id. A pull-to-refresh scroll view calls TailPresenter.loadDetail,
 * and detailInfo fills the header, the delivery or self-pickup block, the totals and the product
 * list, then sets the action buttons by order status. Status 1 offers cancel and a payment dialog.
 * The chosen method is kept in the shared PayType field and sent through selectPayType, and
 * selectType then routes to the WeChat, Alipay or bank-card path by that same field. Status 3
 * confirms receipt through a direct request, and status 4 opens the review screen.
 */
package com.branolin.me.module.mallact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.branolin.anew.activity.ShopDetail;
import com.branolin.me.R;
import com.branolin.me.adapter.base.holder.BaseViewHolderAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.mall.ChatPayData;
import com.branolin.me.model.mall.OrderTailDatas;
import com.branolin.me.model.mall.SelectTypeData;
import com.branolin.me.module.mallact.callback.CancelOrderCallback;
import com.branolin.me.module.mallact.callback.OrderDetailCallback;
import com.branolin.me.module.mallact.callback.OrderPayCallback;
import com.branolin.me.module.mallact.callback.SelectTypeCallback;
import com.branolin.me.module.mallact.presenter.CancelOrderPresenter;
import com.branolin.me.module.mallact.presenter.OrderDetail;
import com.branolin.me.module.mallact.presenter.PayOrder;
import com.branolin.me.module.mallact.presenter.PayTypePresenter;
import com.branolin.me.module.mallact.presenter.WeChatPayPresenter;
import com.branolin.me.module.product.callback.WeChatPayCallback;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;
import com.branolin.net.common.ApiParams;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, SelectTypeCallback, CancelOrderCallback, OrderDetailCallback, OrderPayCallback, WeChatPayCallback {

    /**
     * Only navigation_bar_img is registered with this listener, in initData, so every other id
     * falls through to the empty default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_img:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.order_detail);
    }

    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    /**
     * Text views filled by detailInfo: hjminey shows the paid amount, distpay the points, cjsj the
     * creation time and orderhao the order number.
     */
    private TextView acptname, phone, resstail, leftword, orderhao, orderstate, pstent, costent, distpay, cjsj, hjminey;
    private View line;
    private Button qxorder;
    private ListView list;
    private LinearLayout kdlayout, layout_ress, word_out;

    private BaseViewHolderAdapter mAdapter;
    private ImageView navigation_bar_iv_left, navigation_bar_img;
    /**
     * The adapter's backing list. detailInfo refills this same instance rather than replacing it,
     * so the adapter keeps its reference, and the item click handler indexes into it by row
     * position.
     */
    private List<OrderTailDatas.Products> mProducts;
    private OrderDetail TailPresenter;
    private CancelOrderPresenter cancelPresenter;
    private PayTypePresenter typesPresenter;
    private PayOrder patPresenter;
    private WeChatPayPresenter wxPresenter;
    private int ProductId;
    /**
     * First product of the last loaded order. The status buttons and the review screen take their
     * values from it, so an order with several products is handled through its first item only.
     */
    private OrderTailDatas.Products nProduct;
    private String OrderId;
    private Button sure_receive;
    /**
     * Payment method shared by PayTypeDialog and selectType: 1 WeChat, 2 Alipay, 3 bank card. It
     * starts at 1 and keeps its value between dialog openings, and each new dialog pre-checks the
     * matching radio button.
     */
    private int PayType = 1;

    /**
     * Set by ButterKnife.bind in onCreate, not in findViewsId. Only the self-pickup branch of
     * detailInfo writes to these two views.
     */
    @BindView(R.id.address_detail)
    TextView address_detail;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    @Override
    protected void findViewsId() {
        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
        acptname = (TextView) findViewById(R.id.acptname);
        phone = (TextView) findViewById(R.id.phone);
        resstail = (TextView) findViewById(R.id.address);
        qxorder = (Button) findViewById(R.id.qxorder);
        leftword = (TextView) findViewById(R.id.leftword);
        list = (ListView) findViewById(R.id.list);
        orderhao = (TextView) findViewById(R.id.orderhao);
        orderstate = (TextView) findViewById(R.id.order_state);
        navigation_bar_iv_left = (ImageView) findViewById(R.id.navigation_bar_iv_left);
        navigation_bar_img = (ImageView) findViewById(R.id.navigation_bar_img);
        sure_receive = (Button) findViewById(R.id.sure_receive);
        layout_ress = (LinearLayout) findViewById(R.id.layout_ress);
        pstent = (TextView) findViewById(R.id.pstent);
        costent = (TextView) findViewById(R.id.costent);
        kdlayout = (LinearLayout) findViewById(R.id.kdlayout);
        distpay = (TextView) findViewById(R.id.distpay);
        cjsj = (TextView) findViewById(R.id.cjsj);
        line = findViewById(R.id.line);
        word_out = (LinearLayout) findViewById(R.id.word_out);
        hjminey = (TextView) findViewById(R.id.hjminey);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.orderTail));
        navigation_bar_iv_left.setVisibility(View.INVISIBLE);
        navigation_bar_img.setVisibility(View.VISIBLE);
        navigation_bar_img.setOnClickListener(this);


        //接收订单ID
        Intent intent = getIntent();
        // Order id from the launching intent, passed unchanged to loading, cancelling, paying,
        // receipt confirmation and the review screen. When the extra is missing it is null, and
        // the dialog's submit then sends no request.
        OrderId = intent.getStringExtra("OrderId");
        mProducts = new ArrayList<>();
        mProducts.clear();
        // Every presenter receives this activity for all three constructor arguments, and the
        // activity implements the matching callback interfaces.
        TailPresenter = new OrderDetail(this, this, this);
        typesPresenter = new PayTypePresenter(this, this, this);
        patPresenter = new PayOrder(this, this, this);
        wxPresenter = new WeChatPayPresenter(this, this, this);
        cancelPresenter = new CancelOrderPresenter(this, this, this);

        // convert fills one row. The image loads only when a specifications image path exists,
        // prefixed with the shop base URL after passing through Logosplit. The buy count is shown
        // as x plus the count, so 2 becomes x2.
        mAdapter = new BaseViewHolderAdapter<OrderTailDatas.Products>(context, mProducts, R.layout.item_order_middle) {
            @Override
            public void convert(ViewHolder holder, OrderTailDatas.Products item, int position) {
                ImageView pic = (ImageView) holder.getRootView().findViewById(R.id.pic);
                TextView picname = (TextView) holder.getRootView().findViewById(R.id.picname);
                TextView ospical = (TextView) holder.getRootView().findViewById(R.id.ospical);
                TextView orderprice = (TextView) holder.getRootView().findViewById(R.id.orderprice);
                TextView buynum = (TextView) holder.getRootView().findViewById(R.id.buynum);
                String ProductImage = item.getSpecificationsImage();
                if (ProductImage != null) {
                    Glide.with(OrderDetailActivity.this.context)
                            .load(ApiUrl.baseShopUrlP() + Logosplit(ProductImage))
                            .placeholder(R.mipmap.defaultpic)
                            .into(pic);
                }
                String ProductName = item.getProductName();
                if (ProductName != null) {
                    picname.setText(ProductName);
                }
                String description = item.getProDescription();
                String SpecificationsName = item.getSpecificationsName();
                if (SpecificationsName != null) {
                    ospical.setText(OrderDetailActivity.this.context.getString(R.string.specifname) + ": " + SpecificationsName);
                }
                // The row shows the discount price, whereas the review screen receives
                // getBuyPrice. For example, a discount price of 9.9 renders as ¥9.9.
                String BuyPrice = "¥" + item.getDiscountPrice();
                orderprice.setText(BuyPrice);

                String BuyCount = "x" + item.getBuyCount();
                buynum.setText(BuyCount);

            }
        };
        list.setAdapter(mAdapter);

        ptr_index_scroll.setTargetView(sv_index_content);// 添加控件
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        // The first load runs through the refresh listener registered in bindListener, which calls
        // loadDetail with OrderId.
        ptr_index_scroll.startRefresh();
    }

    @Override
    protected void bindListener() {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout mPtrFrame) {//刷新
                // Every pull reloads the whole order, and detailInfo then rebuilds the views from
                // the new data.
                TailPresenter.loadDetail(OrderId);
            }

        });

        // Each row opens the product shown at the tapped position.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ShopDetail.class);
                // proId is sent as an int extra taken from the product at the tapped position in
                // mProducts.
                intent.putExtra("proId", mProducts.get(position).getProductId());
                startActivity(intent);

            }
        });
    }


    @Override
    public void detailInfo(OrderTailDatas mTailDatas) {

        // Passes true when no data arrived. In that case every view keeps its previous content.
        ptr_index_scroll.finishRefresh(mTailDatas == null);
        if (mTailDatas != null) {
            ArrayList<OrderTailDatas.Products> Index_Datas = (ArrayList<OrderTailDatas.Products>) mTailDatas.getProducts();
            if (Index_Datas != null && Index_Datas.size() > 0) {
                // nProduct is replaced only when the list is non-empty, so a reload with no
                // products keeps the previous first product.
                nProduct  = Index_Datas.get(0);

            }

            // The message section is shown only for a non-empty remark and hidden for a null or
            // empty one.
            if (mTailDatas.getRemark() != null && mTailDatas.getRemark().length() > 0) {//判断留言框是否存在
                word_out.setVisibility(View.VISIBLE);
            } else {
                word_out.setVisibility(View.GONE);
            }

            double num = mTailDatas.getPayMoney();


            // Java's double-to-string conversion is used here: a pay money of 128.5 shows as
            // ¥128.5, and a whole amount of 100 shows as ¥100.0.
            String hjminey = "¥" + num;
            this.hjminey.setText(hjminey);
            if (nProduct != null) {
                ProductId  = nProduct.getProductId();
            }
            int Status = mTailDatas.getOrderStatus();//订单状态

            // Only statuses 1 to 4 change the buttons. Any other value leaves their visibility and
            // listeners as they were.
            switch (Status) {
                case 1:

                    // Payment is offered only when the first product's status is 1. Otherwise
                    // cancel is hidden and the button shows the notestore text.
                    if (nProduct != null && nProduct.getProductStatus() == 1) {
                        qxorder.setVisibility(View.VISIBLE);
                        qxorder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When the result is non-null, cancelOrder shows a toast and
                                // closes this screen.
                                cancelPresenter.cancelOrder(OrderId);
                            }
                        });

                        sure_receive.setVisibility(View.VISIBLE);
                        sure_receive.setText(context.getResources().getString(com.branolin.me.R.string.payfor));
                        sure_receive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog stores the user's choice in PayType, and its submit
                                // button calls selectPayType, which leads on to selectType.
                                new PayTypeDialog(context, OrderId).show();
                            }
                        });

                    } else {
                        qxorder.setVisibility(View.GONE);
                        sure_receive.setVisibility(View.VISIBLE);
                        sure_receive.setText(context.getResources().getString(com.branolin.me.R.string.notestore));
                    }


                    break;

                case 2:

                    // Status 2 changes only the action button.
                    sure_receive.setVisibility(View.GONE);

                    break;
                case 3:

                    qxorder.setVisibility(View.GONE);
                    sure_receive.setVisibility(View.VISIBLE);
                    sure_receive.setText(context.getResources().getString(com.branolin.me.R.string.acptgood));
                    sure_receive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends state four through UpdateOrder, which closes the screen only
                            // on success.
                            UpdateOrder(OrderId, MallUtils.STATE_FOUR);
                        }
                    });

                    break;
                case 4:

                    qxorder.setVisibility(View.GONE);
                    // Without a first product, isComment is -1, which matches neither branch and
                    // leaves the button unchanged. A value of 0 offers a review, and 1 hides both
                    // the button and the divider line.
                    int isComment = nProduct != null ? nProduct.getIsComment() : -1;
                    if (isComment == 0) {
                        sure_receive.setVisibility(View.VISIBLE);
                        sure_receive.setText(context.getResources().getString(com.branolin.me.R.string.judge));
                        sure_receive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // All review extras are read from nProduct at click time, so a
                                // refresh before the click changes what is sent. Price and count
                                // are passed as strings, so a count of 3 becomes "3".
                                Intent intent = new Intent(context, JudgeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("OrderId", OrderId);
                                bundle.putInt("ProductId", nProduct.getProductId());
                                bundle.putString("ProductName", nProduct.getProductName());
                                bundle.putString("SpecificationsName", nProduct.getSpecificationsName());
                                bundle.putString("ProductImage", nProduct.getProductImage());
                                bundle.putString("BuyPrice", nProduct.getBuyPrice() + "");
                                bundle.putString("BuyCount", nProduct.getBuyCount() + "");
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                    } else if (isComment == 1) {
                        line.setVisibility(View.GONE);
                        sure_receive.setVisibility(View.GONE);
                    }


                    break;

            }

            int distribution = mTailDatas.getDistribution();//1快递，否则门店自提
            String CreateTime = mTailDatas.getCreateTime();
            cjsj.setText(CreateTime);
            if (distribution == 1) {//快递

                // For express delivery with no address object, none of the delivery views change.
                OrderTailDatas.UserAddress userAddress = mTailDatas.getUserAddress();
                if (userAddress != null) {

                    String deliveryname = userAddress.getReceiverName();
                    String deliveryphone = userAddress.getMobileNo();
                    pstent.setText(context.getResources().getString(com.branolin.me.R.string.kd));
                    kdlayout.setVisibility(View.VISIBLE);
                    // A freight amount of 10 shows as ¥10.0.
                    double kdMoney = mTailDatas.getKdMoney();
                    String word = "¥" + kdMoney;
                    costent.setText(word);
                    layout_ress.setVisibility(View.VISIBLE);
                    if (deliveryname != null) {
                        acptname.setText(deliveryname);

                    }
                    if (deliveryphone != null) {
                        phone.setText(deliveryphone);
                    }
                    String address = userAddress.getAddressDetail();
                    // The address is province, city, area and detail joined with no separators.
                    // Any null part appears as the text null through string concatenation.
                    resstail.setText(userAddress.getProvinceName() + userAddress.getCityName() + userAddress.getAreaName() + address);

                }

            } else {//自提
                pstent.setText(context.getResources().getString(com.branolin.me.R.string.mdzt));
                // Self-pickup shows a fixed store address in the ButterKnife-bound views and hides
                // the recipient and freight blocks.
                llAddress.setVisibility(View.VISIBLE);
                address_detail.setText("示例市示例区示例路1号示例大厦1楼");
                layout_ress.setVisibility(View.GONE);
                kdlayout.setVisibility(View.GONE);
            }
            // Points appear as the integration value followed by the points suffix, so 20 becomes
            // 20积分.
            String distprayst = mTailDatas.getIntegration() + "积分";
            distpay.setText(distprayst);
            String remark = mTailDatas.getRemark();
            if (remark != null) {
                leftword.setText(remark);
            }
            String orderNo = mTailDatas.getOrderId();
            orderhao.setText(orderNo);
            List<OrderTailDatas.Products> listTail = mTailDatas.getProducts();
            // A null or empty product list keeps the previous rows instead of clearing them.
            if (listTail != null && listTail.size() > 0) {
                mProducts.clear();
                mProducts.addAll(listTail);
                mAdapter.notifyDataSetChanged();
            }

            // The status text is set in a second switch over the same value. Unknown statuses keep
            // the previous text.
            switch (Status) {
                case 1:
                    orderstate.setText(context.getResources().getString(com.branolin.me.R.string.waitpayfor));
                    break;
                case 2:
                    orderstate.setText(context.getResources().getString(com.branolin.me.R.string.waitsend));
                    break;

                case 3:
                    orderstate.setText(context.getResources().getString(com.branolin.me.R.string.waitacptgood));
                    break;

                case 4:
                    orderstate.setText(context.getResources().getString(com.branolin.me.R.string.trade));
                    break;

                default:
                    break;

            }
        }


    }

    /**
     * 交易成功
     */
    public void UpdateOrder(String orderno, int status) {

        ApiParams params = new ApiParams();


        RequestBuilder request = new RequestBuilder();
        // The order number and status go into the query string as given, and the response is
        // parsed as BaseDatamall.
        request.setUrl(ApiUrl.updateOrder() + "?orderno=" + orderno + "&status=" + status)
                .setDataClass(BaseDatamall.class)
                .build()
                .execute(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall data) {
                        // On success the screen closes and the trade toast shows. Errors and
                        // expired sessions do nothing, so the screen stays open.
                        finish();
                        Toast.makeText(context, context.getResources().getString(com.branolin.me.R.string.trade), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(String msg, Integer errCode) {
                    }

                    @Override
                    public void onSessionExpired() {
                    }
                });

    }


    @Override
    public void cancelOrder(String mData) {
        // A null result keeps the screen open and shows nothing.
        if (mData != null) {
            Toast.makeText(context, context.getResources().getString(com.branolin.me.R.string.qxorder), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
    return super.onKeyDown(keyCode, event);
    }

    @Override
    public void OrderPayData(String mData) {
        JSONObject object;
        try {
            // The payload is URL-decoded as UTF-8 and parsed as JSON, and its data string becomes
            // the Alipay order info.
            object = JsonUtils.parseJsonObject(URLDecoder.decode(mData, "UTF-8"));
            Log.d("URLDecoder", URLDecoder.decode(mData, "UTF-8"));
            AlipayInfo payInfo = new AlipayInfo(object.getString("data"));
            Log.d("payInfoJSON", object.getString("data"));
            PayStrategy<AlipayInfo> payer = new AlipayPayer(this);
            payer.setInfo(payInfo);
            // The callback never inspects the AlipayResult, so every outcome opens the order list
            // and closes this screen.
            payer.setCallback(new PayCallback<AlipayResult>() {
                @Override
                public void onResult(AlipayResult result) {

                    OrderListActivity.start(context);
                    finish();


                }
            });
            payer.pay();


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds address_detail and llAddress through OrderDetailActivity_ViewBinding after the
        // base onCreate has run.
        ButterKnife.bind(this);
    }


    /**
     * 付款方式  1微信APP支付 2支付宝APP支付  3网银支付
     * @param mData 选择付款方式
     */
    @Override
    public void selectType(SelectTypeData mData) {
        // Routing uses the PayType field rather than a value from mData, so it follows the latest
        // dialog choice. The local OrderId comes from the response and shadows the field. For
        // example, PayType 3 with a pay money of 59.0 opens the bank-card list with the money
        // string "59.0".
        if (mData != null) {
            double PayMoney = mData.getPayMoney();
            String money = PayMoney + "";
            String OrderId = mData.getOrderNo();//订单编号

            switch (PayType) {
                case 1:
                    wxPresenter.submitWeChatPay(OrderId, AppConfig.wechatSecretKey());
                    break;
                case 2:
                    patPresenter.payOrder(OrderId, AppConfig.alipaySecretKey());
                    break;
                case 3:
                    //银联支付

                    UnionsListActivity.start(context, OrderId, money);

                    break;
            }
        }
    }


    //微信支付
    @Override
    public void WeChatSuccess(ChatPayData mData) {
        if (mData != null) {

            // The pay request is built from the returned fields plus the id from
            // AppConfig.wxShareId. No callback is set, so this screen does not react to the
            // payment outcome.
            WechatPayInfo payInfo = new WechatPayInfo(AppConfig.wxShareId(),
                    mData.getTimeStamp(), mData.getNonceStr(), mData.getPackageValue(), mData.getPartnerId(), mData.getPrepayId(),mData.getSign());
            PayStrategy<WechatPayInfo> payerWeChat = new WechatPayer(context);
            payerWeChat.setInfo(payInfo);
            payerWeChat.pay();

        }
    }

    /**
     * Bottom sheet for choosing a payment method. As an inner class it reads and writes the
     * activity's PayType and calls the activity's typesPresenter.
     */
    public class PayTypeDialog extends Dialog implements View.OnClickListener {
        private Context context;
        private String orderId;

        public PayTypeDialog(@NonNull Context context, String orderId) {
            super(context, R.style.dialog_style);
            this.context = (Activity) context;
            this.orderId = orderId;
            initView();
        }

        private void initView() {
            // The layout is inflated without a parent. The decor's side padding is then removed
            // and the width set to match parent, so the sheet spans the screen along the bottom
            // edge.
            final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay_bottom, null);
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
            window.setWindowAnimations(R.style.dialog_enter_exit_animation);  //添加动画

            window.getDecorView().setPadding(0, window.getDecorView().getPaddingTop(), 0, window.getDecorView().getPaddingBottom());
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度充满屏幕
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            setContentView(contentView);

            ImageView point = (ImageView) findViewById(R.id.point);
            point.setOnClickListener(this);
            Button submit = (Button) findViewById(R.id.submit);
            submit.setOnClickListener(this);
            //根据id在布局中找到控件对象
            RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.zx_group);
            // Checking a radio button writes PayType at once, even if the dialog is later
            // dismissed without submitting.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup arg0, int arg1) {
                    //获取被选中的radiobutton标签
                    switch (arg1) {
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
            RadioButton btn_wx = (RadioButton) this.findViewById(R.id.pay_btn_wx);
            RadioButton btn_al = (RadioButton) this.findViewById(R.id.pay_btn_al);
            RadioButton btn_bank = (RadioButton) this.findViewById(R.id.pay_btn_bank);
            // Runs after the listener is attached, so setChecked fires it and writes the same
            // PayType value back.
            switch (PayType) {
                case 1:
                    btn_wx.setChecked(true);
                    break;
                case 2:
                    btn_al.setChecked(true);
                    break;
                case 3:
                    btn_bank.setChecked(true);
                    break;
            }
            // A touch that ends above pop_layout's top edge counts as an outside tap and dismisses
            // the dialog. Returning true consumes every touch on the content view.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int height = contentView.findViewById(R.id.pop_layout).getTop();
                    int y = (int) motionEvent.getY();
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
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
                case R.id.submit:
                    dismiss();
                    // The dialog closes before the request is sent. A null or empty order id sends
                    // nothing.
                    if ((orderId != null) && (orderId.length() > 0)) {
                        typesPresenter.selectPayType(orderId, PayType);
                    }
                    break;
                case R.id.point:
                    dismiss();
                    break;
            }
        }
    }
}
