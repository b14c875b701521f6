package com.branolin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branolin.AppTestRunner;
import com.branolin.me.application.App;
import com.branolin.me.model.entity.LoginInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.user.callback.LoginCallback;
import com.branolin.me.module.user.callback.UserInfoCallback;
import com.branolin.me.module.user.presenter.LoginPresenter;
import com.branolin.me.module.user.presenter.UserInfoPresenter;
import com.branolin.net.callback.LoadView;
import com.branolin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The request layers against the server stand-in: each kind of reply reaches its callback. */
@RunWith(AppTestRunner.class)
public class LayersTest {

    /** What a screen is told. */
    static class Screen implements LoadView, LoginCallback, UserInfoCallback {
        final List<String> told = new ArrayList<>();
        LoginInfo loggedIn;
        UserInfo user;

        @Override public void showLoading(String content) { }
        @Override public void dismissLoading(String content) { told.add("dismiss " + content); }
        @Override public void showMessage(String content) { told.add("message " + content); }
        @Override public void tokenInvalid() { told.add("token invalid"); }
        @Override public void onLoginSuccess(LoginInfo loginInfo) { loggedIn = loginInfo; }
        @Override public void onUserInfoSuccess(UserInfo userInfo) { user = userInfo; }
    }

    @Test
    public void platformRepliesReachTheirCallbacks() {
        Phone phone = new Phone();
        Screen screen = new Screen();
        new LoginPresenter(this, screen, screen).login("13800000000", "000000");
        phone.waitReply();
        assertNull(screen.loggedIn);
        assertEquals("dismiss 手机号或密码错误", screen.told.get(0));

        new LoginPresenter(this, screen, screen).login("13800000000", "123456");
        phone.waitReply();
        assertEquals("13800000000", screen.loggedIn.getPhone());
        assertTrue(screen.loggedIn.getToken().length() > 0);

        new UserInfoPresenter(this, screen, screen).loadUserInfo(screen.loggedIn.getId());
        phone.waitReply();
        assertEquals("13800000000", screen.user.getPhone());

        screen.told.clear();
        LoginInfo stale = screen.loggedIn;
        stale.setToken("expired");
        App.getInstance().setLoginInfo(stale);
        new UserInfoPresenter(this, screen, screen).loadUserInfo(stale.getId());
        phone.waitReply();
        assertTrue(screen.told.contains("token invalid"));
    }
}
