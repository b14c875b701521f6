/*
 * Builds the mall tab screen: a banner and item list fetched on pull-to-refresh, a grid of share
 * entries requested once in initData, and three entry views that open mall activities. Presenters
 * report back through the view callbacks this class implements. Item taps either open a
 * WebActivity or app screen directly, or start a server query whose answer arrives in
 * resultPromoterOpenInfo or onGetUserLevelSuccess. Those callbacks read fields set by the tap
 * (currentClickImageTextInfo, Selectindex, typechange), so a tap must come before its callback.
 * The CALL_PHONE methods use the PermissionsDispatcher annotations to ask for the runtime
 * permission before dialing customer service.
 */
package com.branolin.anew.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import com.branolin.anew.activity.ShopActivity;
import com.branolin.anew.activity.ShopDetailTest;
import com.branolin.me.R;
import com.branolin.me.adapter.ShareItemAdapter;
import com.branolin.me.adapter.base.holder.BaseViewHolderAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.model.entity.ImageTextInfo;
import com.branolin.me.model.entity.PromoterOpenInfo;
import com.branolin.me.model.entity.UserLevelInfo;
import com.branolin.me.model.response.ShopMallIndexResponse;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.generalize.GeneralizeShareActivity;
import com.branolin.me.module.generalize.presenter.PromoterOpenInfoPresenter;
import com.branolin.me.module.generalize.view.PromoterOpenInfoView;
import com.branolin.me.module.index.fragment.ShopMallCallPhonePermissions;
import com.branolin.me.module.index.presenter.ShareIndexPresenter;
import com.branolin.me.module.index.presenter.ShopMallIndexPresenter;
import com.branolin.me.module.index.view.ShareIndexView;
import com.branolin.me.module.index.view.ShopMallIndexView;
import com.branolin.me.module.mallact.ShopIndexActivity;
import com.branolin.me.module.product.activity.ChannelBuyListActivity;
import com.branolin.me.module.product.activity.ProductDetailActivity;
import com.branolin.me.module.user.callback.UserLevelCallback;
import com.branolin.me.module.user.presenter.UserLevelPresenter;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.util.Utils;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.MyListView;
import com.branolin.me.widget.PromptDialog;
import com.branolin.me.widget.ShopMallBanner;
import com.branolin.me.widget.banner.BaseBanner;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;
import com.branolin.net.ImageLoader2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 推广 + 通道
 */
@RuntimePermissions
public class ShopMallFragment extends BaseFragment implements PromoterOpenInfoView,ShareIndexView,ShopMallIndexView,UserLevelCallback {

    /**
     * Pull-to-refresh container; initData points it at sv_content, and bindListener makes its
     * refresh reload the banner and list.
     */
    private PtrScrollViewLayout ptr_scroll;
    private ShopMallBanner banner_shop_mall;
    private ScrollView sv_content;
    private MyListView mlv_shop_mall;
    private MyGridView mGridView;
    private View tv_shop_mall_index, tv_shop_mall_category, tv_shop_mall_store;


    /**
     * Fetches the banner and list shown by resultShopMallIndexData; it is called only from the
     * pull-to-refresh listener.
     */
    private ShopMallIndexPresenter shopMallIndexPresenter; // banner listview

    /**
     * Serves both the SHARE_PROMOTION_FUND grid item and the MALL_PROMOTION_SPEND list item.
     */
    private PromoterOpenInfoPresenter promoterOpenInfoPresenter;

    private ShareItemAdapter shopMallListAdapter;

    /**
     * Asked for the user's level when a promoter, franchiser or partner item is tapped; the answer
     * arrives in onGetUserLevelSuccess.
     */
    private UserLevelPresenter userLevelPresenter;

    private ShareIndexPresenter shareIndexPresenter;

    /**
     * Last tapped item. resultPromoterOpenInfo reads its target and URL, so it must be set before
     * a promoter-info request goes out. It is null until the first tap.
     */
    private ImageTextInfo currentClickImageTextInfo;

    /**
     * Grid adapter, built only on the first share-index result.
     */
    private BaseViewHolderAdapter<ImageTextInfo> mAdapter;

    /**
     * Level of the tapped MALL_ item (4, 5 or 6), compared in onGetUserLevelSuccess against the
     * level the server returns.
     */
    private int Selectindex;


    /**
     * Limits the automatic refresh in onHiddenChanged to once per fragment instance.
     */
    private boolean isLoaded;


    /**
     * Level codes for promoter, franchiser and partner, matched against the type fields the server
     * returns.
     */
    private int type1 = 4;
    private int type2 = 5;
    private int type3 = 6;
    /**
     * Purchase type that resultPromoterOpenInfo sends to ProductDetailActivity. It keeps its
     * previous value (0 at first) when the server type is none of 4, 5 or 6.
     */
    private int type;

    /**
     * Level the product page opens with when onGetUserLevelSuccess finds the user below
     * Selectindex.
     */
    private int typechange;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shop_mall);
    }

    @Override
    protected void findViewsId(View convertView) {
        // Each id must exist in activity_shop_mall; a missing id leaves the field null and the
        // later calls on it throw.
        ptr_scroll = (PtrScrollViewLayout) convertView.findViewById(R.id.ptr_scroll); // layout
        banner_shop_mall = (ShopMallBanner) convertView.findViewById(R.id.banner_shop_mall); //banner
        sv_content = (ScrollView) convertView.findViewById(R.id.sv_content); //content
        mlv_shop_mall = (MyListView) convertView.findViewById(R.id.mlv_shop_mall); // listview
        mGridView = (MyGridView) convertView.findViewById(R.id.top_gird);  //gridview
        tv_shop_mall_index = convertView.findViewById(R.id.tv_shop_mall_index);
        tv_shop_mall_category = convertView.findViewById(R.id.tv_shop_mall_category);
        tv_shop_mall_store = convertView.findViewById(R.id.tv_shop_mall_store);
    }

    @Override
    protected void initData() {
        //设置刷新的主体
        ptr_scroll.setTargetView(sv_content);

        shopMallIndexPresenter = new ShopMallIndexPresenter(this, this, this);

        promoterOpenInfoPresenter = new PromoterOpenInfoPresenter(this, this, this);

        userLevelPresenter = new UserLevelPresenter(this, this, this);

        //获取分享 gridview 的数据
        shareIndexPresenter = new ShareIndexPresenter(this, this, this);
        // The share grid is requested right away, unlike the banner and list, which wait for the
        // first refresh.
        shareIndexPresenter.loadShareIndex(App.getInstance().getLoginInfoOrRedirect().getId());


        /*商城listview*/
        shopMallListAdapter = new ShareItemAdapter();
        mlv_shop_mall.setAdapter(shopMallListAdapter);

        // Keeping the inner list unfocusable and giving focus to the root stops the ScrollView
        // from jumping to the list when it lays out.
        mlv_shop_mall.setFocusable(false);
        sv_content.getRootView().setFocusable(true);
        sv_content.getRootView().setFocusableInTouchMode(true);
        sv_content.getRootView().requestFocus();

    }

    @Override
    protected void bindListener() {

        // 商城入口：商城首页、全部分类、品牌店铺
        View.OnClickListener mallEntry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reference comparison tells which of the three entry views was tapped; the
                // category view opens ShopDetailTest and the store view opens ShopActivity.
                if (v == tv_shop_mall_index) {
                    ShopIndexActivity.start(context);
                } else {
                    startActivity(new Intent(context, v == tv_shop_mall_category ? ShopDetailTest.class : ShopActivity.class));
                }
            }
        };
        tv_shop_mall_index.setOnClickListener(mallEntry);
        tv_shop_mall_category.setOnClickListener(mallEntry);
        tv_shop_mall_store.setOnClickListener(mallEntry);

        //很重要
        shopMallListAdapter.setListener(new ItemCallback<ImageTextInfo>() {
            @Override
            public void bind(ImageTextInfo info, int position) {

                // Every list row tap goes through startActivityByImageTextInfo. This relies on
                // initData having already created shopMallListAdapter.
                startActivityByImageTextInfo(info);

            }
        });

        ptr_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {

                //下拉刷新
                shopMallIndexPresenter.loadShopMallIndex(App.getInstance().getLoginInfoOrRedirect().getId());


            }
        });

    }

    /**
     * The fragment manager calls this when a show or hide flips visibility. The first time the
     * fragment becomes visible, it starts the pull-to-refresh set up in bindListener.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        if (!hidden) {
            if (!isLoaded) {
                ptr_scroll.startRefresh();

                isLoaded = true;

            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Routes a mall list item by its code and target: some items open a screen directly, while the
     * level items first ask the server for the user's level. The item is stored before routing,
     * and an unknown code does nothing. The code must be non-null, because a switch on a null
     * String throws.
     */
    private void startActivityByImageTextInfo(ImageTextInfo imageTextInfo) {

        currentClickImageTextInfo = imageTextInfo;
        switch (imageTextInfo.getCode()) {
            case "MALL_CHANNEL_RATE": //通道费率优惠
                if ("APP".equals(imageTextInfo.getTarget())) {

                    // Passes false here, versus true for the SHARE_CHANNEL_RATE grid item.
                    ChannelBuyListActivity.start(context,false);
                } else if ("WEB".equals(imageTextInfo.getTarget())) {
                    // Share info is passed only when present, and its presence sets the third
                    // argument.
                    WebActivity.start(context, imageTextInfo.getTargetUrl(), imageTextInfo.getShareInfo() != null, true, imageTextInfo.getShareInfo());
                }
                break;
            case "MALL_PROMOTER"://成为推广
                // Promoter and partner query the level whatever the target; only the franchiser
                // item acts on a WEB target.
                Selectindex=type1;
                userLevelPresenter.loadUserLevelOfType(App.getInstance().getLoginInfoOrRedirect().getId(),type1);
                typechange=type1;

                break;
            case "MALL_FRANCHISER"://成为代理
                Selectindex=type2;
                if ("APP".equals(imageTextInfo.getTarget())) {
                    userLevelPresenter.loadUserLevelOfType(App.getInstance().getLoginInfoOrRedirect().getId(), type2);
                    typechange=type2;


                } else if ("WEB".equals(imageTextInfo.getTarget())) {
                    // Unlike the other WEB cases, the fourth argument is false here.
                    WebActivity.start(context, imageTextInfo.getTargetUrl(),imageTextInfo.getShareInfo() != null, false, imageTextInfo.getShareInfo());
                }
                break;
            case "MALL_PARTNER"://成为合伙人
                Selectindex=type3;
                userLevelPresenter.loadUserLevelOfType(App.getInstance().getLoginInfoOrRedirect().getId(),type3);
                typechange=type3;
                break;
            case "MALL_PROMOTION_SPEND"://垫资套餐优惠
                if ("APP".equals(imageTextInfo.getTarget())) {
                    // Passes the partner code (6) as the type for the package query.
                    promoterOpenInfoPresenter.loadPromoterInfoForTypes( App.getInstance().getLoginInfoOrRedirect().getId(),type3);
                } else if ("WEB".equals(imageTextInfo.getTarget())) {
                    WebActivity.start(context, imageTextInfo.getTargetUrl(), imageTextInfo.getShareInfo() != null, true, imageTextInfo.getShareInfo());
                }
                break;
            default:
                break;
        }


    }

    //获取首页banner + listview 数据
    @Override
    public void resultShopMallIndexData(final ShopMallIndexResponse response) {

        //banner
        if (response.getBanner() != null && response.getBanner().size() > 0) {
            // setAutoScrollEnable returns the base banner type, so the chain is cast back to
            // ShopMallBanner before the source is set.
            ShopMallBanner mBanner = (ShopMallBanner) banner_shop_mall.setAutoScrollEnable(true).setLoopEnable(true);
            mBanner.setSource(response.getBanner()).setPeriod(3L).startScroll();


            // The handler reads from the captured response, so positions map onto this refresh's
            // banner list. Only WEB banners open, with no share info; other targets do nothing.
            banner_shop_mall.setOnItemClickL(new BaseBanner.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ImageTextInfo imageTextInfo = response.getBanner().get(position);
                    if ("WEB".equals(imageTextInfo.getTarget())) {
                        WebActivity.start(context, imageTextInfo.getTargetUrl(), false, false, null);
                    }
                }
            });
        }

        //商城  listview
        shopMallListAdapter.setItems(response.getList(), true);

        // Ends the pull indicator even when the banner is empty. A null response would throw
        // before reaching it.
        ptr_scroll.finishRefresh(false);

    }

    //跟推广相关
    @Override
    public void resultPromoterOpenInfo(PromoterOpenInfo promoterOpenInfo) {

        // Branches on the last tapped item; a target other than APP or WEB leaves the answer
        // unused. For APP, status 1 shows an already-a-promoter dialog, status 2 (an unpaid order)
        // does nothing, and any other status opens the purchase page.
        if ("APP".equals(currentClickImageTextInfo.getTarget())) {
            // 1.如果用户当前是推广商-->那就无需再购买了
            if (1 == promoterOpenInfo.getStatus()) {
                PromptDialog promptDialog = new PromptDialog.PromptDialogBuilder(context)
                        .setTitleRes(R.string.dialog_title)
                        .setContent("您已经是推广商了，无需再购买")
                        .setLeftButton("我知道了", null)
                        .create();
                promptDialog.show();
            } else {
                // 2.如果用户待支付的费率订单存在--因为未支付的数据的status= 2
                if (2 != promoterOpenInfo.getStatus()) {


                    // 进入 to 购买页
                    int promotionType = promoterOpenInfo.getType();


                    // Example: status 0 with type 5 sets type = 5 and opens ProductDetailActivity
                    // with 2 and type 5.
                    if (promotionType == type1) {
                        type = type1;
                    } else if (promotionType == type2) {
                        type = type2;
                    } else if (promotionType == type3) {
                        type = type3;
                    }
                    ProductDetailActivity.start(context, 2, null, null, null, null, type);


                }
            }
        } else if ("WEB".equals(currentClickImageTextInfo.getTarget())) {
            //如果是未开通推广 跳转web的时候.status = 0 标识未开通
            int status = promoterOpenInfo.getStatus() == 0 ? 0 : 2;
            // Status collapses to 0 or 2: status 0 appends ?code=0 to the URL, and any other
            // status appends ?code=2.
            WebActivity.start(context, currentClickImageTextInfo.getTargetUrl()
                    .concat("?code=")
                    .concat(String.valueOf(status)), false, false, null);
        }


    }

    /**
     * Compares the server's level with Selectindex. Example: a user at level 5 who taps promoter
     * (4) sees the prompt with the rank name, while tapping partner (6) opens the product page
     * with typechange 6. A null result shows nothing.
     */
    @Override
    public void onGetUserLevelSuccess(UserLevelInfo userLevelInfo) {

        if (userLevelInfo != null) {
            //服务器返回
            final int leveType = userLevelInfo.getType();

            if (leveType >= Selectindex) {
                Prompt("您已经是"+userLevelInfo.getRankName()+"了，如需升级，请联系客服");

            } else if (leveType  < Selectindex) {
                ProductDetailActivity.start(context, 2, null, null, null, null, typechange);

            }
        }

    }

    /**
     * PermissionsDispatcher runs this only once CALL_PHONE is granted. It confirms in a dialog
     * before dialing the customer-service number from resources.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone() {
        PromptDialog promptDialog = new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent(getString(R.string.customer_phone))
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Utils builds the call intent from the same string resource shown in the
                        // dialog.
                        ShopMallFragment.this.startActivity(Utils.getCallIntent(
                                getString(R.string.customer_phone)));
                    }
                })
                .create();
        promptDialog.show();
    }

    /**
     * 申请拨打电话的权限的时候,告诉用户,为什么需要授权打电话
     *
     * @param request request
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void showRationaleForCallPhone(final PermissionRequest request) {
        PromptDialog promptDialog = new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("拨打电话需要开启电话权限?")
                .setRightButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // proceed continues the system permission request; cancel below leads to
                        // the denied handler.
                        request.proceed();
                    }
                })
                .setLeftButton("不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .create();
        promptDialog.show();
    }

    /**
     * 拒绝访问的时候展示的提示
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void showCallPhoneDenied() {
        // Shown each time the user declines, including through the rationale's cancel button.
        ToastUtils.showShortToast("拒绝电话权限无法拨打电话");
    }

    /**
     * 拒绝访问,并且勾选 never ask again的时候提示
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    public void onCallPhoneNeverAskAgain() {
        // The system no longer shows its own prompt at this stage, so the dialog can only point
        // the user to system settings.
        PromptDialog promptDialog = new PromptDialog.PromptDialogBuilder(context)
                .setTitle("无法拨打电话")
                .setContent("请为" + getString(R.string.app_name) + "去系统设置里开启电话权限")
                .setRightButton("确定", null)
                .create();
        promptDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the request code and grant results to ShopMallCallPhonePermissions before the
        // superclass handles them; the permissions array is not passed on.
        ShopMallCallPhonePermissions.handleRequestResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Single-button info dialog; onGetUserLevelSuccess uses it for the already-at-level message.
     */
    public void Prompt(String content) {
        PromptDialog promptDialog = new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent(content)
                .setLeftButton("我知道了", null)
                .create();
        promptDialog.show();

    }


    //gridViewde 数据

    @Override
    public void resultShareIndexData(final List<ImageTextInfo> list) {
        // list must be non-null, since toString is called on it before any check.
        System.out.println("-----------------------   ImageTextInfo"+list.toString());

        // Only the first result builds the adapter and click handler. Later calls skip this block,
        // and the handler keeps reading the list from that first call.
        if(mAdapter==null){
            mAdapter = new BaseViewHolderAdapter<ImageTextInfo>(getContext(), list, R.layout.tiem_list_shop_yop) {
                @Override
                public void convert(ViewHolder helper, ImageTextInfo item, int position) {


                    // Each cell loads its picture by URL and shows the title, so the item layout
                    // must contain the img and title ids.
                    ImageLoader2.getInstance().loadUrl((ImageView) helper.findView(R.id.img), item.getPicture());
                    helper.setText(R.id.title,item.getTitle());


                }
            };

            mGridView.setAdapter(mAdapter);

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Dispatch mirrors startActivityByImageTextInfo for SHARE_ codes.
                    // SHARE_CHANNEL_RATE ignores the target, and SHARE_REGISTER and
                    // SHARE_CREDIT_CARD act only on WEB. A null code throws.
                    switch (list.get(position).getCode()) {
                        case "SHARE_REGISTER"://推荐注册

                            if ("WEB".equals(list.get(position).getTarget())) {
                                Log.i("kdkdkd", "TTTT"+list.get(position).getShareInfo());
                                WebActivity.start(context, list.get(position).getTargetUrl(), list.get(position).getShareInfo() != null, true, list.get(position).getShareInfo());
                            }
                            break;
                        case "SHARE_QR_CODE"://生成推广码

                            if ("APP".equals(list.get(position).getTarget())) {
                                GeneralizeShareActivity.start(context);
                            } else if ("WEB".equals(list.get(position).getTarget())) {
                                WebActivity.start(context, list.get(position).getTargetUrl(), list.get(position).getShareInfo() != null, true, list.get(position).getShareInfo());
                            }
                            break;
                        case "SHARE_CHANNEL_RATE"://分享通道

                            //进入分享通道的list页面
                            ChannelBuyListActivity.start(context,true);

                            break;
                        case "SHARE_PROMOTION_FUND"://推荐奖励
                            // The answer is handled in resultPromoterOpenInfo, which branches on
                            // this item's target.
                            currentClickImageTextInfo = list.get(position);
                            promoterOpenInfoPresenter.loadPromoterOpenInfo(App.getInstance().getLoginInfoOrRedirect().getId());

                            break;
                        case "SHARE_CREDIT_CARD"://分享信用卡

                            if ("WEB".equals(list.get(position).getTarget())) {
                                Log.i("kdkdkd", "TTTT"+list.get(position).getShareInfo());
                                WebActivity.start(context, list.get(position).getTargetUrl(), list.get(position).getShareInfo() != null, true, list.get(position).getShareInfo());
                            }
                            break;
                        default:
                            break;
                    }

                }
            });
        }

        System.out.println("------------------ resultShareIndexData "+list.toString());

    }
}
