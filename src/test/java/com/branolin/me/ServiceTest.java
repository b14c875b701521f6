/*
 * Drives the convenience services end to end: each test logs in one account through
 * StartTest.logIn, opens a home entry and checks screen text, toasts and the StubServer log.
 * Payments are followed as far as the app takes them: bank-card codes are read from the log by
 * code and a wrong and a right code are tried, while Alipay and WeChat are checked through a log
 * line or a toast. logged and code both take the log, so each call consumes lines the other would
 * otherwise see.
 */
package com.branolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.branolin.AppTestRunner;
import com.branolin.anew.activity.ConvenienceActivity;
import com.branolin.anew.activity.IndexActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.mallact.BookCentActivity;
import com.branolin.me.module.mallact.WebCargalActivity;
import com.branolin.me.module.mallact.WebMentActivity;
import com.branolin.me.module.repair.CarTypeActivity;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.me.module.repair.WashIndexActivity;
import com.branolin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** The convenience hub and the insurance page, top-up, traffic fines, car wash, the book centre. */
@RunWith(AppTestRunner.class)
public class ServiceTest {

    @Test
    public void theConvenienceHubOpensItsServicesAndTheInsurancePage() {
        Phone app = StartTest.logIn("13814000004", "123456").tap("tv_home_convenience").waitIdle();
        assertTrue(app.activity() instanceof ConvenienceActivity);
        // The first hub entries open web pages, while car opens the native wash index.
        app.tap("online").waitIdle();
        assertTrue(app.activity() instanceof WebActivity);
        assertEquals("保险服务", app.text("tv_title"));
        assertTrue(app.describe().contains("车险、意外险在线投保"));
        // back returns to the hub before each next entry.
        assertTrue(app.back().tap("recharge").waitIdle().activity() instanceof WebMentActivity);
        assertTrue(app.back().tap("violation").waitIdle().activity() instanceof WebCargalActivity);
        assertTrue(app.back().tap("car").waitIdle().activity() instanceof WashIndexActivity);
    }

    @Test
    public void aPhoneTopUpIsOrderedFromThePageAndLeftUnpaid() {
        Phone app = StartTest.logIn("13814000001", "123456").tap("tv_home_recharge").waitIdle();
        // The page shows the account's own number and no records yet.
        assertTrue(app.describe().contains("充值号码：13814000001（中国移动 广东）"));
        assertTrue(app.describe().contains("暂无充值记录"));
        // [2] 充值50元，售价49.00元, paid by bank card
        app.item("web_ment", 2).waitIdle().tap("pay_btn_bank").tap("submit").waitIdle();
        assertTrue(app.activity() instanceof UnionsListActivity);
        // The order number is cut from its label so it can be matched in the log and on the
        // records page.
        String order = app.text("union_order_no").replace("订单号：", "");
        assertEquals("支付金额：¥49.0", app.text("union_money"));
        // Paying before any code is requested is refused.
        app.tap("union_pay");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Clears older lines so code sees only the code sent next.
        StubServer.takeLog();
        app.tap("union_send").waitIdle();
        String code = code(order);
        // A code sure to differ is typed: 111111 when the real one is 000000, else 000000.
        app.type("union_code", "000000".equals(code) ? "111111" : "000000").tap("union_pay").waitReply();
        assertTrue(app.describe().contains("验证码错误"));
        // The right code passes the check, but the bank payment still does not complete and the
        // order stays awaiting payment.
        app.type("union_code", code).tap("union_pay").waitReply();
        assertTrue(app.describe().contains("银行卡支付未完成，订单仍为待付款"));
        // a data package by Alipay: the order is made, the payment stand-in never pays
        app.waitIdle().back().back().tap("tv_home_recharge").waitIdle();
        String page = app.describe();
        // The records page shows order number, item, phone, price and state on one line.
        assertTrue(page, page.contains(order + " 话费50元 13814000001 49.00元 待付款"));
        // Item 5 is the data package; Alipay leaves the page in place, and the log line names the
        // 10.00 due.
        app.item("web_ment", 5).waitIdle().tap("pay_btn_al").tap("submit").waitIdle();
        assertTrue(app.activity() instanceof WebMentActivity);
        assertTrue(logged("全国流量500M, 10.00 yuan due, unpaid"));
    }

    @Test
    public void aTrafficFineIsPaidFromThePageAndStaysUnpaid() {
        Phone app = StartTest.logIn("13814000002", "123456").tap("tv_home_violation").waitIdle();
        assertTrue(app.describe().contains("未处理违章1条，罚款合计100元，扣2分"));
        // Clears older lines so logged sees only this payment.
        StubServer.takeLog();
        app.item("web_ment", 1).waitIdle().tap("pay_btn_al").tap("submit").waitIdle();
        assertTrue(logged("(100 yuan): handed to the payment stand-in, the fine stays unpaid"));
        assertTrue(app.activity() instanceof WebCargalActivity);
        // WeChat is refused by toast, and the bank card then opens the bank page with 100.0 due.
        app.item("web_ment", 1).waitIdle().tap("pay_btn_wx").tap("submit").waitIdle();
        assertEquals("您还没有安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
        app.item("web_ment", 1).waitIdle().tap("pay_btn_bank").tap("submit").waitIdle();
        assertEquals("支付金额：¥100.0", app.text("union_money"));
        app.back().back().tap("tv_home_violation").waitIdle();
        // After all three tries the fine is still shown unpaid.
        assertTrue(app.describe().contains("罚款100元，未缴费"));
    }

    @Test
    public void aCarWashIsOrderedAtAShopAndCancelledFromTheOrders() {
        Phone app = StartTest.logIn("13814000003", "123456").tap("tv_home_convenience").tap("car").waitIdle();
        // cargird item 0 picks a shop and sure confirms it.
        app.item("cargird", 0).tap("sure").waitIdle();
        assertTrue(app.describe().contains("车之美洗车（福田店）"));
        app.item("items", 1).tap("submit").waitIdle();
        assertTrue(app.activity() instanceof CarTypeActivity);
        assertEquals("深圳市福田区福华路88号", app.text("ressed"));
        // Car type 1 sets the price, shown discounted with the original.
        app.item("gird", 1);
        assertEquals("38.0元(原价48.0元)", app.text("price"));
        app.tap("sure").waitIdle().tap("pay_btn_wx").tap("submit").waitIdle();
        assertEquals("您还没有安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
        app.back().tap("wash_rb_list").waitIdle();
        // After the WeChat refusal the order list holds two orders, one at that shop.
        assertEquals(2, ((ListView) app.find("listview")).getAdapter().getCount());
        assertTrue(app.describe().contains("洗车店：车之美洗车（福田店）"));
        // The completed filter holds one; all_Text returns to all, and cell cancels an order,
        // leaving one and removing the shop's order.
        app.tap("comple_Btn").waitIdle();
        assertEquals(1, ((ListView) app.find("listview")).getAdapter().getCount());
        assertTrue(app.describe().contains("已完成"));
        app.tap("all_Text").waitIdle().tap("cell").waitIdle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) app.find("listview")).getAdapter().getCount());
        assertFalse(app.describe().contains("车之美洗车（福田店）"));
        // every shop, then a shop's own car types
        app.tap("wash_rb_shop").waitIdle();
        // The shop tab lists three shops; item 2 opens that shop's page.
        assertEquals(3, ((ListView) app.find("listview")).getAdapter().getCount());
        app.item("listview", 2).waitIdle();
        assertEquals("快洁汽车美容（宝安店）", app.text("name"));
    }

    @Test
    public void theBookCentreListsBooksAndOpensTheirChapters() {
        Phone app = StartTest.logIn("13814000004", "123456").tap("tv_home_book").waitIdle();
        assertTrue(app.activity() instanceof BookCentActivity);
        assertEquals(3, ((GridView) app.find("gv_info")).getAdapter().getCount());
        assertTrue(app.describe().contains("新手养车手册"));
        app.item("gv_info", 0).waitIdle();
        assertEquals("新手养车手册", app.text("tv_title"));
        // Chapter 3 is opened from the contents, and no next-chapter link is shown on it.
        app.item("ll_web_content", 3).waitIdle();
        assertTrue(app.describe().contains("年检前处理完违章"));
        assertFalse(app.describe().contains("下一章"));
        // Two backs return to the book list, and one more to IndexActivity.
        assertTrue(app.back().back().activity() instanceof BookCentActivity);
        assertTrue(app.back().activity() instanceof IndexActivity);
    }

    /** Whether the server logged a line containing that text since the last look. */
    private static boolean logged(String text) {
        // Returns at the first match, but the whole log was already taken, so later lines are lost
        // too.
        for (String line : StubServer.takeLog()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The bank-card payment code the server logged for that order since the last look. */
    private static String code(String order) {
        // The order number goes into the regex as it stands; the group captures the digits after
        // the last ": ".
        Pattern pattern = Pattern.compile("bank card payment code for order " + order + " .*: (\\d+)");
        // Starts empty, so a missing code gives an empty string rather than null; the last match
        // wins.
        String code = "";
        for (String line : StubServer.takeLog()) {
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                code = matcher.group(1);
            }
        }
        return code;
    }
}
