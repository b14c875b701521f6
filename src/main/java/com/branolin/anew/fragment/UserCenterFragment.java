/*
 * Shows the signed-in user's centre: avatar, name, invitation code, earnings, balance, points,
 * coupon counts and membership level, plus entries to orders, cart, addresses, settings and web
 * pages. initData creates three presenters that report back to this fragment. onResume requests
 * coupons, points and level, and onHiddenChanged requests profile and earnings when the fragment
 * becomes visible. Both do so only when App returns login info. Replies arrive in DisctData,
 * onGetUserLevelSuccess and resultIncomeInfo, which fill the views found in findViewsId. The
 * customer-service entry uses the PermissionsDispatcher-annotated callPhone,
 * showRationaleForCallPhone, showCallPhoneDenied and onCallPhoneNeverAskAgain.
 */
package com.branolin.anew.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import com.branolin.anew.activity.MyWallet;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.IntegralNum;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.config.WebUrl;
import com.branolin.me.model.entity.EarningInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.model.entity.UserLevelInfo;
import com.branolin.me.model.mall.DisctDatas;
import com.branolin.me.module.auth.BankCardActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.authguard.AuthGuard;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.generalize.GainProfitRecordActivity;
import com.branolin.me.module.generalize.GeneralizeMoneyActivity;
import com.branolin.me.module.index.fragment.UserCenterCallPhonePermissions;
import com.branolin.me.module.mallact.AddressListActivity;
import com.branolin.me.module.mallact.BusInfoActivity;
import com.branolin.me.module.mallact.CollectListActivity;
import com.branolin.me.module.mallact.OrderListActivity;
import com.branolin.me.module.mallact.ShopCarActivity;
import com.branolin.me.module.mallact.callback.DiscountCallback;
import com.branolin.me.module.mallact.presenter.Deduction;
import com.branolin.me.module.message.MessageActivity;
import com.branolin.me.module.user.MyLevelActivity;
import com.branolin.me.module.user.SettingActivity;
import com.branolin.me.module.user.SettingHeadActivity;
import com.branolin.me.module.user.callback.IncomeInfoCallback;
import com.branolin.me.module.user.callback.UserLevelCallback;
import com.branolin.me.module.user.presenter.EarningsPresenter;
import com.branolin.me.module.user.presenter.UserLevelPresenter;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.util.Utils;
import com.branolin.me.widget.CircleImageView;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.ImageLoader2;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.JsonUtils;

import java.util.HashMap;

/**
 * Implements the presenters' callback interfaces so results can be delivered straight to this
 * fragment; every view field below stays null until findViewsId has run.
 */
@RuntimePermissions
public class UserCenterFragment extends BaseFragment implements View.OnClickListener, DiscountCallback, IncomeInfoCallback, UserLevelCallback, LoadView {
    private CircleImageView civ_user_center_head;
    private TextView tv_user_center_name;
    private TextView tv_user_center_invited_code;
    private View   iv_user_center_setting;
    private View   tv_user_center_generalize_money;
    private View   tv_user_center_bank_card;
    private View   tv_user_center_level;
    private View   tv_user_center_help;
    private View   tv_user_center_customer_server;
    private View   ll_earnings;
    private TextView tv_user_center_today_earning;
    private TextView tv_user_center_yesterday_earning;
    private TextView tv_user_center_all_earning;
    private TextView rzcenter;
    private TextView order_list;
    private TextView minecollect;
    private TextView resmine;
    private TextView cartshop;
    private TextView guoitem;
    private TextView messto;
    private TextView prizeview;
    //我的资产

    private TextView count, goldcount, money_amount, integral_amount;
    /**
     * mVip and shengfenid receive the images picked by membership type in onGetUserLevelSuccess,
     * and mTVvip receives the rank name.
     */
    private ImageView mVip;
    private TextView mTVvip;
    /**
     * The three presenters are created once in initData; onResume and onHiddenChanged use them
     * without null checks, so initData must run before either.
     */
    private EarningsPresenter earningInfoPresenter;
    private UserLevelPresenter userLevelPresenter;
    private View offset_view;
    private RelativeLayout rl_money, rl_integral;
    private Deduction ditPresenter;
    private ImageView shengfenid;
    @Override
    protected void initContentView() {
        setContentView(R.layout.fragment_user_center);
    }

    @Override
    protected void findViewsId(View view) {
        // Every lookup must resolve in fragment_user_center, because bindListener and the result
        // callbacks call these fields directly.
        offset_view = view.findViewById(R.id.offset_view);
        civ_user_center_head = (CircleImageView) view.findViewById(R.id.civ_user_center_head);
        tv_user_center_name = (TextView) view.findViewById(R.id.tv_user_center_name);
        tv_user_center_invited_code = (TextView) view.findViewById(R.id.tv_user_center_invited_code);
        tv_user_center_all_earning = (TextView) view.findViewById(R.id.tv_user_center_all_earning);
        tv_user_center_today_earning = (TextView) view.findViewById(R.id.tv_user_center_today_earning);
        tv_user_center_yesterday_earning = (TextView) view.findViewById(R.id.tv_user_center_yesterday_earning);
        iv_user_center_setting = view.findViewById(R.id.iv_user_center_setting);
        tv_user_center_generalize_money = view.findViewById(R.id.tv_user_center_generalize_money);
        tv_user_center_bank_card = view.findViewById(R.id.tv_user_center_bank_card);
        tv_user_center_level = view.findViewById(R.id.tv_user_center_level);
        tv_user_center_help = view.findViewById(R.id.tv_user_center_help);
        tv_user_center_customer_server = view.findViewById(R.id.tv_user_center_customer_server);
        ll_earnings = view.findViewById(R.id.ll_earnings);
        mVip= (ImageView) view.findViewById(R.id.img_vip);
        mTVvip= (TextView) view.findViewById(R.id.tv_vip);
        rzcenter= (TextView) view.findViewById(R.id.rzcenter);
        order_list= (TextView) view.findViewById(R.id.order_list);
        minecollect= (TextView) view.findViewById(R.id.minecollect);
        resmine= (TextView) view.findViewById(R.id.resmine);
        cartshop= (TextView) view.findViewById(R.id.cart_shop);
        guoitem= (TextView) view.findViewById(R.id.guoitem);
        count= (TextView) view.findViewById(R.id.count);
        goldcount= (TextView) view.findViewById(R.id.goldcount);
        messto= (TextView) view.findViewById(R.id.messto);
        prizeview= (TextView) view.findViewById(R.id.prizes_view);
        money_amount= (TextView) view.findViewById(R.id.money_amount);
        integral_amount= (TextView) view.findViewById(R.id.integral_amount);
        shengfenid= (ImageView) view.findViewById(R.id.shengfenid);
        rl_money= (RelativeLayout) view.findViewById(R.id.rl_money);
        rl_integral= (RelativeLayout) view.findViewById(R.id.rl_integral);
    }

    @Override
    protected void initData() {
        initOffsetViewHeight(offset_view);
        // Each presenter is passed this fragment for all three constructor arguments, since the
        // fragment implements every callback and loading interface they report to.
        earningInfoPresenter = new EarningsPresenter(this, this, this);
        userLevelPresenter = new UserLevelPresenter(this, this, this);
        ditPresenter=new Deduction(this,this,this);
    }
    @Override
    public void dismissLoading(String message) {
        super.dismissLoading(message);
        // Only this exact message clears the stored login by setting it to null; any other message
        // just ends the loading state through the superclass.
        if("用户信息不存在".equals(message)){
            App.getInstance().setLoginInfo(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The three requests need the user's id, so none of them is made when no login info is
        // returned.
        if (App.getInstance().getLoginInfoOrRedirect()!=null) {
            //获取优惠券
            ditPresenter.load();
            // Points are fetched directly through ShopRetrofitManager rather than through a
            // presenter.
            getIntegral();
            //查询用户等级
            userLevelPresenter.loadUserLevel(App.getInstance().getLoginInfoOrRedirect().getId());
        }
    }

    /**
     * 获取积分
     */
    private void getIntegral() {
        HashMap<String, String> map = new HashMap<>();
        // The numeric id is turned into a string with + "" because the request map holds only
        // strings; request type 20 is passed to ShopRetrofitManager as given.
        map.put("userId", App.getInstance().getLoginInfoOrRedirect().getId() + "");
        ShopRetrofitManager.getInstance().request(map, 20, new StatusCallback() {
            @Override
            public void onStatus(int status, String data) {
                // Only status 0 updates the label; any other status leaves the previous points
                // text. For a total of 150 the label reads 150积分.
                if(status==0){
                    IntegralNum integralNum = JsonUtils.parseObject(data, IntegralNum.class);
                    int totalIntegral = integralNum.getData().getTotalIntegral();
                    integral_amount.setText(totalIntegral+"积分");
                }

            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Profile and earnings reload only when the fragment turns visible, not when it is hidden;
        // super is called after the loads start.
        if (!hidden) {
            // As in onResume, the profile and earnings are requested only when a login exists.
            if (App.getInstance().getLoginInfoOrRedirect() != null) {
                loadUserInfo();
                earningInfoPresenter.loadEarnings(App.getInstance().getLoginInfoOrRedirect().getId());
            }
        }
        super.onHiddenChanged(hidden);
    }


    @Override
    protected void bindListener() {
        // All eighteen views route to onClick, which tells them apart by id; a view added here
        // needs a matching case there, or its click falls to default and does nothing.
        civ_user_center_head.setOnClickListener(this);
        iv_user_center_setting.setOnClickListener(this);
        tv_user_center_generalize_money.setOnClickListener(this);
        tv_user_center_bank_card.setOnClickListener(this);
        tv_user_center_level.setOnClickListener(this);
        tv_user_center_help.setOnClickListener(this);
        tv_user_center_customer_server.setOnClickListener(this);
        rzcenter.setOnClickListener(this);
        ll_earnings.setOnClickListener(this);
        rl_money.setOnClickListener(this);
        order_list.setOnClickListener(this);
        minecollect.setOnClickListener(this);
        resmine.setOnClickListener(this);
        cartshop.setOnClickListener(this);
        guoitem.setOnClickListener(this);
        messto.setOnClickListener(this);
        prizeview.setOnClickListener(this);
        rl_integral.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen. The points, 国 item and prize web pages append the logged-in
        // user's id as a userid query parameter to a WebUrl base. The help page uses the fixed
        // userId=1 and the title 帮助.
        switch (v.getId()) {
            case R.id.civ_user_center_head://头像编辑
                SettingHeadActivity.startForResult(getActivity());
                break;
            case R.id.iv_user_center_setting://设置
                SettingActivity.start(context);
                break;
            case R.id.tv_user_center_generalize_money://推广赚钱
                GeneralizeMoneyActivity.start(context);
                break;
            case R.id.ll_earnings://收益
                GainProfitRecordActivity.start(context, null);
                break;
            case R.id.rl_money://跳转我的钱包余额
                MyWallet.start(context);
                break;
            case R.id.rl_integral://跳转我的积分
                WebActivity.start(context, WebUrl.webmall() + "Signed/index?userid=" + App.getInstance().getLoginInfoOrRedirect().getId(), false, false, null);
                break;
            case R.id.tv_user_center_level://我的等级
                MyLevelActivity.start(context);
                break;
           case R.id.rzcenter:
                BusInfoActivity.start(context);
               break;
            case R.id.tv_user_center_bank_card://我的银行卡
                // The bank card screen opens only when AuthGuard.checkRealName returns true; the
                // value 21 is passed to BankCardActivity as given.
                if (AuthGuard.checkRealName(context)) {
                    BankCardActivity.start(context, 21);
                }
                break;
            case R.id.messto://消息
                MessageActivity.start(context);
                break;
            case R.id.order_list:
                OrderListActivity.start(context);
                break;
            case R.id.resmine:
                AddressListActivity.start(context);
                break;
            case R.id.cart_shop:
                ShopCarActivity.start(context);
                break;
            case R.id.minecollect:
                CollectListActivity.start(context);
                break;
            case R.id.guoitem:
                WebActivity.start(context, WebUrl.webmall() + WebUrl.guocenter() + "?userid=" + App.getInstance().getLoginInfoOrRedirect().getId(), false, false, null);
                break;
            case R.id.prizes_view:
                WebActivity.start(context, WebUrl.webmall()+WebUrl.prizeslist()+"?userid="+App.getInstance().getLoginInfoOrRedirect().getId(), false, false, null);
                break;
            case R.id.tv_user_center_help://帮助
                WebActivity.start(context, WebUrl.webmall().concat(WebUrl.help()).concat("?userId=1"), true, false, null,"帮助");
                break;
            case R.id.tv_user_center_customer_server://客服
                UserCenterCallPhonePermissions.checkCallPhone(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 refreshes the profile; RESULT_OK (-1) and RESULT_CANCELED (0) leave
        // the header as it is.
        if (resultCode == 200) {
            loadUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新用户信息
     */
    private void loadUserInfo() {
        // UserInfoManager refreshes the profile and calls back with it; the header is filled only
        // inside that callback.
        UserInfoManager.getInstance().refresh(this, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfo user) {
                //用户信息
                ImageLoader2.getInstance().loadUrl(civ_user_center_head, user.getHead());
                // A user whose name is empty is shown by phone number instead; the leading ""
                // makes the argument a String in either case.
                tv_user_center_name.setText("" + (TextUtils.isEmpty(user.getUserName()) ? user.getPhone() : user.getUserName()));
                // The invitation code shown is the phone number; String.valueOf writes the text
                // null if the phone is null.
                tv_user_center_invited_code.setText(String.format("邀请码: %s",String.valueOf(user.getPhone())));
            }
        });
    }

    /**
     * 分享收益
     * 今日盈利
     * 昨日盈利
     *
     * @param income
     */
    @Override
    public void resultIncomeInfo(EarningInfo income) {
        // All three amounts go through MoneyConveterUtil.conveterToYuan, but only the share
        // profit, shown in the wallet area, gets the 元 suffix.
        money_amount.setText(MoneyConveterUtil.conveterToYuan(income.getShareProfit()) + "元");
        tv_user_center_today_earning.setText(MoneyConveterUtil.conveterToYuan(income.getTodayProfit()));
        tv_user_center_yesterday_earning.setText(MoneyConveterUtil.conveterToYuan(income.getYesterDayProfit()));
    }

    /*
     * 拨打电话
     */
    @NeedsPermission("android.permission.CALL_PHONE")
    public void callPhone() {
        // Asks for confirmation before dialing. The left button has no listener, and only 拨打
        // dismisses the dialog and starts the call intent for customer_phone, the same string
        // shown as the dialog content.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent(getString(R.string.customer_phone))
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(Utils.getCallIntent(getString(R.string.customer_phone)));
                    }
                })
                .create()
                .show();
    }

    @OnShowRationale("android.permission.CALL_PHONE")
    public void showRationaleForCallPhone(final PermissionRequest request) {
        // Both buttons dismiss the dialog first and then answer request, "开启" with proceed() and
        // "不开启" with cancel(), so each dialog answers the request once.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("拨打电话需要开启电话权限?")
                .setRightButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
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
                .create()
                .show();

    }

    /**
     * Shows a short toast that the call cannot be made without the phone permission.
     */
    @OnPermissionDenied("android.permission.CALL_PHONE")
    public void showCallPhoneDenied() {
        ToastUtils.showShortToast("拒绝电话权限无法拨打电话");
    }

    @OnNeverAskAgain("android.permission.CALL_PHONE")
    public void onCallPhoneNeverAskAgain() {
        // Only explains that the permission must be turned on in system settings; the 确定 button
        // has no listener, and nothing here opens the settings screen.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitle("无法拨打电话")
                .setContent("请为".concat(getString(R.string.app_name)
                        .concat("去系统设置里开启电话权限")))
                .setRightButton("确定", null)
                .create()
                .show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // NOTE: delegate the permission handling to generated method
        UserCenterCallPhonePermissions.handleRequestResult(this, requestCode, grantResults);
        // The superclass is called after the permission result has been passed on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 优惠券返回数据
     * @param disct
     */
    @Override
    public void DisctData(DisctDatas disct, String message) {
        // A null result shows 0 in both fields, and message is not used. Otherwise integer
        // division splits the count: 37 shows 3 in count and 7 in goldcount, and 125 shows 12 and
        // 5.
        if(disct!=null) {
            int deductionCount = disct.getDeductionCount();
            count.setText(""+deductionCount/10);
            goldcount.setText(""+deductionCount%10);
        } else
        {

            count.setText("0");
            goldcount.setText("0");
        }
    }
    /**
     * 用户等级返回内容
     */
    @Override
    public void onGetUserLevelSuccess(UserLevelInfo user) {
        // A null level is ignored. The rank name gets a full-width colon appended only when it is
        // non-empty. Types 4, 5 and 6 each set a matching pair of identity and VIP images, and any
        // other type leaves the images already shown.
        if(user!=null){
            Log.i("yyyyyyuuuu",user.toString());
            int type = user.getType();
        if(!TextUtils.isEmpty(user.getRankName())) {
        mTVvip.setText(user.getRankName() + "：");
        }
        if(type==4){
            shengfenid.setImageResource(R.mipmap.tuiguanimg);
            mVip.setImageResource(R.mipmap.icon_vip1);
        } else if(type==5){
            shengfenid.setImageResource(R.mipmap.dailiimgs);
            mVip.setImageResource(R.mipmap.icon_vip2);
        } else if(type==6){
            shengfenid.setImageResource(R.mipmap.hehuores);
            mVip.setImageResource(R.mipmap.icon_vip3);
        }
        }
    }

}
