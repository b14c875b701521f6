/*
 * Lets the user type a branch name by hand and returns it with result code 203 under "subName",
 * the format that ChildBankSearchActivity.onActivityResult reads.
 */
package com.branolin.me.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;

/**
 * 输入开户支行
 */
public class InputChildBankActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_child_bank_name;
    private TextView tv_child_bank_confirm;

    /**
     * ChildBankSearchActivity starts this from its empty-result view with request code 100.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, InputChildBankActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_input_child_bank);
    }

    @Override
    protected void findViewsId() {
        et_child_bank_name = (EditText) findViewById(R.id.et_child_bank_name);
        tv_child_bank_confirm = (TextView) findViewById(R.id.tv_child_bank_confirm);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("输入分支行");
    }

    @Override
    protected void bindListener() {
        tv_child_bank_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_child_bank_confirm:
                // The text is trimmed before the check, so whitespace-only input counts as empty
                // and shows the message without closing the screen.
                if (TextUtils.isEmpty(et_child_bank_name.getText().toString().trim())){
                    showMessage("请输入开户支行名称");
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("subName",et_child_bank_name.getText().toString().trim());
                    setResult(203, intent);
                    finish();
                }
                break;
        }
    }
}
