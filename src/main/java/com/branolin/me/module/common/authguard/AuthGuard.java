/*
 * Routes the current user to a verification screen, or shows a prompt, based on the status map
 * from UserInfoManager, where -1 means not submitted and 1 means passed. startAuthFlow is the
 * entry point that opens a screen for a given auth type. The check methods return whether a
 * requirement is met. When it is not, they show a PromptDialog whose right button leads to the
 * matching screen or back into startAuthFlow. Every other check except isMerchantAuthSubmitted
 * begins with checkRealName, so real-name status is tested and prompted for before any other
 * status. Each method reads the status fresh on every call and the class keeps no state.
 */
package com.branolin.me.module.common.authguard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.branolin.me.R;
import com.branolin.me.model.entity.AuthStatus;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.auth.AddBankCardActivity;
import com.branolin.me.module.auth.AuthStatusActivity;
import com.branolin.me.module.auth.BankCardActivity;
import com.branolin.me.module.auth.MerchantAuthActivity;
import com.branolin.me.module.auth.RealNameAuthActivity;
import com.branolin.me.module.auth.ShopAuthActivity;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.widget.PromptDialog;

/**
 * 权限检验卫士
 * 主要用于用户在不拥有足够权限时候，引导用户去进行相关的权限认证并进入对应流程
 * 认证状态：-1 未提交，1 已通过
 */
public class AuthGuard {
    /**
     * 启动权限引导验证流程
     *
     * @param authType 1 实名，2 商家，3 店铺，4 结算卡，5 快捷支付卡
     */
    public static void startAuthFlow(final Activity activity, int authType) {
        // Requires user info to be loaded or cached: getUserInfo returns null when neither exists,
        // and the chained getAuthMap call then throws NullPointerException.
        AuthStatus authStatus = UserInfoManager.getInstance().getUserInfo().getAuthMap();

        // Real-name requests are settled without going through checkRealName, so no dialog
        // appears; a status of -1 opens the submission form directly.
        if (-1 == authStatus.getRealauth() &&
                1 == authType) {//如果未提交实名资料，直接进入实名流程
            RealNameAuthActivity.start(activity);
            return;
        } else if (1 != authStatus.getRealauth() &&
                1 == authType) {//如果实名已提交并且未审核通过，直接进入实名认证状态检查
            // Any other real-name status that is not 1, for example one under review, opens the
            // status page for type 1.
            AuthStatusActivity.start(activity,authType);
            return;
        }else if(1 == authType||checkRealName(activity)){//进入到这里的都是拥有实名权限的人或者是不需要校验实名的流程
            // Auth types outside 1 to 5 match no case and do nothing.
            switch (authType){
                case 1:
                    if (-1 == authStatus.getRealauth()) {
                        RealNameAuthActivity.start(activity);
                    }else {
                        AuthStatusActivity.start(activity, authType); //进入认证状态检查页面
                    }
                    break;
                case 2:
                    // With the shop passed, the merchant form opens when merchant status is -1, or
                    // when it is 1 with merchantauthType 0. For example, type 0 with status 1
                    // gives the form, while type 1 with status 1 gives the status page.
                    if(1 == authStatus.getShopauth()){
                        if((authStatus.getMerchantauthType()==0&&1 == authStatus.getMerchantauth())||
                                -1 == authStatus.getMerchantauth()){//跳转到商家认证
                            MerchantAuthActivity.start(activity,null);
                        }else {
                            AuthStatusActivity.start(activity, authType); //进入认证状态检查页面
                        }
                    }else {
                        // Without a passed shop, a prompt offers to open the shop form instead;
                        // the left button has no listener and only closes the dialog.
                        PromptDialog.PromptDialogBuilder promptDialogBuilder = new PromptDialog.PromptDialogBuilder(activity)
                                .setTitleRes(R.string.dialog_title)
                                .setContent("未提交店铺资料")
                                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                                .setRightButton("去提交", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        dialogInterface.dismiss();
                                        ShopAuthActivity.start(activity);
                                    }
                                });
                        promptDialogBuilder.create().show();
                    }

                    break;
                case 3:
                    // The shop form opens whatever the current shop status is.
                    ShopAuthActivity.start(activity);
                    break;
                case 4:
                    // For the settlement card, -1 opens the add-card form and any other status
                    // opens the card list; both screens receive 21, while case 5 passes 22 to the
                    // same two screens.
                    if (-1 ==authStatus.getBundCardauth()) {
                        AddBankCardActivity.start(activity, 21);

                    } else {
                        BankCardActivity.start(activity,21);

                    }
                    break;
                case 5:
                    // Same split as case 4, but driven by the quick-payment card status.
                    if (-1 ==authStatus.getQuickCardauth()) {
                        AddBankCardActivity.start(activity, 22);
                    } else {
                        BankCardActivity.start(activity,22);
                    }
                    break;
            }
        }
    }

    /***
     * 校验实名认证
     */
    public static boolean checkRealName(final Context context) {
        // Returns true only when real-name status is 1. Every other status shows a dialog and
        // returns false, so callers need not prompt again on false.
        AuthStatus authStatus = UserInfoManager.getInstance().getUserInfo().getAuthMap();
        boolean result = false;

        // A status of -1 prompts the user to submit, and the right button opens the real-name form
        // with the same context.
        if (-1 ==authStatus.getRealauth()) {

            PromptDialog.PromptDialogBuilder promptDialogBuilder = new PromptDialog.PromptDialogBuilder(context)
                    .setTitleRes(R.string.dialog_title)
                    .setContent("未提交实名资料")
                    .setLeftButtonRes(R.string.dialog_cancel_label, null)
                    .setRightButton("去提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            RealNameAuthActivity.start(context);
                        }
                    });
            promptDialogBuilder.create().show();

        } else if (1 != authStatus.getRealauth()) {
            // Any status other than -1 and 1 is treated as under review, and the right button
            // opens the status page for type 1.
            PromptDialog.PromptDialogBuilder promptDialogBuilder = new PromptDialog.PromptDialogBuilder(context)
                    .setTitleRes(R.string.dialog_title)
                    .setContent("实名认证正在审核中")
                    .setLeftButton("取消", null)
                    .setRightButton("查看详情", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            AuthStatusActivity.start(context,1);
                        }
                    });
            promptDialogBuilder.create().show();

        } else {
            result = true;
        }

        return result;
    }



    /**
     * 校验商家认证
     */
    public static boolean checkMerchantAuth(Activity activity) {
        // Shows no dialog of its own beyond the one from checkRealName. The result is true when
        // the user is real-named and merchant status is neither -1 nor 1 with merchantauthType 0.
        // Status 1 with type 1 gives true, and status 1 with type 0 gives false. A status such as
        // 0 also gives true, since only -1 and the type-0 case are rejected.
        boolean result = false;
        if(checkRealName(activity)){
            AuthStatus authStatus= UserInfoManager.getInstance().getUserInfo().getAuthMap();
             if((authStatus.getMerchantauthType()==0&&1 == authStatus.getMerchantauth())||
                     -1 == authStatus.getMerchantauth()){//个人商家资料也认为是认证失败
                 result=false;
             }else {
                 result=true;
             }
        }
        return result;
    }

    /**
     * 校验是否提交认证
     */
    public static boolean isMerchantAuthSubmitted(Activity activity) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // The two conditions together reduce to status != -1, so any value besides -1, including a
        // pending one, counts as submitted. No real-name check or dialog happens here.
        if (1 == userInfo.getAuthMap().getMerchantauth() ||
                -1 != userInfo.getAuthMap().getMerchantauth()) {
            return true;
        }
        return false;
    }
    /***
     * 校验银行卡是否认证
     */
    public static boolean checkBankCard(Activity activity) {
        boolean result = false;
        // Real-name status is checked first; if it fails, its dialog is the only one shown.
        if (checkRealName(activity)) {
            AuthStatus authStatus= UserInfoManager.getInstance().getUserInfo().getAuthMap();
            // Any settlement-card status other than 1, pending included, prompts the user. The
            // button reruns startAuthFlow with type 4, which calls checkRealName again and then
            // picks the add or list screen from the card status.
            if (1 != authStatus.getBundCardauth()) {
                PromptDialog.PromptDialogBuilder promptDialogBuilder = new PromptDialog.PromptDialogBuilder(activity)
                        .setTitleRes(R.string.dialog_title)
                        .setContent("未提交结算卡资料")
                        .setLeftButtonRes(R.string.dialog_cancel_label, null)
                        .setRightButton("去提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                startAuthFlow(activity, 4);
                            }
                        });
                promptDialogBuilder.create().show();
            } else {
                result = true;
            }
        }
        return result;
    }

    /***
     * 检测是否完成全部认证
     */
    public static boolean checkAllAuth(final Activity activity) {
        // Requirements are tested in a fixed order: real name, settlement card, shop, merchant
        // status, then merchantauthType. Only the first unmet one shows a dialog, and true means
        // all five passed.
        boolean result = false;
        if (checkRealName(activity)) {
            UserInfo info = UserInfoManager.getInstance().getUserInfo();
            if (1 !=info.getAuthMap().getBundCardauth()) {
                PromptDialog.PromptDialogBuilder promptDialogBuilder = new PromptDialog.PromptDialogBuilder(activity)
                        .setTitleRes(R.string.dialog_title)
                        .setContent("未提交结算卡资料")
                        .setLeftButtonRes(R.string.dialog_cancel_label, null)
                        .setRightButton("去提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                startAuthFlow(activity, 4);
                            }
                        });
                promptDialogBuilder.create().show();
            } else if (1 !=info.getAuthMap().getShopauth()) {
                // The shop button goes through startAuthFlow with type 3, which opens the shop
                // form directly after the real-name check.
                PromptDialog.PromptDialogBuilder promptDialogBuilder = new PromptDialog.PromptDialogBuilder(activity)
                        .setTitleRes(R.string.dialog_title)
                        .setContent("未提交店铺资料")
                        .setLeftButtonRes(R.string.dialog_cancel_label, null)
                        .setRightButton("去提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                startAuthFlow(activity, 3);
                            }
                        });
                promptDialogBuilder.create().show();
            } else if (1 !=info.getAuthMap().getMerchantauth()) {
                // If the merchant status is -1, the merchant form opens; any other status that is
                // not 1 is reported as under review, with the status page for type 2.
                if(-1 == info.getAuthMap().getMerchantauth()){
                    PromptDialog.PromptDialogBuilder promptDialogBuilder = new PromptDialog.PromptDialogBuilder(activity)
                            .setTitleRes(R.string.dialog_title)
                            .setContent("未提交商家资料")
                            .setLeftButtonRes(R.string.dialog_cancel_label, null)
                            .setRightButton("去提交", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    MerchantAuthActivity.start(activity,null);
                                }
                            });
                    promptDialogBuilder.create().show();
                }else {
                    PromptDialog.PromptDialogBuilder promptDialogBuilder = new PromptDialog.PromptDialogBuilder(activity)
                            .setTitleRes(R.string.dialog_title)
                            .setContent("商家认证正在审核中")
                            .setLeftButtonRes(R.string.dialog_cancel_label, null)
                            .setRightButton("查看详情", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    AuthStatusActivity.start(activity,2);
                                }
                            });
                    promptDialogBuilder.create().show();
                }
            } else if (1 != UserInfoManager.getInstance().getUserInfo().getAuthMap().getMerchantauthType()) {
                // A merchant status of 1 still fails here unless merchantauthType is 1, and the
                // user is sent back to the merchant form.
                PromptDialog.PromptDialogBuilder promptDialogBuilder = new PromptDialog.PromptDialogBuilder(activity)
                        .setTitleRes(R.string.dialog_title)
                        .setContent("未提交商家资料")
                        .setLeftButtonRes(R.string.dialog_cancel_label, null)
                        .setRightButton("去提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                MerchantAuthActivity.start(activity,null);
                            }
                        });
                promptDialogBuilder.create().show();
            } else {
                result = true;
            }
        }
        return result;
    }


}
