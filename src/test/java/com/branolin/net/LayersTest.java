/*
 * Calls the presenters directly, with no activity, and checks which callback each server reply
 * reaches. Screen implements every callback interface involved and records what it is told. A bare
 * Phone, never launched, is used only for waitReply, which runs the main looper until no
 * StubServer request is in flight.
 */
package com.branolin.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branolin.AppTestRunner;
import com.branolin.me.application.App;
import com.branolin.me.model.entity.LoginInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.model.entity.FileUploadInfo;
import com.branolin.me.model.mall.ByProIdDatas;
import com.branolin.me.module.common.callback.FileUploadCallback;
import com.branolin.me.module.common.presenter.FileUploadRequest;
import com.branolin.me.module.mallact.callback.ShopDetailCallback;
import com.branolin.me.module.mallact.presenter.ShopDetailPresenter;
import com.branolin.me.module.user.callback.LoginCallback;
import com.branolin.me.module.user.callback.UserInfoCallback;
import com.branolin.me.module.user.presenter.LoginPresenter;
import com.branolin.me.module.user.presenter.UserInfoPresenter;
import com.branolin.net.callback.LoadView;
import com.branolin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

/** The request layers against the server stand-in: each kind of reply reaches its callback. */
@RunWith(AppTestRunner.class)
public class LayersTest {

    /** What a screen is told. */
    static class Screen implements LoadView, LoginCallback, UserInfoCallback, ShopDetailCallback, FileUploadCallback {
        /**
         * Ordered record of dismissLoading, showMessage and tokenInvalid calls. showLoading is
         * left out, so the entries checked by position or content are the outcomes only.
         */
        final List<String> told = new ArrayList<>();
        LoginInfo loggedIn;
        UserInfo user;
        ByProIdDatas product;
        List<FileUploadInfo> uploaded;

        @Override public void showLoading(String content) { }
        @Override public void dismissLoading(String content) { told.add("dismiss " + content); }
        @Override public void showMessage(String content) { told.add("message " + content); }
        @Override public void tokenInvalid() { told.add("token invalid"); }
        @Override public void onLoginSuccess(LoginInfo loginInfo) { loggedIn = loginInfo; }
        @Override public void onUserInfoSuccess(UserInfo userInfo) { user = userInfo; }
        @Override public void shopdetailData(ByProIdDatas data) { product = data; }
        @Override public void onFileUploadSuccess(List<FileUploadInfo> files) { uploaded = files; }
    }

    @Test
    public void platformRepliesReachTheirCallbacks() {
        Phone phone = new Phone();
        Screen screen = new Screen();
        // With a wrong password the presenter reports the error through dismissLoading and never
        // calls onLoginSuccess.
        new LoginPresenter(this, screen, screen).login("13800000000", "000000");
        phone.waitReply();
        assertNull(screen.loggedIn);
        assertEquals("dismiss 手机号或密码错误", screen.told.get(0));

        new LoginPresenter(this, screen, screen).login("13800000000", "123456");
        phone.waitReply();
        assertEquals("13800000000", screen.loggedIn.getPhone());
        assertTrue(screen.loggedIn.getToken().length() > 0);

        // The id from the successful login drives the user-info request.
        new UserInfoPresenter(this, screen, screen).loadUserInfo(screen.loggedIn.getId());
        phone.waitReply();
        assertEquals("13800000000", screen.user.getPhone());

        // Clearing told first means the check below sees only this request's callbacks.
        screen.told.clear();
        LoginInfo stale = screen.loggedIn;
        // stale is the same object as screen.loggedIn. Once App holds it with the token expired,
        // the user-info reply is routed to tokenInvalid.
        stale.setToken("expired");
        App.getInstance().setLoginInfo(stale);
        new UserInfoPresenter(this, screen, screen).loadUserInfo(stale.getId());
        phone.waitReply();
        assertTrue(screen.told.contains("token invalid"));
    }

    @Test
    public void shopRepliesReachTheirCallbacks() {
        Phone phone = new Phone();
        Screen screen = new Screen();
        new LoginPresenter(this, screen, screen).login("13800000000", "123456");
        phone.waitReply();
        new ShopDetailPresenter(this, screen, screen).loadShopDetail(1);
        phone.waitReply();
        assertEquals(1, screen.product.getProductId());
        // A product id with no product is reported through showMessage, not shopdetailData.
        new ShopDetailPresenter(this, screen, screen).loadShopDetail(999);
        phone.waitReply();
        assertTrue(screen.told.contains("message 商品不存在"));
    }

    @Test
    public void aMultipartUploadReachesTheServerWithItsFile() throws Exception {
        Phone phone = new Phone();
        Screen screen = new Screen();
        // The file is written into the app's cache so the upload reads real bytes from disk.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        byte[] bytes = "a picture".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), bytes);
        new FileUploadRequest(this, screen, screen).uploadFiles(5, Collections.singletonList(picture));
        phone.waitReply();
        String path = screen.uploaded.get(0).getRelativePath();
        // The server's base address comes from the app.server system property. Fetching the
        // returned relative path and comparing bytes shows that the multipart body carried the
        // file unchanged.
        try (InputStream in = new URL(System.getProperty("app.server") + "/" + path).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
