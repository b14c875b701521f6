/*
 * End-to-end tests that drive the app through Phone: a first launch shows the guide and then the
 * login form, logging in leads to IndexActivity, and later launches skip both. logIn is also used
 * by WalletTest. Each Phone.launch tears down the previous phone's activities and clears cached
 * static state, so a relaunch sees only what the app saved to storage.
 */
package com.branolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branolin.AppTestRunner;
import com.branolin.anew.activity.IndexActivity;
import com.branolin.anew.fragment.HomeFragment;
import com.branolin.anew.fragment.ShopMallFragment;
import com.branolin.anew.fragment.UserCenterFragment;
import com.branolin.me.config.AppConfig;
import com.branolin.me.module.index.fragment.DiscFragment;
import com.branolin.me.module.index.fragment.ShareFragment;
import com.branolin.me.module.user.LoginActivity;
import com.branolin.me.util.GreenDaoUtil;
import com.branolin.me.util.SPUtil;
import com.branolin.start.Phone;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Launch and restore, the first-run guide, log in, the main screen. */
@RunWith(AppTestRunner.class)
public class StartTest {

    /**
     * Skips the guide only when it shows, so this works on a first start and on later ones. The
     * final waitIdle lets the server reply and the move to IndexActivity finish before the caller
     * checks anything.
     */
    public static Phone logIn(String phone, String password) {
        Phone app = new Phone().launch().waitIdle();
        if (app.shows("tv_guide_skip")) {
            app.tap("tv_guide_skip").waitIdle();
        }
        return app.type("login_et_phone", phone).type("login_et_password", password).tap("login_tv_login").waitIdle();
    }

    @Test
    public void aSecondStartAfterLoggingInGoesStraightToTheMainScreen() {
        assertTrue(logIn("13800000000", "123456").activity() instanceof IndexActivity);
        // A fresh launch drops the static login info, so landing on IndexActivity again depends on
        // the login the app stored.
        Phone again = new Phone().launch().waitIdle();
        assertTrue(again.activity() instanceof IndexActivity);
    }

    @Test
    public void theGuideShowsOnTheFirstStartOnlyAndEndsOnItsLastPage() {
        Phone app = new Phone().launch().waitIdle();
        assertTrue(app.activity() instanceof LoginActivity);
        assertTrue(app.shows("guide_pager"));
        assertFalse(app.shows("login_et_phone"));
        // Moving the pager to index 2 is what ends the guide here, and a further launch must not
        // show it again.
        app.item("guide_pager", 2).waitIdle();
        assertFalse(app.shows("guide_pager"));
        assertTrue(app.shows("login_et_phone"));
        assertFalse(new Phone().launch().waitIdle().shows("guide_pager"));
    }

    @Test
    public void logInRefusesABadPhoneOrPasswordAndOffersTheSavedAccount() {
        Phone app = new Phone().launch().waitIdle().tap("tv_guide_skip").waitIdle();
        // The first three refusals come from local checks and show as toasts: an empty phone, then
        // the seven-digit 1380000, then a three-character password.
        app.tap("login_tv_login");
        assertEquals("请输入11位有效手机号码", ShadowToast.getTextOfLatestToast());
        app.type("login_et_phone", "1380000").tap("login_tv_login");
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        app.type("login_et_phone", "13800000000").type("login_et_password", "123").tap("login_tv_login");
        assertEquals("密码至少包含6个字符", ShadowToast.getTextOfLatestToast());
        // A wrong password goes to the server. waitReply keeps the clock still, so the reply's
        // message, which closes on a timer, is still in describe().
        app.type("login_et_password", "654321").tap("login_tv_login").waitReply();
        assertTrue(app.activity() instanceof LoginActivity);
        assertTrue(app.describe().contains("手机号或密码错误"));
        app.type("login_et_password", "123456").tap("login_tv_login").waitIdle();
        assertTrue(app.activity() instanceof IndexActivity);

        // Removing only the saved login from the store picked by false sends the next launch to
        // the login screen. The list of accounts used before stays, and picking its first row
        // fills the phone field.
        SPUtil.remove(false, AppConfig.spUserLoginInfoKey());
        Phone next = new Phone().launch().waitIdle();
        next.tap("login_iv_more_account").item("login_account_lv", 0);
        assertEquals("13800000000", next.text("login_et_phone"));
    }

    @Test
    public void theMainScreenShowsItsFiveTabsAndSyncsTheAreas() {
        Phone app = logIn("13800000000", "123456");
        FragmentActivity index = (FragmentActivity) app.activity();
        String[] tabs = {"index_rb_index", "index_rb_share", "index_rb_shop_mall", "index_rb_user_buy", "index_rb_user_center"};
        Class<?>[] fragments = {HomeFragment.class, ShareFragment.class, ShopMallFragment.class, DiscFragment.class, UserCenterFragment.class};
        // Tabs and fragment classes pair by index: tapping tabs[i] must leave fragments[i]
        // visible.
        for (int i = 0; i < tabs.length; i++) {
            app.tap(tabs[i]).waitIdle();
            assertTrue(shown(index, fragments[i]));
        }
        // Logging in also fills the area table and stores area version 1 in the store picked by
        // true.
        assertTrue(GreenDaoUtil.getInstance().getDaoSession().getAreaInfoDao().count() > 0);
        assertEquals(1, SPUtil.getInt(true, AppConfig.spAreaVersionNoKey(), 0));
    }

    /**
     * True once any fragment of that class is attached and visible; hidden fragments of the other
     * tabs do not count.
     */
    private static boolean shown(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
