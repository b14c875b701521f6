/*
 * Account-deletion screen. initData shows the user's phone number once UserInfoManager reports it,
 * and the confirm button reads the typed password. A non-empty password opens a confirmation
 * dialog, whose confirm button calls getData to send the user id and password. On a successful
 * reply the session is cleared, the login screen is opened and all activities are finished.
 */
package com.branolin.anew.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.net.RetrofitManager;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.model.entity.LoginInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.user.LoginActivity;
import com.branolin.me.util.AppManager;
import com.branolin.me.util.SPUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.call.CallManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DistroyAccount extends BaseActivityNew {

    @BindView(R.id.phone_num)
    TextView phoneNum;
    @BindView(R.id.modify_login_pass_et_new_pass)
    EditText modifyLoginPassEtNewPass;
    @BindView(R.id.modify_login_pass_tv_confirm)
    TextView modifyLoginPassTvConfirm;

    /**
     * Set on each confirm click and read later by getData, so the request sends the text as it was
     * when the dialog opened.
     */
    private String password;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_distroy_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        UserInfoManager.getInstance().refresh(this, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfo userInfo) {
                phoneNum.setText(userInfo.getPhone());
            }
        });
    }

    @Override
    protected void bindListener() {
        modifyLoginPassTvConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Every click lands here, but the confirm view is the only one this class registers; the
        // back arrow has its own listener.
        password = modifyLoginPassEtNewPass.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast("请输入密码");
        } else {
            new PromptDialog.PromptDialogBuilder(context)
                    .setTitleRes(R.string.dialog_title)
                    .setContent("该操作不可恢复，您确定要注销账号吗？")
                    .setLeftButtonRes(R.string.dialog_cancel_label, null)
                    .setRightButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getData();
                        }
                    }).create().show();
        }

    }

    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", "" + App.getInstance().getLoginInfoOrRedirect().getId());
        param.put("password", password);
        RetrofitManager.getInstance().request(param, 6, new StatusCallback() {
            @Override
            public void onStatus(int status, String result) {
                // Only status 0 is handled; any other status leaves the screen as it is, with no
                // message.
                if (status == 0) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // getBoolean throws JSONException when success is missing or not a
                        // boolean; that exception is caught below and only printed.
                        if (jsonObject.getBoolean("success")) {
                            // On success the login screen is started first. Pending calls, stored
                            // preferences and the login info are then cleared before every tracked
                            // activity is finished.
                            LoginActivity.start(context);
                            CallManager.getInstance().clear();
                            SPUtil.clear(false);
                            App.getInstance().setLoginInfo((LoginInfo) null);
                            AppManager.getAppManager().finishAllActivity();
                        } else {
                            // When success is false, the server's message field is shown as a
                            // toast.
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
