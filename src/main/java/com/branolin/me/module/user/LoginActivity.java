/*
 * Login screen that can first show a three-page guide, offers a dropdown of previously used
 * accounts, and performs the login. initData reads a first-launch flag from SPUtil and shows
 * either the guide pager or the login form. A skip tap, or reaching the last page, fades the guide
 * out and stores the flag as false, so later launches go straight to the form. The account
 * dropdown is built lazily from LoginAccountCache and toggles with the password field and login
 * button. On success the account is saved with a timestamp, user info is refreshed, and only then
 * does IndexActivity open and this screen finish.
 */
package com.branolin.me.module.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.branolin.anew.activity.IndexActivity;
import com.branolin.me.R;
import com.branolin.me.adapter.CommonFragmentAdapter;
import com.branolin.me.adapter.LoginAccountAdapter;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.LoginAccountInfo;
import com.branolin.me.model.entity.LoginInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.common.user.LoginAccountCache;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.launcher.fragment.GuideFragment;
import com.branolin.me.module.security.ForgetPassActivity;
import com.branolin.me.module.user.callback.LoginCallback;
import com.branolin.me.module.user.presenter.LoginPresenter;
import com.branolin.me.util.HandlerRun;
import com.branolin.me.util.SPUtil;
import com.branolin.me.widget.GuideViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginCallback {

    private View ll_login_content;
    private View rl_guide_content;


    //top 引导页
    private GuideViewPager guide_pager;
    private View tv_guide_skip;
    private CommonFragmentAdapter commonFragmentAdapter;
    /**
     * Becomes true when the fade begins. From then on, startHideGuideContentUIAnimation does
     * nothing, so a skip tap and the last-page timer don't both fade the guide.
     */
    private boolean isAnimationStart = false;

    //center 手机 splitLine 密码 forget register login
    private TextView login_tv_register, login_tv_login, login_tv_forget_pass;
    private View login_iv_more_account, line_login;
    private EditText login_et_phone, login_et_password;
    private ListView login_account_lv;

    private LoginPresenter loginPresenter;
    /**
     * Store of accounts that logged in before. It decides whether the toggle shows, fills the
     * dropdown, and takes deletions and new saves.
     */
    private LoginAccountCache loginAccountService;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void findViewsId() {
        rl_guide_content = findViewById(R.id.rl_guide_content);
        tv_guide_skip = findViewById(R.id.tv_guide_skip);
        guide_pager = (GuideViewPager) findViewById(R.id.guide_pager);
        ll_login_content = findViewById(R.id.ll_login_content);

        line_login = findViewById(R.id.line_login);
        login_iv_more_account = findViewById(R.id.login_iv_more_account);
        login_account_lv = (ListView) findViewById(R.id.login_account_lv);

        login_et_phone = (EditText) findViewById(R.id.login_et_phone);
        login_et_password = (EditText) findViewById(R.id.login_et_password);

        login_tv_forget_pass = (TextView) findViewById(R.id.login_tv_forget_pass);
        login_tv_register = (TextView) findViewById(R.id.login_tv_register);
        login_tv_login = (TextView) findViewById(R.id.login_tv_login);
    }

    @Override
    protected void initData() {
        navigationbar.setVisibility(View.GONE);
        loginPresenter = new LoginPresenter(this, this, this);
        loginAccountService = new LoginAccountCache();
        // Must come after the cache is created, since it reads the account count.
        showToggleAccountListButton();
        // startHideGuideContentUIAnimation writes false under this same key. So once the guide has
        // been dismissed, later launches take the else branch.
        boolean isFirstLauncher = SPUtil.getBoolean(true, AppConfig.spIsFirstLauncherKey(), true);
        if (isFirstLauncher) {
            rl_guide_content.setVisibility(View.VISIBLE);
            ll_login_content.setVisibility(View.GONE);

            //设置viewPager
            List<Fragment> fragments = new ArrayList<>();
            GuideFragment guideFragment1 = new GuideFragment();
            Bundle bundle1 = new Bundle();
            // Each GuideFragment gets its picture through the IMAGE_RES_ID_KEY argument, so this
            // key is the link between pager page and image.
            bundle1.putInt("IMAGE_RES_ID_KEY", R.mipmap.img_launcher_1);
            guideFragment1.setArguments(bundle1);


            GuideFragment guideFragment2 = new GuideFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("IMAGE_RES_ID_KEY", R.mipmap.img_launcher_2);
            guideFragment2.setArguments(bundle2);


            GuideFragment guideFragment3 = new GuideFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("IMAGE_RES_ID_KEY", R.mipmap.img_launcher_3);
            guideFragment3.setArguments(bundle3);

            fragments.add(guideFragment1);
            fragments.add(guideFragment2);
            fragments.add(guideFragment3);

            commonFragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments);
            guide_pager.setAdapter(commonFragmentAdapter);
            // With the limit set to the page count, 3, all guide pages stay loaded while the user
            // swipes back and forth.
            guide_pager.setOffscreenPageLimit(fragments.size());


        } else {
            rl_guide_content.setVisibility(View.GONE);
            ll_login_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindListener() {
        tv_guide_skip.setOnClickListener(this);
        guide_pager.setOnLastPageListener(new GuideViewPager.OnLastPageListener() {
            @Override
            public void onLastPageReached() {
                // Reaching the last page fades the guide out after a 1000 ms pause, so the final
                // image stays on screen for a moment first.
                HandlerRun.postDelayedOnce(1000, new HandlerRun.HandlerRunnable() {
                    @Override
                    public void run() {
                        startHideGuideContentUIAnimation();
                    }
                });
            }
        });
        login_iv_more_account.setOnClickListener(this);
        login_tv_forget_pass.setOnClickListener(this);
        login_tv_register.setOnClickListener(this);
        login_tv_login.setOnClickListener(this);
        ll_login_content.setOnClickListener(this);
        login_et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Closes the dropdown once the phone field holds 11 or more characters. Typing the
                // 11th digit therefore brings back the password field and login button that the
                // open list hides.
                if (!TextUtils.isEmpty(s) && s.length() >= 11) {
                    accountListVisible(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide_skip:
                startHideGuideContentUIAnimation();
                break;
            case R.id.login_tv_register:
                RegistActivity.start(context);
                break;
            case R.id.login_tv_forget_pass:
                ForgetPassActivity.start(context);
                break;
            case R.id.login_tv_login:
                // Some stored preferences and the push alias are cleared before every attempt,
                // whether or not the login then succeeds.
                SPUtil.clear(false);
                JPushInterface.deleteAlias(getApplicationContext(), 1000);
                loginPresenter.login(login_et_phone.getText().toString().trim(),
                        login_et_password.getText().toString().trim());
                break;
            case R.id.ll_login_content:
                accountListVisible(View.GONE);
                break;
            case R.id.login_iv_more_account:
                // Toggles the list, so the same icon both opens and closes it.
                accountListVisible(login_account_lv.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 开始隐藏引导页并显示登录内容页面
     */
    private void startHideGuideContentUIAnimation() {
        if (!isAnimationStart) {
            // The flag is saved before the fade runs. If the screen closes mid-animation, the
            // guide still won't come back on the next launch.
            SPUtil.put(true, AppConfig.spIsFirstLauncherKey(), false);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimationStart = true;
                    // The form is made visible under the fading guide as soon as the fade starts,
                    // so it shows through. The guide is only removed in onAnimationEnd.
                    ll_login_content.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_guide_content.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            rl_guide_content.startAnimation(alphaAnimation);
        }
    }

    /**
     * 显示切换按钮，大于0个账号
     */
    private void showToggleAccountListButton() {
        // With no saved accounts there is nothing to pick from, so the toggle is hidden.
        if (loginAccountService.count() == 0) {
            login_iv_more_account.setVisibility(View.GONE);
        } else {
            login_iv_more_account.setVisibility(View.VISIBLE);
        }
    }

    private void accountListVisible(int visibility) {
        // The adapter is built on first use only. Later calls just change visibility, so the list
        // loads from the cache once per activity instance.
        if (login_account_lv.getAdapter() == null) {
            final LoginAccountAdapter adapter = new LoginAccountAdapter();
            login_account_lv.setAdapter(adapter);
            adapter.setItems(loginAccountService.loadAllByUpdateTime(), true);
            adapter.setListener(new LoginAccountAdapter.OnAccountActionListener() {
                @Override
                public void onSelect(LoginAccountInfo loginAccountInfo, int pos) {
                    // Picking an account fills only the phone field; the password still has to be
                    // typed.
                    login_et_phone.setText(loginAccountInfo.getAccount());
                    accountListVisible(View.GONE);
                }

                @Override
                public void onDelete(LoginAccountInfo loginAccountInfo, int pos) {
                    // A row is removed from both the cache and the adapter. When the last one
                    // goes, the toggle and the list are hidden; the recursive call skips the build
                    // step because the adapter already exists.
                    loginAccountService.deleteById(loginAccountInfo.getId());
                    adapter.getItems().remove(pos);
                    adapter.notifyDataSetChanged();
                    if (adapter.getCount() == 0) {
                        login_iv_more_account.setVisibility(View.GONE);
                        accountListVisible(View.GONE);
                    }
                }
            });
            // The height is capped at three rows. With 5 accounts, the list is 3 ×
            // content_item_height tall and scrolls. With fewer than 3, the layout height from XML
            // is kept.
            if (adapter.getCount() >= 3) {
                int height = context.getResources().getDimensionPixelSize(R.dimen.content_item_height) * 3;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) login_account_lv.getLayoutParams();
                layoutParams.height = height;
                login_account_lv.setLayoutParams(layoutParams);
            }
        }
        // The branch reads back the visibility just set. GONE points the arrow at 90 degrees and
        // restores the form. VISIBLE points it at -90 and hides the form as INVISIBLE, which keeps
        // its space so the overlaying list doesn't shift the layout.
        login_account_lv.setVisibility(visibility);
        if (login_account_lv.getVisibility() == View.GONE) {
            login_iv_more_account.setRotation(0);
            login_iv_more_account.setRotation(90);
            login_et_password.setVisibility(View.VISIBLE);
            line_login.setVisibility(View.VISIBLE);
            login_tv_login.setVisibility(View.VISIBLE);
        } else {
            login_iv_more_account.setRotation(0);
            login_iv_more_account.setRotation(-90);
            login_et_password.setVisibility(View.INVISIBLE);
            line_login.setVisibility(View.INVISIBLE);
            login_tv_login.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 登录成功，保存当前账户并刷新用户信息
     *
     * @param info 登录信息对象
     */
    @Override
    public void onLoginSuccess(LoginInfo info) {
        LoginAccountInfo accountInfo = new LoginAccountInfo();
        accountInfo.setAccount(info.getAccount());
        // The current time is stored so loadAllByUpdateTime can order this account by its latest
        // login.
        accountInfo.setUpdateTime(System.currentTimeMillis());
        loginAccountService.saveOrUpdate(accountInfo);

        // Navigation waits for the user info refresh. Only when it is loaded is the loading
        // indicator dismissed, IndexActivity started and this screen finished.
        UserInfoManager.getInstance().refresh(null, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfo info) {
                IndexActivity.start(context);
                dismissLoading(null);
                LoginActivity.this.finish();
            }
        });
    }
}
