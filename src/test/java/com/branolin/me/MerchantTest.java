/*
 * Drives the merchant-services part of the app end to end under Robolectric through the Phone
 * handle that StartTest.logIn returns, and checks activities, texts, dialogs and toasts after each
 * step. Most tests start from merchantServices, which logs a phone number in and opens the
 * merchant page. otherUser removes the saved log-in first, so one test can compare a second
 * account. Verification codes are read back from StubServer.takeLog() by code(). List contents are
 * read by building each adapter row's view and joining its visible texts. The text a scan returns
 * is passed in the system property stub.scan.text.
 */
package com.branolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.branolin.AppTestRunner;
import com.branolin.anew.activity.MyChannel;
import com.branolin.anew.activity.POSActivity;
import com.branolin.anew.activity.PayBindCodeActivity;
import com.branolin.anew.activity.TableBillActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.module.bill.BillDetailActivity;
import com.branolin.me.module.bill.BillListActivity;
import com.branolin.me.module.common.activity.SubmitUserInfoActivity;
import com.branolin.me.module.common.activity.TableCodeActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.gathering.ScanCodeCollectMoneyActivity;
import com.branolin.me.module.gathering.UnionPayActivity;
import com.branolin.me.module.mallact.BusInfoActivity;
import com.branolin.me.util.SPUtil;
import com.branolin.start.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Merchant services, collecting through the channels, QR-code collecting, the table code, bills, applications, POS. */
@RunWith(AppTestRunner.class)
public class MerchantTest {

    /**
     * Builds the date header expected as the first row of the table bill list, today's date in
     * yyyy-MM-dd form.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Captures the six digits after "verification code for <digits> (<text without a closing
     * parenthesis>): ". The parenthesised part may be empty.
     */
    private static final Pattern CODE = Pattern.compile("verification code for \\d+ \\([^)]*\\): (\\d{6})");

    @After
    public void forgetTheScannedCode() {
        // Only one test sets this property, and a system property outlives the test instance, so
        // it is cleared after every test.
        System.clearProperty("stub.scan.text");
    }

    @Test
    public void merchantServicesOpenAndSmartRepaymentNeedsALevel() {
        Phone app = merchantServices("13812000001");
        assertTrue(app.activity() instanceof BusInfoActivity);
        app.item("gv_info", 2).waitIdle();
        assertTrue(app.activity() instanceof WebActivity);
        assertEquals("智能还款", app.text("tv_title"));
        assertTrue(app.describe().contains("招商银行 尾号7891，有效期至2029年06月"));

        // otherUser makes the second account log in afresh, and the same grid item now leaves it
        // on BusInfoActivity with a membership-level dialog.
        app = otherUser("13812000002").item("gv_info", 2).waitIdle();
        assertTrue(app.activity() instanceof BusInfoActivity);
        assertEquals("您的会员等级不足，暂时无法开通", app.text("dialog_content_tv"));
    }

    @Test
    public void anSmsCollectionBindsTheCardAndLeavesAnUnpaidBillAsDoTheUpPayAndWapOnes() {
        // Payment 0 with the keys one, zero, zero enters 100, which the UnionPay screen later
        // shows as 100.00.
        Phone app = collect("13812000003", 0, "tv_one", "tv_zero", "tv_zero");
        assertTrue(app.activity() instanceof MyChannel);
        assertEquals("622575****8568", app.text("bankNum"));
        app.item("listview", 0).waitIdle();
        assertTrue(app.activity() instanceof MyChannel);
        app.item("listview", 1).item("listview", 1).waitIdle();
        assertTrue(app.activity() instanceof PayBindCodeActivity);
        // code() returns the last code found in what takeLog returns at this point, here the one
        // sent for binding the card.
        String bind = code();
        // The wrong code is chosen to differ from the real one: 222222 if the real code is 111111,
        // otherwise 111111. That makes the "验证码错误" reply certain.
        app.type("create_order_et_validate_code", bind.equals("111111") ? "222222" : "111111").tap("create_order_tv_confirm_pay").waitReply();
        assertTrue(app.describe().contains("验证码错误"));
        app.waitIdle().type("create_order_et_validate_code", bind).tap("create_order_tv_confirm_pay").waitIdle();
        assertTrue(app.activity() instanceof UnionPayActivity);
        assertEquals("100.00", app.text("create_order_tv_money"));
        // A second code() call reads the code sent for the payment itself, after the card was
        // bound.
        app.type("create_order_et_validate_code", code()).tap("create_order_tv_confirm_pay").waitIdle();
        assertTrue(app.activity() instanceof BillDetailActivity);
        assertEquals("付款失败", app.text("bill_detail_tv_pay_status"));
        assertEquals("银联快捷A 银联快捷 快捷收款", app.text("bill_detail_tv_trade_type"));
        // The quick-pay bill is recorded even though it failed, with 0.00 actually received.
        assertEquals("￥0.00", app.text("bill_detail_tv_actual_amount"));

        // the UPPay stand-in answers "cancel": the app stays on the channels
        app.back().back().waitIdle();
        assertTrue(app.activity() instanceof MyChannel);
        // Row 2 leaves the app on the channel list, as the comment above describes.
        app.item("listview", 2).item("listview", 2).waitIdle();
        assertTrue(app.activity() instanceof MyChannel);
        // Row 3 opens a web page that names the card bound earlier in this test.
        app.item("listview", 3).item("listview", 3).waitIdle();
        assertTrue(app.activity() instanceof WebActivity);
        assertTrue(app.describe().contains("付款卡：招商银行 尾号8568"));
        app.item("ll_web_content", 1).waitIdle();
        assertTrue(app.activity() instanceof BillDetailActivity);
        assertEquals("付款中", app.text("bill_detail_tv_pay_status"));
        assertEquals("银联在线 银联快捷 银联在线收款", app.text("bill_detail_tv_trade_type"));

        // Three backs return to the merchant page, where grid item 5 is the bill list.
        app.back().back().back().waitIdle().item("gv_info", 5).waitIdle();
        assertTrue(app.activity() instanceof BillListActivity);
        String bills = rows(app, "refresh_list_pinned_ptr");
        // Each of the three channels used above must have left a bill. The joined rows are the
        // failure message, so a failing run shows the whole list.
        assertTrue(bills, bills.contains("银联在线收款 银联在线") && bills.contains("银联控件收款 银联控件") && bills.contains("快捷收款 银联快捷A"));
    }

    @Test
    public void aWeChatCollectionShowsItsCodeAndScansThePayersCode() {
        // After these keys the confirm screen must show 50.00.
        Phone app = collect("13812000004", 1, "tv_two", "tv_five", "tv_concat", "tv_two", "tv_five");
        assertEquals("50.00", app.text("tv_confirm_money"));
        assertEquals("微信收款", app.text("tv_channel_name"));
        // The scan text is set before the scanning screen opens, so the first scan returns this
        // ten-digit text, which is answered as an invalid payment code.
        System.setProperty("stub.scan.text", "1234567890");
        app.tap("tv_confirm_collect_money").waitIdle();
        assertTrue(app.activity() instanceof ScanCodeCollectMoneyActivity);
        assertEquals("￥50.00", app.text("collect_money_code_tv_amount"));
        assertTrue(app.shows("collect_money_code_iv_qrode"));
        app.tap("scan_code_collect_money_rb_scan");
        // Advances the main looper's clock by 600 ms, so tasks posted with a delay up to that run
        // before the reply is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        app.waitReply();
        assertTrue(app.describe().contains("付款码无效"));
        System.setProperty("stub.scan.text", "134567890123456789");
        // Selecting the collect-code tab and then the scan tab again starts a new scan, which now
        // returns the 18-digit text and leads to a bill.
        app.waitIdle().tap("scan_code_collect_money_rb_collect_code").tap("scan_code_collect_money_rb_scan").waitIdle();
        assertTrue(app.activity() instanceof BillDetailActivity);
        assertEquals("付款中", app.text("bill_detail_tv_pay_status"));
        assertEquals("微信收款 微信 扫码收款", app.text("bill_detail_tv_trade_type"));
    }

    @Test
    public void theKeypadKeepsTheCentsOfAnAmountInTheMillions() {
        Phone app = merchantServices("13812000004").tap("tv_index_collect_money").waitIdle();
        // Types 1234567.89 and then equals. The expression must keep both cents with a seven-digit
        // whole part.
        for (String key : new String[] {"tv_one", "tv_two", "tv_three", "tv_four", "tv_five", "tv_six", "tv_seven", "tv_point", "tv_eight", "tv_nine", "tv_equal"}) {
            app.tap(key);
        }
        assertEquals("1234567.89", app.text("tv_collect_money_expression"));
    }

    @Test
    public void theTableCodeShowsTheShopAndItsBillSumsThePaidPayments() {
        Phone app = merchantServices("13812000001").tap("tv_index_table_code").waitIdle();
        assertTrue(app.activity() instanceof TableCodeActivity);
        assertEquals("志强便利店", app.text("table_code_tv_merchant_name"));
        app.tap("navigation_bar_tv_right").waitIdle();
        assertTrue(app.activity() instanceof TableBillActivity);
        assertEquals("249.00", app.text("money"));
        assertEquals("163.00", app.text("today_money"));
        assertEquals("66.00", app.text("lastmoney"));
        // bills() counts only rows with a payment status, so the date headers and the footer are
        // left out.
        assertEquals(5, bills(app));
        // Row 0 of the list is today's date header, followed by the first 桌牌码收款 bill row.
        assertTrue(rows(app, "refresh_list_pinned_ptr").startsWith(DAY.format(new Date()) + "\n桌牌码收款  "));
        // Position 1 is the first bill, because position 0 is the date header.
        clickRow(app, "refresh_list_pinned_ptr", 1);
        assertTrue(app.activity() instanceof BillDetailActivity);
        assertEquals("付款失败", app.text("bill_detail_tv_pay_status"));
        assertEquals("22.00", app.text("bill_detail_tv_order_amount"));

        app = otherUser("13812000002").tap("tv_index_table_code");
        assertEquals("未提交店铺资料", app.text("dialog_content_tv"));
    }

    @Test
    public void billsListFilterAndOpen() {
        Phone app = merchantServices("13812000005").item("gv_info", 5).waitIdle();
        assertTrue(app.activity() instanceof BillListActivity);
        assertEquals(7, bills(app));
        // Picks a start date with the dialog's button1 but no end date, so finishing the filter
        // must be refused with a toast.
        app.tap("navigation_bar_tv_right").tap("ll_start_time_content").tap("button1").tap("tv_bill_filter_finish");
        assertEquals("请选择结束日期", ShadowToast.getTextOfLatestToast());
        // Reset clears the half-chosen date before a status tag is chosen.
        app.tap("tv_bill_filter_reset");
        touchTag(app, "付款失败");
        app.tap("tv_bill_filter_finish").waitIdle();
        String failed = rows(app, "refresh_list_pinned_ptr");
        // The stub server's log is appended to the failure message to show what the filtered
        // request returned.
        assertTrue(failed + StubServer.takeLog(), failed.contains("快捷收款 银联快捷A") && failed.contains("1500.00 付款失败"));
        assertEquals(1, bills(app));
        // As in the table bill list, row 0 is a date header and row 1 is the only bill left.
        clickRow(app, "refresh_list_pinned_ptr", 1);
        assertTrue(app.activity() instanceof BillDetailActivity);
        assertEquals("付款失败", app.text("bill_detail_tv_pay_status"));
        assertEquals("0.6%", app.text("bill_detail_tv_rate"));
    }

    @Test
    public void aCardOfferTakesTheApplicantAndOpensItsPage() {
        Phone app = merchantServices("13812000001").item("gv_info", 0).waitIdle();
        // two offers and the list's footer
        assertEquals(3, ((RecyclerView) inner(app.find("refresh_ptr_mpfl"), RecyclerView.class)).getAdapter().getItemCount());
        app.item("refresh_ptr_mpfl", 0).waitIdle();
        assertTrue(app.activity() instanceof SubmitUserInfoActivity);
        assertEquals("周志强", app.text("save_application_et_name"));
        assertEquals("310104198506123017", app.text("save_application_et_identity"));
        // Changing only the last digit of the prefilled ID number must make the server reject it.
        app.type("save_application_et_identity", "310104198506123010").tap("save_application_tv_next").waitReply();
        assertTrue(app.describe().contains("身份证号码有误"));
        app.waitIdle().type("save_application_et_identity", "310104198506123017").tap("save_application_tv_next").waitIdle();
        assertTrue(app.activity() instanceof WebActivity);
        assertEquals("招商银行经典白金卡", app.text("tv_title"));
        assertTrue(app.describe().contains("已提交申请，申请人：周志强，身份证：3101**********3017"));

        // the preferred offers are for promoters
        app = otherUser("13812000002").item("gv_info", 4).waitIdle().item("refresh_ptr_mpfl", 0).waitIdle();
        // The second account submits the prefilled form unchanged and is stopped by a
        // membership-level dialog.
        app.tap("save_application_tv_next").waitIdle();
        assertEquals("您的会员等级不足，暂时无法提交申请", app.text("dialog_content_tv"));
    }

    @Test
    public void aPosApplicationSendsBothCardPhotosAndIsKept() throws Exception {
        Phone app = merchantServices("13812000002").item("gv_info", 9).waitIdle();
        assertTrue(app.activity() instanceof POSActivity);
        assertEquals("孙丽", app.text("name"));
        assertEquals("6222 **** **** 8526", app.text("banknum"));
        assertTrue(app.shows("message"));
        // With no photo chosen the first check fails; the address check comes only after both
        // photos are chosen.
        app.tap("tv_next");
        assertEquals("请选择上传照片", ShadowToast.getTextOfLatestToast());
        app.tap("bank_select_1").tap("btn_camera").waitIdle();
        app.tap("bank_select_2").tap("btn_gallery").waitIdle();
        app.tap("tv_next");
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        app.type("address", "南京市玄武区中山路1号").tap("tv_next").waitIdle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.activity() instanceof BusInfoActivity);

        // Reopening the POS item shows the saved address and no next button, so a submitted
        // application cannot be sent again.
        app.item("gv_info", 9).waitIdle();
        assertEquals("南京市玄武区中山路1号", app.text("address"));
        assertFalse(app.shows("tv_next"));
    }

    private static Phone merchantServices(String phone) {
        // Every account here uses the password 123456. The user-center tab is opened first, and
        // then its rzcenter entry.
        return StartTest.logIn(phone, "123456").tap("index_rb_user_center").waitIdle().tap("rzcenter").waitIdle();
    }

    /** Merchant services for another user: the saved log-in is dropped first, as after logging out. */
    private static Phone otherUser(String phone) {
        // Removes the stored log-in under the key AppConfig gives, with false passed as the
        // method's first argument.
        SPUtil.remove(false, AppConfig.spUserLoginInfoKey());
        return merchantServices(phone);
    }

    /** Merchant services, 收款, the payment method (0 银联快捷, 1 微信), the amount on the keypad, confirm. */
    private static Phone collect(String phone, int payment, String... keys) {
        Phone app = merchantServices(phone).tap("tv_index_collect_money").waitIdle();
        // The payment-method grid must already have a height before one of its items is picked.
        assertTrue(app.find("gridview").getHeight() > 0);
        app.item("gridview", payment);
        for (String key : keys) {
            app.tap(key);
        }
        return app.tap("tv_confirm").waitIdle();
    }

    /** The last verification code the server logged. */
    private static String code() {
        // Keeps the last match, so if the log holds codes 111111 and then 345678, 345678 is
        // returned. It stays null when no line matches.
        String code = null;
        for (String line : StubServer.takeLog()) {
            Matcher m = CODE.matcher(line);
            code = m.find() ? m.group(1) : code;
        }
        return code;
    }

    /** Touches the filter tag with that name (a tag reacts to the touch, not to a click). */
    private static void touchTag(Phone app, String name) {
        // Each tag whose trimmed text equals the name gets an ACTION_DOWN at (1, 1). No ACTION_UP
        // is sent.
        ViewGroup tags = (ViewGroup) app.find("tag_flow_layout");
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (texts(tags.getChildAt(i)).trim().equals(name)) {
                tags.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            }
        }
    }

    /** The texts of each row of the list inside that view, a line a row. */
    private static String rows(Phone app, String id) {
        // getView with a null convertView builds a fresh view for every adapter position, so rows
        // that are off screen are read too.
        AdapterView<?> list = (AdapterView<?>) inner(app.find(id), AdapterView.class);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is trimmed and followed by a newline, including the last one. An empty
            // adapter gives an empty string.
            rows.append(texts(list.getAdapter().getView(i, null, list)).trim()).append('\n');
        }
        return rows.toString();
    }

    /** The bills the bill list shows (its other rows are date headers and the footer). */
    private static int bills(Phone app) {
        int bills = 0;
        for (String row : rows(app, "refresh_list_pinned_ptr").split("\n")) {
            // matches() needs the whole row to fit. For example, "快捷收款 银联快捷A 1500.00 付款失败" counts
            // as 1, and a date header counts as 0.
            bills += row.matches(".* 付款(中|失败|成功)") ? 1 : 0;
        }
        return bills;
    }

    private static void clickRow(Phone app, String id, int n) {
        AdapterView<?> list = (AdapterView<?>) inner(app.find(id), AdapterView.class);
        // The click goes to a freshly built row view, so it reaches only listeners that the
        // adapter sets in getView, not the list's item-click listener.
        list.getAdapter().getView(n, null, list).performClick();
        app.waitIdle();
    }

    private static String texts(View view) {
        // An invisible or gone subtree adds nothing. Any TextView subclass adds its text and a
        // space, and a group joins its children depth first. For example, a row holding "快捷收款" and
        // "付款失败" gives "快捷收款 付款失败 ".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static View inner(View view, Class<?> type) {
        // Checks the view itself, then its children depth first, and returns the first match in
        // child order, or null when there is none.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = inner(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
