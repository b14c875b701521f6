/*
 * Collects an applicant's name, identity number and phone for a business type and advert,
 * prefilling the fields from the stored user profile. Pressing next first loads the logged-in
 * user's level. Only a level type of 4 or higher sends the form through UserInfoSubmit, and lower
 * levels get a prompt dialog instead. After a successful submission, the advert URL opens in
 * WebActivity with share content attached, and this screen closes.
 */
package com.branolin.me.module.common.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.AdvertInfo;
import com.branolin.me.model.entity.ShareInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.model.entity.UserLevelInfo;
import com.branolin.me.module.common.callback.SubmitUserInfoCallback;
import com.branolin.me.module.common.presenter.UserInfoSubmit;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.user.callback.UserLevelCallback;
import com.branolin.me.module.user.presenter.UserLevelPresenter;
import com.branolin.me.widget.PromptDialog;

public class CustomSubmitInfoActivity extends BaseActivity implements View.OnClickListener, SubmitUserInfoCallback, UserLevelCallback {
    private int businessType;
    private AdvertInfo advertInfo;
    private EditText save_application_et_name;
    private EditText save_application_et_identity;
    private EditText save_application_et_phone;
    private TextView save_application_tv_next;

    private TextView save_application_tv_tip;
    private ImageView save_application_iv_head;

    private UserInfoSubmit submitUserInfoPresenter;
    private UserLevelPresenter userLevelPresenter;

    /**
     * AdvertInfo travels as a Serializable extra and is read back in initData; its id goes with
     * the submission and its URL is opened afterwards.
     */
    public static void start(Context context, int businessType, AdvertInfo advertInfo) {
        Intent intent = new Intent(context, CustomSubmitInfoActivity.class);
        intent.putExtra("businessType", businessType);
        intent.putExtra("advertInfo", advertInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_save_application);
    }

    @Override
    protected void findViewsId() {
        save_application_iv_head = (ImageView) findViewById(R.id.save_application_iv_head);
        save_application_et_name = (EditText) findViewById(R.id.save_application_et_name);
        save_application_et_identity = (EditText) findViewById(R.id.save_application_et_identity);
        save_application_et_phone = (EditText) findViewById(R.id.save_application_et_phone);
        save_application_tv_tip = (TextView) findViewById(R.id.save_application_tv_tip);
        save_application_tv_next = (TextView) findViewById(R.id.save_application_tv_next);
    }

    @Override
    protected void initData() {
        // Defaults to -1 when no type was passed, which takes the non-2 branch below.
        businessType = getIntent().getIntExtra("businessType", -1);
        advertInfo = (AdvertInfo) getIntent().getSerializableExtra("advertInfo");
        navigationbar.setTitle("提交申请人资料");
        submitUserInfoPresenter = new UserInfoSubmit(this, this, this);
        userLevelPresenter = new UserLevelPresenter(this, this, this);
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        save_application_et_name.setText(userInfo.getUserName());
        save_application_et_phone.setText(userInfo.getPhone());
        // The identity field is prefilled only when the stored card type is 0; other card types
        // leave it empty for manual entry.
        if (userInfo.getCardType() == 0) {
            save_application_et_identity.setText(userInfo.getCardNo());
        }
        // Business type 2 hides the tip and shows img_daikuan as the header; any other type keeps
        // the tip and shows img_handle_card.
        if (2 == businessType) {
            save_application_tv_tip.setVisibility(View.GONE);
            save_application_iv_head.setImageResource(R.mipmap.img_daikuan);
        } else {
            save_application_iv_head.setImageResource(R.mipmap.img_handle_card);
        }
    }

    @Override
    protected void bindListener() {
        save_application_tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_application_tv_next:
                //判断用户等级，不符合提交条件则弹窗提示
                userLevelPresenter.loadUserLevel(App.getInstance().getLoginInfoOrRedirect().getId());
                break;
        }
    }

    @Override
    public void onSubmitUserInfoSuccess() {
        // Uses the app name in the share text when no stored user is found.
        UserInfo userInfo=UserInfoManager.getInstance().getUserInfo();
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle("办卡就用"+getString(R.string.app_name));//分享标题
        shareInfo.setContent("我是" + (userInfo != null ? userInfo.getUserName() : getString(R.string.app_name)) + "邀请你办理最新大额信用卡，内部信用卡资格" +
                "，3分钟出结果。");
        shareInfo.setImageResId(R.mipmap.share_pg);
        // The shared link and the page opened are both the advert URL.
        shareInfo.setLink(advertInfo.getUrl());
        WebActivity.start(context, advertInfo.getUrl(), false, false, shareInfo);
        finish();
    }

    @Override
    public void onGetUserLevelSuccess(UserLevelInfo userLevelInfo) {
        // A null level result does nothing, so neither a submission nor a dialog follows; for
        // example, type 3 shows the dialog and type 4 submits the trimmed field values.
        if (userLevelInfo != null) {
            if (userLevelInfo.getType() >= 4) {
                submitUserInfoPresenter.submitUserInfo(App.getInstance().getLoginInfoOrRedirect().getId(), businessType, save_application_et_name.getText().toString().trim(),
                        save_application_et_identity.getText().toString().trim(), save_application_et_phone.getText().toString().trim(), advertInfo.getId());
            } else {
                showDialog();
            }
        }
    }

    /**
     * The right button only dismisses the dialog; no retry or submission follows from it.
     */
    private void showDialog() {
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.wxts)
                .setContentRes(R.string.openct)
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
