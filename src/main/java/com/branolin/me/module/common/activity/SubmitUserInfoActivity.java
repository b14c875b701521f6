/*
 * Form that pre-fills the applicant's name, ID number and phone from the stored user and sends
 * them with the business type and advert id through the UserInfoSubmit presenter. When that
 * presenter reports success, it opens the advert's page with share content and closes itself.
 */
package com.branolin.me.module.common.activity;

import android.content.Context;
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
import com.branolin.me.module.common.callback.SubmitUserInfoCallback;
import com.branolin.me.module.common.presenter.UserInfoSubmit;
import com.branolin.me.module.common.user.UserInfoManager;

/**
 * Acts as its own SubmitUserInfoCallback, so the presenter built in initData reports success
 * straight back to this screen.
 */
public class SubmitUserInfoActivity extends BaseActivity implements View.OnClickListener,SubmitUserInfoCallback {
    private ImageView save_application_iv_head;
    private EditText save_application_et_name;
    private EditText save_application_et_identity;
    private EditText save_application_et_phone;
    private TextView save_application_tv_tip;
    private TextView save_application_tv_next;
    private UserInfoSubmit submitUserInfoPresenter;
    /**
     * Read from the intent, and -1 when the extra is absent; the value 2 hides the tip and
     * switches the header image.
     */
    private int businessType;
    /**
     * Its id is sent with the form, and its url is opened after success.
     */
    private AdvertInfo advertInfo;

    public static void start(Context context,int businessType,AdvertInfo advertInfo){
        Intent intent = new Intent(context,SubmitUserInfoActivity.class);
        intent.putExtra("businessType",businessType);
        intent.putExtra("advertInfo",advertInfo);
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
        businessType = getIntent().getIntExtra("businessType",-1);
        advertInfo = (AdvertInfo) getIntent().getSerializableExtra("advertInfo");
        navigationbar.setTitle("提交申请人资料");
        submitUserInfoPresenter = new UserInfoSubmit(this,this,this);
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        save_application_et_name.setText(userInfo.getUserName());
        save_application_et_phone.setText(userInfo.getPhone());
        // The ID field is filled only when the stored card type is 0; for any other type it stays
        // empty for the user to enter.
        if(userInfo.getCardType() == 0){
            save_application_et_identity.setText(userInfo.getCardNo());
        }

        if(2 == businessType){
            save_application_tv_tip.setVisibility(View.GONE);
            save_application_iv_head.setImageResource(R.mipmap.img_daikuan);
        }
        else{
            save_application_iv_head.setImageResource(R.mipmap.img_handle_card);
        }
    }

    @Override
    protected void bindListener() {
        save_application_tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save_application_tv_next:
              // All three fields are trimmed before sending, and the user id comes from
              // getLoginInfoOrRedirect rather than from the stored UserInfo.
              submitUserInfoPresenter.submitUserInfo(App.getInstance().getLoginInfoOrRedirect().getId(),businessType,save_application_et_name.getText().toString().trim(),save_application_et_identity.getText().toString().trim(),save_application_et_phone.getText().toString().trim(),advertInfo.getId());
                break;
        }
    }

    @Override
    public void onSubmitUserInfoSuccess() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        //跳转到相卡分享
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle("办卡就用".concat(getString(R.string.app_name)));
        // Falls back to the app name when no user info is stored, giving 我是 followed by the app
        // name instead of the user's name.
        shareInfo.setContent(new StringBuilder()
                .append("我是")
                .append(userInfo != null ? userInfo.getUserName() : getString(R.string.app_name))
                .append("邀请你办理最新大额信用卡，内部信用卡资格，3分钟出结果。")
                .toString()
        );
        shareInfo.setImageResId(R.mipmap.share_pg);
        shareInfo.setLink(advertInfo.getUrl());
        // The share link and the page opened are the same advert URL, and finish drops the form so
        // back does not return to it.
        WebActivity.start(context,advertInfo.getUrl(),true, true, shareInfo);
        finish();
    }
}
