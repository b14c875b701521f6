/*
 * Changes the login password, or resets it after a forgotten password, depending on the
 * "isTargetForget" extra. That flag sets the title, hides the old-password row in the forget flow,
 * and picks the mode code passed to the presenter. On confirm, the trimmed old, new and confirm
 * values are handed to ModifyLoginPasswordPresenter together with the phone from the intent. The
 * success callback shows a toast and closes the screen.
 */
package com.branolin.me.module.security;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.security.account.ModifyLoginPasswordPresenter;
import com.branolin.me.module.security.callback.ModifyLoginPasswordCallback;
import com.branolin.me.util.ToastUtils;

/**
 * 修改或找回登录密码
 */
public class ModifyLoginPassActivity extends BaseActivity implements View.OnClickListener, ModifyLoginPasswordCallback {

    private View     modify_login_pass_ll_old_pass;
    private EditText modify_login_pass_et_old_pass;
    private EditText modify_login_pass_et_new_pass;
    private EditText modify_login_pass_et_confrim_pass;
    private TextView modify_login_pass_tv_confirm;

    private boolean isTargetForget;           //是否是忘记密码的修改
    /**
     * Supplied by the caller. SecurityCenterActivity passes the phone from the current login info.
     */
    private String phone;
    private ModifyLoginPasswordPresenter modifyLoginPasswordPresenter;

    public static void start(Context context, boolean isTargetForget, String phone) {
        Intent intent = new Intent(context, ModifyLoginPassActivity.class);
        intent.putExtra("isTargetForget", isTargetForget);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_login_pass);
    }

    @Override
    protected void findViewsId() {
        modify_login_pass_ll_old_pass = findViewById(R.id.modify_login_pass_ll_old_pass);
        modify_login_pass_et_old_pass = (EditText) findViewById(R.id.modify_login_pass_et_old_pass);
        modify_login_pass_et_new_pass = (EditText) findViewById(R.id.modify_login_pass_et_new_pass);
        modify_login_pass_et_confrim_pass = (EditText) findViewById(R.id.modify_login_pass_et_confrim_pass);
        modify_login_pass_tv_confirm = (TextView) findViewById(R.id.modify_login_pass_tv_confirm);

    }

    @Override
    protected void initData() {
        // A missing extra means the modify flow, with the old-password row shown.
        isTargetForget = getIntent().getBooleanExtra("isTargetForget", false);
        phone = getIntent().getStringExtra("phone");
        navigationbar.setTitle(isTargetForget ? getString(R.string.find_login_pass_title) : getString(R.string.modify_login_pass_title));
        // The row is only hidden. Its field is still read and sent on confirm, and in the forget
        // flow it stays empty.
        modify_login_pass_ll_old_pass.setVisibility(isTargetForget ? View.GONE : View.VISIBLE);
        modifyLoginPasswordPresenter = new ModifyLoginPasswordPresenter(this, this, this);
    }

    @Override
    protected void bindListener() {
        modify_login_pass_tv_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_login_pass_tv_confirm:
                // Mode 1 means forget and 2 means modify. This activity does not compare the new
                // and confirm values itself; it passes all three trimmed strings to the presenter.
                modifyLoginPasswordPresenter.modifyLoginPassword(isTargetForget ? 1 : 2, phone,
                        modify_login_pass_et_old_pass.getText().toString().trim(), modify_login_pass_et_new_pass.getText().toString().trim(),
                        modify_login_pass_et_confrim_pass.getText().toString().trim());
                break;

        }
    }

    @Override
    public void onModifyLoginPasswordSuccess() {
        //直接结束该页面并提示修改成功
        ToastUtils.showShortToast("修改密码成功 ");
        finish();
    }
}
