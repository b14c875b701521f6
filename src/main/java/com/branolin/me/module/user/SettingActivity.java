/*
 * Settings screen whose rows lead to the security center, feedback, a version check, account
 * cancellation and logout. Two switches are also wired here: one for JPush delivery and one for an
 * arrival-voice preference. Each switch takes its initial state from JPush or SPUtil and writes
 * back to the same place when toggled. Account cancellation first asks the server for the user's
 * status and shows a confirmation only when the server allows it. Logout opens the login screen,
 * clears call state, local preferences and login info, and then has AppManager finish its
 * activities.
 */
package com.branolin.me.module.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.branolin.anew.activity.DistroyAccount;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.net.RetrofitManager;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.AppVersionInfo;
import com.branolin.me.model.entity.LoginInfo;
import com.branolin.me.module.common.callback.AppVersionCallback;
import com.branolin.me.module.common.presenter.AppVersionPresenter;
import com.branolin.me.module.security.SecurityCenterActivity;
import com.branolin.me.util.AppManager;
import com.branolin.me.util.DeviceUtil;
import com.branolin.me.util.SPUtil;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.call.CallManager;
import com.branolin.update.UpdateDialog;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,AppVersionCallback {

    private View tv_setting_security_center;
    private SwitchButton sb_setting_message_tip;
    private SwitchButton sb_setting_voice_tip;
    private TextView setting_tv_version_name;
    private TextView setting_tv_exit_login;
    private View tv_setting_feed_back;
    private View setting_ll_app_update;
    /**
     * Butter Knife assigns this field through SettingActivity_ViewBinding, so it cannot be
     * private.
     */
    @BindView(R.id.cancellation)
    LinearLayout cancellation;

    /**
     * Created in initData; version results come back through resultCheckAppVersion.
     */
    private AppVersionPresenter checkAppVersionPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting);
        // Binding here fills cancellation, which bindListener needs.
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewsId() {
        tv_setting_security_center = findViewById(R.id.tv_setting_security_center);
        sb_setting_message_tip = (SwitchButton) findViewById(R.id.sb_setting_message_tip);
        sb_setting_voice_tip = (SwitchButton) findViewById(R.id.sb_setting_voice_tip);
        setting_tv_version_name = (TextView) findViewById(R.id.setting_tv_version_name);
        setting_tv_exit_login = (TextView) findViewById(R.id.setting_tv_exit_login);
        tv_setting_feed_back = findViewById(R.id.tv_setting_feed_back);
        setting_ll_app_update = findViewById(R.id.setting_ll_app_update);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.setting_title));
        checkAppVersionPresenter = new AppVersionPresenter(this,this,this);
        setting_tv_version_name.setText(DeviceUtil.getVersionName(context));
        // Reads the same AppConfig key that the voice switch listener writes.
        sb_setting_voice_tip.setChecked(SPUtil.getBoolean(false, AppConfig.spArriveMoneyVoiceSwitchKey(), true));
        // Mirrors JPush's own stopped state instead of a stored flag, so the switch reflects
        // stopPush or resumePush calls made anywhere in the app.
        sb_setting_message_tip.setChecked(!JPushInterface.isPushStopped(getApplicationContext()));
    }

    @Override
    protected void bindListener() {
        tv_setting_security_center.setOnClickListener(this);
        setting_tv_exit_login.setOnClickListener(this);
        tv_setting_feed_back.setOnClickListener(this);
        setting_ll_app_update.setOnClickListener(this);
        cancellation.setOnClickListener(this);
        sb_setting_message_tip.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Stops or resumes JPush for the whole application, not only for this screen.
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }
            }
        });

        sb_setting_voice_tip.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only persists the choice; nothing on this screen plays a sound.
                SPUtil.put(false, AppConfig.spArriveMoneyVoiceSwitchKey(), isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_setting_security_center:
                SecurityCenterActivity.start(context);
                break;
            case R.id.cancellation:
                getStatus();
                break;
            case R.id.tv_setting_feed_back:
                FeedBackActivity.start(context);
                break;
            case R.id.setting_ll_app_update:
                checkAppVersionPresenter.requestAppVersionCheck();
                break;
            case R.id.setting_tv_exit_login:
                showLogoutDialog();
                break;
        }
    }

    private void getStatus(){
        Map<String, String> params = new HashMap<>();
        // The user id from the current login info, concatenated with an empty string so it is sent
        // as a string parameter.
        params.put("userId",App.getInstance().getLoginInfoOrRedirect().getId()+"");
        // The callback parses data as JSON with a nested data object. For example,
        // {"data":{"code":"1"}} opens the confirmation, while {"data":{"code":"0","msg":"…"}}
        // shows msg. Any non-zero outer code is ignored, and malformed JSON is only printed.
        RetrofitManager.getInstance().request(params, 5,new StatusCallback(){
            @Override
            public void onStatus(int code, String data) {
                try {
                    if (code == 0){
                        JSONObject object = new JSONObject(data).getJSONObject("data");
                        if (object.getString("code").equals("1")){
                            showWindow();
                        }else {
                            show(object.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Single-button prompt that shows a server message; its button only dismisses the dialog.
     */
    private void show(String msg){
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent(msg)
                .setCenterButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }


    /**
     * Confirmation for account cancellation. Its text warns that cancellation takes effect right
     * after the account and password are verified, and that a phone number can be cancelled only
     * once. Cancel has no listener, while confirm dismisses the dialog and opens DistroyAccount.
     */
    private void showWindow(){
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("注销账户操作会在验证账号密码后立即生效，一个手机号只能注销一次，您确定吗？")
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(SettingActivity.this, DistroyAccount.class);
                        startActivity(intent);
                    }
                })
                .create().show();
    }

    /**
     * Asks for confirmation before logging out; cancel only closes the dialog.
     */
    private void showLogoutDialog() {
       new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("确定要退出登录吗?")
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The login screen is launched first. Then call state, local preferences
                        // and login info are cleared, and finally AppManager finishes its
                        // activities.
                        LoginActivity.start(context);
                        CallManager.getInstance().clear();
                        //清空本地数据
                        SPUtil.clear(false);
                        App.getInstance().setLoginInfo((LoginInfo) null);
                        //关闭其他activity
                        AppManager.getAppManager().finishAllActivity();
                    }
                })
                .create().show();
    }

    @Override
    public void resultCheckAppVersion(AppVersionInfo appVersion) {
        // Passes the returned version info straight to UpdateDialog.
        UpdateDialog.getInstance().showUpdateDialog(context, appVersion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
