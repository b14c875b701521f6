/*
 * Handles the first step of resetting the payment password. It shows the cached user's phone and
 * name, takes an ID number, and asks ValidateIdentityPresenter to check the three together. The
 * input is first checked with validateInput, and only then is validateIdentity called. Success
 * opens SetPayPassActivity and closes this screen.
 */
package com.branolin.me.module.security;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.IdentityInfo;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.security.account.ValidateIdentityPresenter;
import com.branolin.me.module.security.callback.ValidateIdentityCallback;

public class FindPayPassActivity extends BaseActivity implements View.OnClickListener, ValidateIdentityCallback {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindPayPassActivity.class));
    }

    private TextView find_pay_pass_tv_phone;
    private TextView find_pay_pass_tv_name;
    private EditText find_pay_pass_et_cerId;
    private TextView find_pay_pass_tv_next;

    /**
     * Created in initData; onClick uses it without a null check.
     */
    private ValidateIdentityPresenter vailidateIdentityPresenter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_find_pay_pass);
    }

    @Override
    protected void findViewsId() {
        find_pay_pass_tv_phone = (TextView) findViewById(R.id.find_pay_pass_tv_phone);
        find_pay_pass_tv_name = (TextView) findViewById(R.id.find_pay_pass_tv_name);
        find_pay_pass_et_cerId = (EditText) findViewById(R.id.find_pay_pass_et_cerId);
        find_pay_pass_tv_next = (TextView) findViewById(R.id.find_pay_pass_tv_next);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.pay_pass_modify_label));
        vailidateIdentityPresenter = new ValidateIdentityPresenter(this, this, this);
        // These two views only display values. onClick reads the phone and name again from
        // UserInfoManager, not from these views.
        find_pay_pass_tv_phone.setText(UserInfoManager.getInstance().getUserInfo().getPhone());
        find_pay_pass_tv_name.setText(UserInfoManager.getInstance().getUserInfo().getUserName());
    }

    @Override
    protected void bindListener() {
        find_pay_pass_tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_pay_pass_tv_next:
                // validateIdentity runs only when validateInput returns true for the same three
                // trimmed values, so rejected input sends no identity request from here.
                if (vailidateIdentityPresenter.validateInput(UserInfoManager.getInstance().getUserInfo().getPhone
                                (),
                        UserInfoManager.getInstance().getUserInfo().getUserName(), find_pay_pass_et_cerId
                                .getText().toString().trim()))
                    vailidateIdentityPresenter.validateIdentity(UserInfoManager.getInstance().getUserInfo()
                                    .getPhone(),
                            UserInfoManager.getInstance().getUserInfo().getUserName(), find_pay_pass_et_cerId
                                    .getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onValidateIdentitySuccess(IdentityInfo identityInfo) {
        // The returned IdentityInfo is not used. Finishing right after starting the next screen
        // means pressing back from there skips this one.
        SetPayPassActivity.start(context, 2, null);
        finish();
    }
}
