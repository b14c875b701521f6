/*
 * Runs one gesture-password screen in one of three modes, read from the "gesturePassType" extra:
 * set a new pattern, change an existing one, or verify the pattern as a lock screen. Each finished
 * gesture from PwdGestureView goes to handleGesture, which branches on the mode. Its result flag
 * is treated as whether the gesture matched the pattern last given to setOldPwd. Setting a pattern
 * takes two entries that must match before the modify presenter is called. Changing a pattern
 * first sends the old gesture to the validate presenter, and the new-pattern pair is accepted only
 * after onMatchHandPasswordSuccess sets isOldPassMatch. The fields inputGestureCount,
 * isOldPassMatch and oldGesturePwd carry this progress between gestures and callbacks.
 */
package com.branolin.me.module.security;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.branolin.anew.activity.IndexActivity;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.security.account.ModifyHandPasswordPresenter;
import com.branolin.me.module.security.account.ValidateHandPasswordPresenter;
import com.branolin.me.module.security.callback.MatchHandPasswordCallback;
import com.branolin.me.module.security.callback.ModifyHandPasswordCallback;
import com.branolin.me.module.user.LoginActivity;
import com.branolin.me.util.AppManager;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.CircleImageView;
import com.branolin.me.widget.PwdGestureView;
import com.branolin.net.ImageLoader2;

//内部逻辑顺序，传入的用户可以判断出是否有手势密码，
//有的话就可以验证旧密码，再输入新密码，输入第一次确认一致后，再次输入
//没有的话就直接两次输入就可以了

public class GesturePassActivity extends BaseActivity implements View.OnClickListener, ModifyHandPasswordCallback
        , MatchHandPasswordCallback {

    /**
     * Spacer shown in modes 1 and 2 and hidden in mode 3, where the avatar takes its place.
     */
    private View            gesture_pass_place;
    private CircleImageView gesture_pass_civ_head;
    private TextView        gesture_pass_tv_tip;
    private PwdGestureView  gesture_pass_pgv;
    private View            tv_forget_gesture_pass;

    private ValidateHandPasswordPresenter validateHandPasswordPresenter;
    private ModifyHandPasswordPresenter   modifyHandPasswordPresenter;

    private int     gesturePassType;    //需要处理的手势密码的类型 1:设置新密码 2:修改密码 3:验证密码
    /**
     * Kept from the first gesture in mode 2 because the match callback does not return the code,
     * and it is later sent as the old password next to the new one.
     */
    private String  oldGesturePwd;      //输入的原始手势密码
    /**
     * Counts entries of the new pattern. It is reset to 0 on a mismatch and on submit, so the next
     * gesture always starts a fresh pair.
     */
    private int     inputGestureCount;  //用户输入手势的次数
    /**
     * Set only in onMatchHandPasswordSuccess and never cleared. After one successful validation,
     * every later gesture in mode 2 is treated as part of the new-pattern pair.
     */
    private boolean isOldPassMatch;     //修改手势密码，旧密码是否输入的正确


    /**
     * SecurityCenterActivity passes 1 when the user has no gesture password and 2 when one exists.
     */
    public static void start(Context context, int gesturePassType) {
        Intent intent = new Intent(context, GesturePassActivity.class);
        intent.putExtra("gesturePassType", gesturePassType);
        context.startActivity(intent);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_gesture_pass);
    }

    @Override
    protected void findViewsId() {
        gesture_pass_place = findViewById(R.id.gesture_pass_place);

        gesture_pass_civ_head = (CircleImageView) findViewById(R.id.gesture_pass_civ_head);
        gesture_pass_tv_tip = (TextView) findViewById(R.id.gesture_pass_tv_tip);
        gesture_pass_pgv = (PwdGestureView) findViewById(R.id.gesture_pass_pgv);
        tv_forget_gesture_pass = findViewById(R.id.tv_forget_gesture_pass);
    }

    @Override
    protected void initData() {
        // A missing extra gives -1. No case in initStatus or handleGesture matches -1, so the tip
        // keeps its layout text and gestures do nothing.
        gesturePassType = getIntent().getIntExtra("gesturePassType", -1);
        // Verify mode acts as a lock screen: no navigation bar, the user's avatar loaded from
        // UserInfoManager, and a forget link.
        if (3 == gesturePassType) {
            navigationbar.setVisibility(View.GONE);
            gesture_pass_civ_head.setVisibility(View.VISIBLE);
            gesture_pass_place.setVisibility(View.GONE);
            tv_forget_gesture_pass.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadUrl(gesture_pass_civ_head, UserInfoManager.getInstance().getUserInfo().getHead());
        } else {
            tv_forget_gesture_pass.setVisibility(View.GONE);
            gesture_pass_place.setVisibility(View.VISIBLE);
            navigationbar.setTitle(getString(R.string.gesture_pass_title));
        }
        gesture_pass_pgv.setColorNomalBg(ContextCompat.getColor(context, R.color.main_color));
        gesture_pass_pgv.setColorNomalLineg(ContextCompat.getColor(context, R.color.main_color));
        modifyHandPasswordPresenter = new ModifyHandPasswordPresenter(this, this, this);
        validateHandPasswordPresenter = new ValidateHandPasswordPresenter(this, this, this);

        initStatus();

    }

    @Override
    protected void bindListener() {
        tv_forget_gesture_pass.setOnClickListener(this);
        // Each completed gesture goes to handleGesture. A too-short gesture only shows a toast and
        // leaves the count and the stored pattern unchanged.
        gesture_pass_pgv.setOnGestureListener(new PwdGestureView.OnGestureListener() {
            @Override
            public void onGestureComplete(boolean result, String gestureCode) {
                handleGesture(result, gestureCode);
            }

            @Override
            public void onGestureTooShort() {
                ToastUtils.showShortToast("密码不得少于四位");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The link is visible only in mode 3, where it sends the user to login and closes
            // IndexActivity before this screen finishes.
            case R.id.tv_forget_gesture_pass:
                whenStartLoginActivity();
                finish();
                break;
        }
    }


    //初始化手势密码的状态
    private void initStatus() {
        switch (gesturePassType) {
            case 1:
                gesture_pass_tv_tip.setText("请设置新手势密码");
                break;
            case 2:
            case 3:
                gesture_pass_tv_tip.setText("请输入手势密码");
                break;
        }
    }


    /**
     * 处理输入的手势密码
     *
     * @param result      手势密码的匹配结果
     * @param gestureCode 输入的手势密码
     */
    private void handleGesture(boolean result, String gestureCode) {
        switch (gesturePassType) {
            case 1:
                // Trace: the first gesture A gives count 1 and makes A the reference. A second
                // gesture B that differs from A reports false, so the count goes back to 0, the
                // reference is cleared and the prompt restarts. A second gesture matching A
                // submits A.
                inputGestureCount++;
                if (inputGestureCount == 1) {   //第一次输入
                    gesture_pass_tv_tip.setText("请再次输入新手势密码");
                    gesture_pass_pgv.setOldPwd(gestureCode);
                } else {    //第二次之后
                    if (!result) {
                        inputGestureCount = 0;
                        gesture_pass_pgv.setOldPwd(null);
                        gesture_pass_tv_tip.setText("请设置新手势密码");
                        ToastUtils.showShortToast("两次输入手势密码不匹配,请重新输入");
                    } else {
                        if (result) {   //两次输入一致，进行更新新的密码
                            inputGestureCount = 0;
                            // The old password is null because mode 1 is only chosen for users who
                            // have no gesture password yet.
                            modifyHandPasswordPresenter.modifyHandPassword(App.getInstance().getLoginInfoOrRedirect().getId(), null, gestureCode);
                        }
                    }

                }
                break;
            case 3:
                // Every gesture is sent for validation whatever the local result flag says. This
                // screen closes only from the success callback, and it keeps no retry count of its
                // own.
                validateHandPasswordPresenter.validateHandPassword(App.getInstance().getLoginInfoOrRedirect().getId(), gestureCode);
                break;
            case 2:
                // Mode 2 has two phases: validate the old pattern, then enter the new pattern
                // twice, as in mode 1.
                if (isOldPassMatch) {   //原始密码是否匹配
                    inputGestureCount++;
                    if (inputGestureCount == 1) {   //第一次输入
                        gesture_pass_tv_tip.setText("请再次输入新手势密码");
                        gesture_pass_pgv.setOldPwd(gestureCode);
                    } else {    //第二次之后
                        if (!result) {
                            inputGestureCount = 0;
                            gesture_pass_pgv.setOldPwd(null);
                            gesture_pass_tv_tip.setText("请设置新手势密码");
                            ToastUtils.showShortToast("两次输入手势密码不匹配,请重新输入");
                        } else {
                            if (result) {   //两次输入一致，进行更新新的密码
                                inputGestureCount = 0;
                                modifyHandPasswordPresenter.modifyHandPassword(App.getInstance()
                                        .getLoginInfoOrRedirect().getId(), oldGesturePwd, gestureCode);
                            }
                        }
                    }
                } else {    //还未验证过旧密码
                    // Stored before the request so it is still available for the modify call after
                    // the match callback arrives.
                    oldGesturePwd = gestureCode;
                    validateHandPasswordPresenter.validateHandPassword(App.getInstance().getLoginInfoOrRedirect().getId(),
                            gestureCode);
                }
                break;
        }

    }

    @Override
    public void onModifyHandPasswordSuccess() {

        // Refreshes the user info and sets the local flag, so SecurityCenterActivity opens mode 2
        // next time instead of mode 1.
        UserInfoManager.getInstance().refresh(this, null);

        ToastUtils.showShortToast("设置手势密码成功");
        UserInfoManager.getInstance().setHaveHandPwd(true);
        finish();
    }

    @Override
    public void onMatchHandPasswordSuccess() {
        switch (gesturePassType) {
            case 2:   //旧密码和输入的密码一致
                // The count is still 0 here, so the next gesture becomes the first entry of the
                // new pattern.
                isOldPassMatch = true;
                gesture_pass_tv_tip.setText("请设置新手势密码");
                break;
            case 3:
                // Verification passed, so finishing returns to the activity underneath.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In verify mode, backing out does not skip the check: it opens login and closes
        // IndexActivity before the normal back handling runs.
        whenStartLoginActivity();
        super.onBackPressed();
    }

    private void whenStartLoginActivity() {
        // Only verify mode redirects. The other modes just close as usual.
        if (3 == gesturePassType) {
            LoginActivity.start(context);
            AppManager.getAppManager().finishActivity(IndexActivity.class);
        }
    }

}
