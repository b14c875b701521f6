/*
 * Shows a merchant-services screen: a grid of ten icon-and-label entries plus two shortcut views,
 * each opening another screen. The grid is built from the parallel imgs and img_text arrays, and
 * its click handler maps each position to a destination, with some entries gated by AuthGuard
 * checks. The repayment entry is the one asynchronous path. placemay asks UserLevelPresenter for
 * the signed-in user's level, and onGetUserLevelSuccess then either opens a web page or shows a
 * prompt dialog. The pull-to-refresh wrapper only animates, because its listener ends each refresh
 * without loading anything.
 */
package com.branolin.me.module.mallact;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.branolin.anew.activity.MyWallet;
import com.branolin.anew.activity.POSActivity;
import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.MallInfoAdapter;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.entity.UserLevelInfo;
import com.branolin.me.module.advert.AdvertActivity;
import com.branolin.me.module.advert.CustomAdvertActivity;
import com.branolin.me.module.auth.AuthCenterActivity;
import com.branolin.me.module.bill.BillListActivity;
import com.branolin.me.module.common.activity.TableCodeActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.authguard.AuthGuard;
import com.branolin.me.module.gathering.CollectMoneyActivity;
import com.branolin.me.module.product.activity.ChannelBuyListActivity;
import com.branolin.me.module.user.callback.UserLevelCallback;
import com.branolin.me.module.user.presenter.UserLevelPresenter;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.PromptDialog;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BusInfoActivity extends BaseActivity implements View.OnClickListener, UserLevelCallback {
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    private MyGridView gvinfo;
    private MallInfoAdapter infoAdapter;
    private View tv_index_table_code;
    private View tv_index_collect_money;
    private UserLevelPresenter userLevelPresenter;
    /**
     * Launches this screen from any context with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BusInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        // Only the table-code shortcut is gated: TableCodeActivity opens only when
        // AuthGuard.checkAllAuth passes, while the collect-money shortcut opens with no check.
        switch (v.getId()) {
            case R.id.tv_index_table_code:
                if (AuthGuard.checkAllAuth(this)) {
                    TableCodeActivity.start(context);
                }
                break;
            case R.id.tv_index_collect_money:
                CollectMoneyActivity.start(context);
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.businfo);
    }
    /**
     * imgs and img_text are paired by index and both hold ten entries, so grid position n shows
     * imgs[n] with img_text[n]. The switch in bindListener relies on the same order, so adding,
     * removing or reordering an entry here means updating the cases there as well.
     */
    public int[] imgs = {R.mipmap.hdcard, R.mipmap.handdk, R.mipmap.dhxcrat, R.mipmap.custscard, R.mipmap.custslean,
                         R.mipmap.zdhand, R.mipmap.flhand, R.mipmap.qbmhand,R.mipmap.rzgdan,R.mipmap.pos};
    public String[] img_text = {"办卡","贷款","智能还款","优办卡","优贷款","我的账单","我的费率","我的钱包",
            "认证中心","POS机申请"};

    @Override
    protected void findViewsId() {
        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
        tv_index_table_code = findViewById(R.id.tv_index_table_code);
        tv_index_collect_money = findViewById(R.id.tv_index_collect_money);
        gvinfo = (MyGridView) findViewById(R.id.gv_info);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("商家服务");
        infoAdapter = new MallInfoAdapter(context,imgs,img_text);
        // The activity is passed as the level callback, so the result of loadUserLevel comes back
        // to onGetUserLevelSuccess.
        userLevelPresenter = new UserLevelPresenter(this,this,this);
        gvinfo.setAdapter(infoAdapter);
        infoAdapter.notifyDataSetChanged();
        // The grid is made non-focusable and the root view is given focus below, so focus rests on
        // the root rather than on the grid inside the scroll content.
        gvinfo.setFocusable(false);
        tv_index_table_code.setOnClickListener(this);
        tv_index_collect_money.setOnClickListener(this);
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        // Starting a refresh here only plays the pull-to-refresh animation, because the listener
        // set in bindListener finishes it at once.
        ptr_index_scroll.startRefresh();
    }

    @Override
    protected void bindListener() {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // The refresh ends immediately with nothing reloaded.
                ptr_index_scroll.finishRefresh(false);
            }
        });
        gvinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the imgs/img_text order. Positions 0 and 1 open AdvertActivity
                // with 1 and 2 as the last argument, and 3 and 4 open CustomAdvertActivity with
                // the same titles and numbers. Position 2 goes through placemay, and 9 is gated by
                // a bank-card check.
                switch (position) {
                    case 0:
                        //办卡
                        AdvertActivity.start(context,"我要办卡",1);
                        break;
                    case 1:
                        AdvertActivity.start(context,"我要贷款",2);
                        //贷款
                        break;
                    case 2:
                        //智能还款
                        placemay();
                        break;
                    case 3:
                        //优办卡
                        CustomAdvertActivity.start(context,"我要办卡", 1);
                        break;
                    case 4:
                        //优贷款
                        CustomAdvertActivity.start(context, "我要贷款",2);
                        break;
                    case 5:
                        //我的账单
                        BillListActivity.start(context);
                        break;
                    case 6:
                        //我的费率
                        ChannelBuyListActivity.start(context,true);
                        break;
                    case 7:
                        //我的钱包
                        MyWallet.start(context);
                        break;
                    case 8:
                        //认证中心
                        AuthCenterActivity.start(context);
                        break;
                    case 9:
                        // The POS screen opens only when AuthGuard.checkBankCard passes, and the
                        // isbusiness extra carries whether merchant authentication has been
                        // submitted.
                        if (AuthGuard.checkBankCard(BusInfoActivity.this)) {
                            Intent intent = new Intent(context, POSActivity.class);
                            intent.putExtra("isbusiness",AuthGuard.isMerchantAuthSubmitted(BusInfoActivity.this));
                            startActivity(intent);
                        }

                        break;
                }
            }
        });
    }

    /**
     * The call is asynchronous, so the result arrives in onGetUserLevelSuccess and not here. The
     * user id comes from App's login info through getLoginInfoOrRedirect.
     */
    public void placemay(){
        userLevelPresenter.loadUserLevel(App.getInstance().getLoginInfoOrRedirect().getId());
    }

    /**
     * Builds a two-button prompt from string resources. The cancel button has no listener and the
     * confirm button only dismisses, so neither button triggers any further action.
     */
    private void showLogoutDialog() {
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.wxts)
                .setContentRes(R.string.openht)
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onGetUserLevelSuccess(UserLevelInfo userLevelInfo) {
        // A null level leaves the screen unchanged. A type of 3 or more opens the placecard page
        // in WebActivity with the user's id appended as a query parameter, e.g. base URL +
        // placecard path + "?userId=42" for user 42. Any lower type shows the prompt dialog
        // instead.
        if(userLevelInfo!=null){
            if(userLevelInfo.getType()>=3){
                WebActivity.start(context,ApiUrl.baseUrl()+ApiUrl.placecard()+"?userId="+App.getInstance().getLoginInfoOrRedirect().getId(),false,false,null);
            }else {
                showLogoutDialog();
            }
        }

    }
}
