/*
 * Shows the product specs for one payment channel and lets the user buy one, or, for product type
 * 0, invite friends or lower the channel's fee rate. initData reads the launch extras, builds both
 * presenters and the tag adapter, then calls loadData. resultProductDetail fills the adapter,
 * marks the first spec checked, and for type 0 hides the buy area and fills the invitation panel
 * from the JSON in otherParams. The listener in bindListener updates the price texts when a tag is
 * selected, and the pay button reads that selection. A successful rate cut reloads the list and
 * broadcasts a refresh for the channel purchase list.
 */
package com.branolin.me.module.product.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.ProductLabelAdapter;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.ChannelUpgradeInfo;
import com.branolin.me.model.entity.LowRateInfo;
import com.branolin.me.model.entity.ProductInfo;
import com.branolin.me.model.response.ProductDetailInfo;
import com.branolin.me.module.gathering.callback.LowRateCallback;
import com.branolin.me.module.gathering.presenter.LowRatePresenter;
import com.branolin.me.module.generalize.GeneralizeShareActivity;
import com.branolin.me.module.product.callback.ProductDetailCallback;
import com.branolin.me.module.product.request.ProductListRequest;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.widget.PromptDialog;
import com.branolin.me.widget.flowlayout.TagAdapter;
import com.branolin.me.widget.flowlayout.TagFlowLayout;
import com.branolin.net.common.JsonUtils;

/**
 * 商品详情页
 */

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, LowRateCallback, ProductDetailCallback {
    private ProductListRequest productDetailPresenter;
    private LowRatePresenter lowRatePresenter;
    private TextView tv_product_typeName, tv_product_detail_price_tip, tv_product_detail_pay_price, tv_product_detail_remark;
    private View tv_product_detail_pay;
    private ProductLabelAdapter productSpecAdapter;
    private TagFlowLayout product_detail_flow_layout;
    private TextView tv_product_detail_invite_friend_label, tv_invitation_needCount, tv_invitation_rate, tv_invitation_current_needCount;
    private View ll_buy_content, ll_product_detail_invite_friend;
    private TextView tv_invitation_friend;

    /**
     * Launch extras are read once in initData and reused by loadData, onClick and
     * resultProductDetail. productType is filled from getIntExtra, so it is never null here, and a
     * missing extra gives -1, which shows the buy area because only 0 hides it.
     */
    private Integer productType;
    private String channelName;
    private Long channelId;
    private int payTradeWay;
    private String channelCode;
    /**
     * Only the seven-argument start writes this extra. With the five-argument entry it stays -1,
     * sets no title, and is still forwarded to loadProductList and PayOrderActivity.
     */
    private int type;

    /**
     * 页面入口
     */
    public static void start(Context activity, Integer enterType, String channelName, Long channelId, String channelBn, Integer payTradeWa) {
        // No type extra is written here, so the page opens with type -1.
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("productType", enterType);
        intent.putExtra("channelName", channelName);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelCode", channelBn);
        intent.putExtra("payTradeWay", payTradeWa);
        activity.startActivity(intent);
    }

    /**
     * Same as the entry above but also passes type, which picks the navigation title for 4, 5 or 6
     * and is forwarded to the product request and the pay page.
     */
    public static void start(Context activity, Integer enterType, String channelName, Long channelId, String channelBn, Integer payTradeWa, int type) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("productType", enterType);
        intent.putExtra("channelName", channelName);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelCode", channelBn);
        intent.putExtra("payTradeWay", payTradeWa);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_product_detal);
    }

    @Override
    protected void findViewsId() {
        tv_product_typeName = (TextView) findViewById(R.id.tv_product_typeName);
        tv_product_detail_price_tip = (TextView) findViewById(R.id.tv_product_detail_price_tip);
        tv_product_detail_pay_price = (TextView) findViewById(R.id.tv_product_detail_pay_price);
        tv_product_detail_remark = (TextView) findViewById(R.id.tv_product_detail_remark);
        tv_product_detail_pay = findViewById(R.id.tv_product_detail_pay);
        ll_buy_content = findViewById(R.id.ll_buy_content);

        product_detail_flow_layout = (TagFlowLayout) findViewById(R.id.product_detail_flow_layout);
        tv_product_detail_invite_friend_label = (TextView) findViewById(R.id.tv_product_detail_invite_friend_label);
        ll_product_detail_invite_friend = findViewById(R.id.ll_product_detail_invite_friend);
        tv_invitation_needCount = (TextView) findViewById(R.id.tv_invitation_needCount);
        tv_invitation_rate = (TextView) findViewById(R.id.tv_invitation_rate);
        tv_invitation_current_needCount = (TextView) findViewById(R.id.tv_invitation_current_needCount);
        tv_invitation_friend = (TextView) findViewById(R.id.tv_invitation_friend);


    }

    @Override
    protected void initData() {
        productType = getIntent().getIntExtra("productType", -1);
        channelName = getIntent().getStringExtra("channelName");
        // A missing channelId becomes -1, and that value is later sent to queryLowRate.
        channelId = getIntent().getLongExtra("channelId", -1);
        channelCode = getIntent().getStringExtra("channelCode");
        payTradeWay = getIntent().getIntExtra("payTradeWay", -1);
        type = getIntent().getIntExtra("type", -1);
        // The title depends only on type, so it is set before any data arrives.
        setNavigationTitleByProductType(type);

        // The activity is passed in every role, and results come back through resultProductDetail
        // and onLowRateSuccess below.
        productDetailPresenter = new ProductListRequest(this, this, this);
        lowRatePresenter = new LowRatePresenter(this, this, this);
        productSpecAdapter = new ProductLabelAdapter();
        product_detail_flow_layout.setAdapter(productSpecAdapter);
        // Limits the flow layout to one selected spec, which is why onClick reads only the first
        // selected item.
        product_detail_flow_layout.setMaxSelectedCount(1);
        // Runs last so the adapter is attached before results can reach resultProductDetail.
        loadData();
    }

    @Override
    protected void bindListener() {
        tv_product_detail_pay.setOnClickListener(this);
        tv_invitation_friend.setOnClickListener(this);
        productSpecAdapter.setOnItemSelectedListener(new TagAdapter.ItemSelectedListener<ProductInfo>() {
            @Override
            public void onSelected(ProductInfo data) {
                tv_product_typeName.setText(data.getTypeName());
                tv_product_detail_price_tip.setText(String.format("原价%s元现在只要%s元", MoneyConveterUtil.conveterToYuan(data.getOriginalPrice()),
                        MoneyConveterUtil.conveterToYuan(data.getPresentPrice())));
                tv_product_detail_pay_price.setText(String.format("支付金额: %s元", MoneyConveterUtil.conveterToYuan(data.getPresentPrice())));
                tv_product_detail_remark.setText(data.getDescription());
            }

        });
    }

    @Override
    public void onClick(View v) {
        ProductInfo data;
        switch (v.getId()) {
            case R.id.tv_product_detail_pay:
                // An empty selection gives null, so the dialog asks the user to pick a spec and
                // the pay page is not opened.
                data = productSpecAdapter.getSelectedItems().size() == 0 ? null : productSpecAdapter.getSelectedItems().get(0);
                if (data == null) {
                    new PromptDialog.PromptDialogBuilder(context)
                            .setTitleRes(R.string.dialog_title)
                            .setContent("请先选择商品规格!")
                            .setLeftButton("我知道了", null)
                            .create().show();
                    return;
                }
                // The present price, not the original one, is what the order page receives,
                // together with the page type.
                PayOrderActivity.start(context, data.getProductType(), data.getProductId(), data.getPresentPrice(), data.getProductName(), data.getSimpleDesc(), type);
                break;
            case R.id.tv_invitation_friend:
                // The action is chosen by the button's current label, which resultProductDetail
                // sets from otherParam.getEnabled(). "邀请好友" opens sharing and "立即升级" asks to
                // confirm a rate cut. Any other label, such as the one shown before data loads,
                // does nothing.
                if ("邀请好友".equals(tv_invitation_friend.getText().toString().trim())) {
                    GeneralizeShareActivity.start(context);
                } else if ("立即升级".equals(tv_invitation_friend.getText().toString().trim())) {
                    new PromptDialog.PromptDialogBuilder(context)
                            .setTitleRes(R.string.dialog_title)
                            .setContent("是否降低该支付方式费率?")
                            .setLeftButton("取消", null)
                            .setRightButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Sends the logged-in user id with the channelId and
                                    // payTradeWay taken from the launch extras. Success lands in
                                    // onLowRateSuccess.
                                    lowRatePresenter.queryLowRate(App.getInstance().getLoginInfoOrRedirect().getId(), channelId, payTradeWay);
                                }
                            }).create().show();
                }
                break;
        }
    }

    /**
     * Only 4, 5 and 6 set a title. Any other value, including the -1 default, keeps whatever title
     * the navigation bar already has.
     */
    private void setNavigationTitleByProductType(int type1) {
        switch (type1) {
            case 4:
                navigationbar.setTitle("推广商详情");
                break;
            case 5:
                navigationbar.setTitle("代理商详情");
                break;
            case 6:
                navigationbar.setTitle("合伙人详情");
                break;
        }
    }

    private void loadData() {
        // Called when the page starts and again after a successful rate cut, always with the same
        // launch values.
        productDetailPresenter.loadProductList(App.getInstance().getLoginInfoOrRedirect().getId(), productType, channelCode, payTradeWay, type);
    }

    @Override
    public void onLowRateSuccess(LowRateInfo data) {
        // Reloading refreshes the invitation panel so it reflects the new upgrade state.
        loadData();
        // 通知刷新通道购买列表
        sendBroadcast(new Intent(AppConfig.receiverChannelBuyListRefreshAction()));
    }

    @Override
    public void resultProductDetail(ProductDetailInfo data) {
        // Guarding for null and empty makes get(0) safe. setData still receives the list as-is,
        // even when it is null.
        if (data.getProducts() != null && data.getProducts().size() > 0) {
            data.getProducts().get(0).setChecked(true);
        }
        productSpecAdapter.setData(data.getProducts(), true);
        // Type 0 hides buying and shows the invitation panel. Any other value shows the buy area
        // and leaves the panel's visibility as the layout defines it.
        ll_buy_content.setVisibility(productType == 0 ? View.GONE : View.VISIBLE);
        if (productType == 0) {
            tv_product_detail_invite_friend_label.setVisibility(View.VISIBLE);
            ll_product_detail_invite_friend.setVisibility(View.VISIBLE);
            // otherParams is a JSON string parsed into ChannelUpgradeInfo, and the lines below
            // read its fields directly.
            ChannelUpgradeInfo otherParam = JsonUtils.parseObject(data.getOtherParams(), ChannelUpgradeInfo.class);
            tv_invitation_needCount.setText(String.format("邀请%s位小伙伴一起注册\n使用%s可以", otherParam.getNeedCount(), getString(R.string.app_name)));
            tv_invitation_current_needCount.setText(String.format("当前邀请人数: %s/%s", otherParam.getCanUse(), otherParam.getNeedCount()));
            // An enabled value other than 1, 2 or 3 leaves the button label and rate text as they
            // were, so the button then has no action in onClick.
            switch (otherParam.getEnabled()) {
                case 1://可升级
                    tv_invitation_friend.setText("立即升级");
                    // The doubled %% prints a literal percent sign, so a nextRate of 0.38 ends the
                    // text with "降低至0.38%".
                    tv_invitation_rate.setText(String.format("降低%s交易手续费降低至%s%%", channelName, String.valueOf(otherParam.getNextRate())));
                    break;
                case 2://不可升级
                    tv_invitation_friend.setText("邀请好友");
                    tv_invitation_rate.setText(otherParam.getRemark());
                    break;
                case 3://不可进行降低费率
                    tv_invitation_friend.setText("邀请好友");
                    // Case 3 replaces the two texts set above: it shows only the current count,
                    // with no target.
                    tv_invitation_needCount.setText("继续邀请好友\n降低其它支付方式");
                    tv_invitation_current_needCount.setText(String.format("当前邀请人数: %s人", otherParam.getCanUse()));
                    tv_invitation_rate.setText(otherParam.getRemark());
                    break;
            }
        }
    }
}
