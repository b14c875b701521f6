/*
 * Exercises the start-up update offer and the download it starts, the home tab's news and scenery
 * lists, the sign-in and points web pages, the page-to-app bridge and the answers from WeChat Pay.
 * Tests that change points or sign-in log in with accounts of their own, so balances don't carry
 * over between tests. The update test changes process-wide state: free storage, the active network
 * and a system property. It puts the network back within the test and clears the property in a
 * finally block. Pages are driven through item on ll_web_content, and handedOn lists the intents
 * passed to other apps as action-and-data strings.
 */
package com.branolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.branolin.AppTestRunner;
import com.branolin.anew.activity.IndexActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.news.activity.NewsListActivity;
import com.branolin.me.module.product.activity.PayOrderActivity;
import com.branolin.me.module.product.activity.ProductDetailActivity;
import com.branolin.me.module.repair.mend.SkipWebView;
import com.branolin.start.Phone;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.ZipFile;

/** App update, the home tab and news, sign-in and points pages, the WeChat Pay result, web pages and the JS bridge. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // the phone has free storage (the download checks it)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Set before logIn so the offer shown right after login reflects it. It is cleared in
        // finally so a failing assertion can't leave it set for later tests in the same JVM.
        System.setProperty("stub.appVersion", "newAppVersion");
        try {
            Phone app = StartTest.logIn("13818000003", "123456");
            assertTrue(app.text("dialog_title").equals("版本更新"));
            assertTrue(app.describe().contains("v1.8 新版上线!"));
            // offline, the download fails and says why
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // The current network info is kept so the same object can be restored after the
            // offline attempt. Setting null makes the connectivity manager report no active
            // network.
            NetworkInfo online = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.tap("dialog_right_tv").waitIdle();
            assertEquals("当前网络不可用，无法下载", ShadowToast.getTextOfLatestToast());
            // An empty handedOn shows no installer intent left the app on the failed attempt.
            assertTrue(app.handedOn().isEmpty());
            // online again, a second try from the settings downloads it
            shadowOf(connectivity).setActiveNetworkInfo(online);
            app.tap("index_rb_user_center").waitIdle().tap("iv_user_center_setting").waitIdle();
            // This second attempt reaches the same update dialog from the settings screen instead
            // of the start-up offer.
            app.tap("setting_ll_app_update").waitReply().tap("dialog_right_tv").waitIdle();
            assertEquals(1, app.handedOn().size());
            // The data must be a content URI from the app's FileProvider under its apk path. The
            // first argument prints the actual intent when the prefix differs.
            assertTrue(app.handedOn().get(0), app.handedOn().get(0).startsWith("android.intent.action.VIEW content://com.branolin.me.fileprovider/apk/"));
            File[] apks = RuntimeEnvironment.getApplication().getExternalCacheDir().listFiles();
            assertEquals(1, apks.length);
            // The downloaded file is opened as a zip, and its assets/version.txt must mention
            // v1.8. The \A delimiter makes Scanner return the whole stream as one token.
            try (ZipFile apk = new ZipFile(apks[0]); InputStream in = apk.getInputStream(apk.getEntry("assets/version.txt"))) {
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("v1.8"));
            }
        } finally {
            System.clearProperty("stub.appVersion");
        }
    }

    @Test
    public void withoutANewerVersionNothingIsOfferedAndSettingsSaysSo() {
        Phone app = StartTest.logIn("13818000003", "123456");
        assertTrue(app.activity() instanceof IndexActivity);
        // With the property unset, no update dialog appears after login, and the settings check
        // reports the current version as the latest.
        assertFalse(app.shows("dialog_title"));
        app.tap("index_rb_user_center").waitIdle().tap("iv_user_center_setting").waitIdle();
        app.tap("setting_ll_app_update").waitReply();
        assertTrue(app.describe().contains("已经是最新版本"));
        assertFalse(app.shows("dialog_right_tv"));
    }

    @Test
    public void theHomeTabShowsTheServersNewsAndSceneryAndOpensThem() {
        Phone app = StartTest.logIn("13818000004", "123456");
        // The home lists show 12 news rows and 3 scenery rows. Row 0 of the news and row 1 of the
        // scenery each open a WebActivity whose header and body are checked.
        assertEquals(12, ((ListView) app.find("lv_home_news")).getAdapter().getCount());
        assertEquals(3, ((ListView) app.find("lv_home_scenery")).getAdapter().getCount());
        app.item("lv_home_news", 0).waitIdle();
        assertTrue(app.activity() instanceof WebActivity);
        assertEquals("端午节放假安排", app.text("tv_title"));
        assertTrue(app.describe().contains("6月16日至18日放假三天"));
        // back() returns to the home tab before the scenery row is picked from the same lists.
        app.back().item("lv_home_scenery", 1).waitIdle();
        assertEquals("水上公园", app.text("tv_title"));
        assertTrue(app.describe().contains("门票 ￥0.00"));

        app.back().tap("tv_home_news_more").waitIdle();
        NewsListActivity news = (NewsListActivity) app.activity();
        ListView list = (ListView) app.find("list");
        assertEquals(10, list.getAdapter().getCount());
        // Load more is invoked directly: 10 then 12 rows, so the second page held two items.
        news.onBGARefreshLayoutBeginLoadingMore(null);
        app.waitIdle();
        assertEquals(12, list.getAdapter().getCount());
        // past the last page the list keeps what it has
        news.onBGARefreshLayoutBeginLoadingMore(null);
        app.waitIdle();
        assertEquals(12, list.getAdapter().getCount());
        // Row 11 is the last row, added by load more. It opens SkipWebView, not the WebActivity
        // used by the home list, and that screen shows a share button.
        app.item("list", 11).waitIdle();
        assertTrue(app.activity() instanceof SkipWebView);
        assertEquals("平台上线公告", app.text("tv_title"));
        assertTrue(app.shows("tv_share"));
    }

    @Test
    public void signingInOnItsPageAddsPointsThatTheHomeAndMeTabsShow() {
        Phone app = StartTest.logIn("13818000001", "123456");
        // This account starts unsigned with 0 points. The home tab's line and the sign-in page
        // must both reflect that before signing in.
        assertEquals("今日未签到，签到领10积分", app.text("tv_home_signin"));
        app.tap("navigation_bar_tv_right").waitIdle();
        assertEquals("每日签到", app.text("tv_title"));
        assertTrue(app.describe().contains("当前积分：0"));
        app.item("ll_web_content", 1).waitIdle();
        String page = app.describe();
        // The whole page text is passed as the failure message, so it is printed if any of the
        // three parts is missing.
        assertTrue(page, page.contains("签到成功，获得10积分") && page.contains("当前积分：10") && page.contains("已连续签到1天"));
        assertFalse(page.contains("立即签到"));

        // Two backs return to the home tab, which must show the new sign-in state without another
        // login, and the me tab must show the 10 points.
        app.back().back().waitIdle();
        assertEquals("今日已签到，已连续签到1天，共10积分", app.text("tv_home_signin"));
        app.tap("index_rb_user_center").waitIdle();
        assertEquals("10积分", app.text("integral_amount"));
        // 10 points don't buy a prize of 100
        app.tap("prizes_view").waitIdle();
        assertEquals("积分奖品", app.text("tv_title"));
        // From the next test, this prize costs 100 points (120 − 100 = 20). With 10 points it is
        // refused and the balance stays 10.
        app.item("ll_web_content", 1).waitIdle();
        assertTrue(app.describe().contains("积分不足，无法兑换手机话费10元"));
        assertTrue(app.describe().contains("我的积分：10"));
    }

    @Test
    public void aPrizeTakesItsPointsAndThePointsPageListsIt() {
        Phone app = StartTest.logIn("13818000002", "123456");
        app.tap("index_rb_user_center").waitIdle();
        // This account starts with 120 points. The exchange leaves 20, which the me tab and the
        // points page must both show, with the exchange listed as −100.
        assertEquals("120积分", app.text("integral_amount"));
        app.tap("prizes_view").waitIdle().item("ll_web_content", 1).waitIdle();
        assertTrue(app.describe().contains("兑换成功：手机话费10元"));
        app.back().back().waitIdle();
        assertEquals("20积分", app.text("integral_amount"));
        app.tap("rl_integral").waitIdle();
        assertEquals("我的积分", app.text("tv_title"));
        String page = app.describe();
        assertTrue(page, page.contains("积分总数：20") && page.contains("兑换手机话费10元 -100"));
    }

    @Test
    public void aPagesCallToTheBridgeOpensThePackageThatThePaymentScreenSells() {
        Phone app = StartTest.logIn("13818000004", "123456");
        // This path reaches the rules page through the user center's promotion entry and the
        // navigation bar's right button.
        app.tap("index_rb_user_center").waitIdle().tap("tv_user_center_generalize_money").waitIdle();
        app.tap("navigation_bar_tv_right").waitIdle();
        assertTrue(app.activity() instanceof WebActivity);
        assertEquals("推广金活动规则", app.text("tv_title"));
        // a page of another site goes to the browser, not into the view that holds the bridge
        WebView web = (WebView) ((ViewGroup) app.find("ll_web_content")).getChildAt(0);
        // A true result means the WebView does not load that address itself. The client must hand
        // a VIEW intent for it to another app, and that intent is the first entry of handedOn.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/"));
        assertEquals("android.intent.action.VIEW https://example.org/", app.waitIdle().handedOn().get(0));
        // Item 1 of the page triggers the bridge call that opens ProductDetailActivity for the 推广员
        // package. Its pay button must then lead to PayOrderActivity.
        app.item("ll_web_content", 1).waitIdle();
        assertTrue(app.activity() instanceof ProductDetailActivity);
        assertEquals("推广员", app.text("tv_product_typeName"));
        app.tap("tv_product_detail_pay").waitIdle();
        assertTrue(app.activity() instanceof PayOrderActivity);
    }

    @Test
    public void weChatsAnswerForAPaymentNotMadeIsShownAndLeadsBackToThePayScreen() {
        Phone app = StartTest.logIn("13818000005", "123456");
        app.tap("index_rb_user_center").waitIdle().tap("tv_user_center_generalize_money").waitIdle();
        app.tap("navigation_bar_tv_right").waitIdle().item("ll_web_content", 1).waitIdle();
        app.tap("tv_product_detail_pay").waitIdle().tap("rb_pay_order_wechat").tap("tv_confirm_pay").waitIdle();
        // Even though WeChat is reported as not installed, the answers sent below still reach the
        // app's pay-result handling.
        assertEquals("您还没有安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());

        // errCode −2, the SDK's user-cancel code, must toast 已取消支付, and −1 must toast 支付失败. Each
        // leaves the user on PayOrderActivity.
        weChatAnswers(-2);
        app.waitIdle();
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(app.activity() instanceof PayOrderActivity);
        weChatAnswers(-1);
        app.waitIdle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(app.activity() instanceof PayOrderActivity);
    }

    /** What the WeChat app sends back to the app's WXPayEntryActivity for a payment, through the SDK's own channel. */
    private static void weChatAnswers(int errCode) {
        Context context = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes errCode and the other response fields under the SDK's keys, so the
        // receiving entry activity can rebuild a PayResp from this bundle.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // send builds an explicit intent from args, so the target must be the
        // wxapi.WXPayEntryActivity class in the app's own package. The token set here matches the
        // one put in the bundle above.
        args.targetPkgName = context.getPackageName();
        args.targetClassName = context.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        MMessageActV2.send(context, args);
    }
}
