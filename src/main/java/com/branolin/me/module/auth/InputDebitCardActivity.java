/*
 * Collects settlement-card details (account type, province/city/area, branch and phone) for a card
 * whose holder name, number and bank arrive as launch extras, and submits them through
 * DebitCardAuthRequest. A choice dialog sets accountType, an area picker sets areaCodes and
 * areaNames, and the branch search screen fills the branch label through onActivityResult. The
 * submit handler reads all of these. Branch search needs an area first because it is keyed by the
 * city code. A submission runs through isDebitCardAuthValid, is confirmed in a dialog, and on
 * success onDebitCardAuthSuccess broadcasts a card-list refresh, reloads user info and finishes.
 */
package com.branolin.me.module.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.AreaInfo;
import com.branolin.me.model.entity.BankInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.auth.callback.DebitCardAuthCallback;
import com.branolin.me.module.auth.presenter.DebitCardAuthRequest;
import com.branolin.me.module.common.activity.ChildBankSearchActivity;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.AreaPickerDialog;
import com.branolin.me.widget.ChoiceDialog;
import com.branolin.me.widget.PromptDialog;

import java.util.Arrays;

/**
 * 借记卡资料录入界面Activity
 */

public class InputDebitCardActivity extends BaseActivity implements View.OnClickListener,DebitCardAuthCallback {

    private String userName;
    private String cardno;
    private BankInfo currentBankInfo;
    private DebitCardAuthRequest debitCardAuthPresenter;
    private TextView tv_debit_bankName;
    private TextView tv_account_type;
    /**
     * Comma-joined province, city and area codes; codes p, c and a become "p,c,a". It stays null
     * until an area is picked, and its second field is the city code used for branch search.
     */
    private String areaCodes;
    /**
     * Names joined in the same comma-separated order as areaCodes and submitted alongside them.
     */
    private String areaNames;
    private TextView tv_city;
    private TextView tv_child_bank;
    private EditText et_debit_card_phone;
    private TextView tv_debit_card_submit;
    /**
     * Boxed Integer so it stays null until the account-type dialog sets it.
     */
    private Integer accountType;

    public static void start(Context context,String userName,String cardno,BankInfo currentBankInfo){
        Intent intent = new Intent(context,InputDebitCardActivity.class);
        intent.putExtra("userName",userName);
        intent.putExtra("cardno",cardno);
        intent.putExtra("currentBankInfo",currentBankInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_input_debit_card);
    }

    @Override
    protected void findViewsId() {
        tv_debit_bankName = (TextView) findViewById(R.id.tv_debit_bankName);
        tv_account_type = (TextView) findViewById(R.id.tv_account_type);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_child_bank = (TextView) findViewById(R.id.tv_child_bank);
        et_debit_card_phone = (EditText) findViewById(R.id.et_debit_card_phone);
        tv_debit_card_submit = (TextView) findViewById(R.id.tv_debit_card_submit);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("填写结算卡信息");
        // The same activity fills all three constructor arguments, so the success call comes back
        // to onDebitCardAuthSuccess here.
        debitCardAuthPresenter = new DebitCardAuthRequest(this, this, this);

        // These keys must match the ones written in start.
        Bundle bundle = getIntent().getExtras();
        userName = bundle.getString("userName");
        cardno = bundle.getString("cardno");
        currentBankInfo = (BankInfo) bundle.getSerializable("currentBankInfo");

        tv_debit_bankName.setText(currentBankInfo.getShortName());
    }

    @Override
    protected void bindListener() {
        tv_account_type.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_child_bank.setOnClickListener(this);
        tv_debit_card_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_account_type: {
                //账户类型：个人账户为2，企业账户为1
                ChoiceDialog.Builder builder = new ChoiceDialog.Builder(context);
                builder.setItems(Arrays.asList(new String[]{"个人账户", "企业账户"}));
                builder.setChoiceDialogListener(new ChoiceDialog.Builder.ChoiceDialogListener() {
                    @Override
                    public void onItemSelected(DialogInterface dialog, String item, int index) {
                        dialog.dismiss();
                        // The mapping depends on list position: index 0 gives 2 and index 1 gives
                        // 1. Reordering the list above would swap the submitted codes.
                        accountType = index == 0 ? 2 : 1;
                        tv_account_type.setText(item);
                    }
                });
                builder.show();
                break;
            }
            case R.id.tv_city: {
                AreaPickerDialog dialog = new AreaPickerDialog(context);
                dialog.setOnAreaSelectListener(new AreaPickerDialog.AreaSelectListener() {
                    @Override
                    public void onAreaSelected(AreaInfo province, AreaInfo city, AreaInfo area) {
                        // String.concat throws NullPointerException on a null argument, so each
                        // picked level needs a code and a name. Both fields are set together, so
                        // areaCodes always has three fields here.
                        areaCodes = province.getCode().concat(",").concat(city.getCode()).concat(",").concat(area.getCode());
                        areaNames = province.getName().concat(",").concat(city.getName()).concat(",").concat(area.getName());
                        // The label shows the names run together with no separator, unlike
                        // areaNames.
                        tv_city.setText(province.getName().concat(city.getName()).concat(area.getName()));
                    }
                });
                dialog.show();
                break;
            }
            case R.id.tv_child_bank: //开户分行去查询他的市-》市级
                // Checks run in order: bank first, then area. Only when both pass is the search
                // opened, with the city code (the field at index 1) and the bank's short name.
                if (currentBankInfo == null) {
                    ToastUtils.showShortToast("请先选择开户银行");
                } else {
                    if (TextUtils.isEmpty(areaCodes)) {
                        ToastUtils.showShortToast("请先选择开户城市");
                    } else {
                        ChildBankSearchActivity.startForResult(this, areaCodes.split(",")[1], currentBankInfo.getShortName());
                    }
                }
                break;
            case R.id.tv_debit_card_submit: {
                String userName = this.userName; //用户名称
                String cardId = UserInfoManager.getInstance().getUserInfo().getCardNo();//用户身份证
                Long bankNameId = currentBankInfo == null ? null : currentBankInfo.getId();//银行id
                String bankName = currentBankInfo == null ? null : currentBankInfo.getShortName();//银行名称
                // The branch is whatever the label currently shows, and only onActivityResult
                // changes that text.
                String openAccountBank = tv_child_bank.getText().toString().trim();//子银行
                String debitCardNo = cardno;//结算卡号
                // The phone number is not part of this check; it is read only in the confirm
                // handler below.
                if (debitCardAuthPresenter.isDebitCardAuthValid(userName, cardId, bankNameId, bankName, openAccountBank, debitCardNo, areaCodes,
                        areaNames, accountType)) {
                    //弹出确认信息正确与否的对话框
                    new PromptDialog.PromptDialogBuilder(context)
                            .setTitleRes(R.string.dialog_title)
                            .setContent("请认真填写结算卡资料，否则导致下单失败，失败请致电客服电话")
                            .setLeftButtonRes(R.string.dialog_cancel_label, null)
                            .setRightButton("提交资料", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Values are read again at confirm time. The argument order
                                    // follows the validation call, with the user id first and the
                                    // phone inserted after the card number.
                                    debitCardAuthPresenter.submitDebitCardAuth(UserInfoManager.getInstance().getUserInfo().getId(),
                                            userName, UserInfoManager.getInstance().getUserInfo().getCardNo(), currentBankInfo == null ? null : currentBankInfo.getId(),
                                            currentBankInfo == null ? null : currentBankInfo.getShortName(), tv_child_bank.getText().toString().trim(), cardno,
                                            et_debit_card_phone.getText().toString().trim(), areaCodes, areaNames, accountType);
                                }
                            }).create().show();
                }
                break;
            }
        }
    }

    // 分行查询页返回选中的分行名称
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 203 is acted on and requestCode is not checked; the branch name arrives
        // under "subName". Any other result leaves the label unchanged.
        if (resultCode == 203) {
            tv_child_bank.setText(data.getStringExtra("subName"));
        }
        // super is still called, so the base class sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDebitCardAuthSuccess() {
        // The refresh broadcast goes out first; finish waits for the user-info reload callback, so
        // the screen stays open until it fires.
        Intent intentToPost = new Intent(AppConfig.receiverBankCardListRefreshAction());
        sendBroadcast(intentToPost);//发出更新银行卡列表的广播
        UserInfoManager.getInstance().refresh(this, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfo userInfo) {
                finish();
            }
        });
    }
}
