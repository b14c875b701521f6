/*
 * Wallet tests driven through Phone after StartTest.logIn, each on a seeded account. They cover
 * the Me tab's figures, a full withdrawal to the bound card with its record, and the refusals for
 * a wrong pay password or too large an amount. The @Config qualifiers set a 360x640 dp screen at
 * xhdpi for every test. Lists load off the main thread, so text in them is checked through shows.
 * Pay passwords go in through the on-screen keypad via payPassword.
 */
package com.branolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branolin.AppTestRunner;
import com.branolin.anew.activity.MyWallet;
import com.branolin.me.module.wallet.WithdrawActivity;
import com.branolin.me.module.wallet.WithdrawRecordDetailActivity;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.start.Phone;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Me tab, wallet rewards and withdrawal (on the start's screen size, so the wallet's lists have room). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletTest {

    @Test
    public void theMeTabShowsProfileEarningsPointsAndLevel() {
        // Figures are read as displayed strings, with the two decimals and unit suffixes the
        // screen adds.
        Phone app = StartTest.logIn("13810000001", "123456").tap("index_rb_user_center").waitIdle();
        assertEquals("陈立新", app.text("tv_user_center_name"));
        assertEquals("邀请码: 13810000001", app.text("tv_user_center_invited_code"));
        assertEquals("62.00", app.text("tv_user_center_today_earning"));
        assertEquals("88.00", app.text("tv_user_center_yesterday_earning"));
        assertEquals("1280.00元", app.text("money_amount"));
        assertEquals("120积分", app.text("integral_amount"));
        assertEquals("推广员：", app.text("tv_vip"));
        assertEquals("0", app.text("count"));
    }

    @Test
    public void aWithdrawalToTheBoundCardLowersTheBalanceAndLeavesARecord() {
        Phone app = StartTest.logIn("13810000002", "123456").tap("index_rb_user_center").waitIdle()
                .tap("rl_money").waitIdle();
        assertTrue(app.activity() instanceof MyWallet);
        assertEquals("560.00", app.text("tv_wallet_yesterday_give"));
        app.tap("rb_wallet_product_profit").waitIdle();
        assertTrue(shows(app, "+360.00"));

        app.tap("tv_wallet_withdraw").waitIdle();
        assertTrue(app.activity() instanceof WithdrawActivity);
        // The withdrawal form starts filled with 560.00, the same figure the wallet showed, so no
        // amount is typed.
        assertEquals("560.00", app.text("et_withdraw_amount"));
        assertEquals("中国建设银行", app.text("bank_list_iv_bank_name"));
        app.tap("withdraw_tv_finish");
        // The confirm dialog shows 558.00 arriving: 560.00 less the 2.00 fee that the record
        // detail lists later.
        assertTrue(app.text("dialog_content_tv").contains("实际到账 558.00 元"));
        app.tap("dialog_right_tv");
        // waitReply keeps the clock still so the short-lived reply message can be read. The
        // waitIdle after it lets that message close and the app return to MyWallet.
        payPassword(app, "654321").waitReply();
        assertTrue(app.describe().contains("申请已提交,请等待审核"));
        app.waitIdle();
        assertTrue(app.activity() instanceof MyWallet);
        // After the withdrawal, tv_wallet_yesterday_give drops from 560.00 to 0.00 and
        // tv_wallet_annualized_income shows the 560.00 taken out.
        assertEquals("0.00", app.text("tv_wallet_yesterday_give"));
        assertEquals("560.00", app.text("tv_wallet_annualized_income"));

        app.tap("rb_wallet_withdraw_record").waitIdle();
        assertTrue(shows(app, "中国建设银行  尾号: 4321"));
        // Rows are read straight from the list inside the pull-to-refresh layout. The row at child
        // index 1 holds this withdrawal and opens its detail on click.
        View row = ((PtrListViewLayout) app.find("refresh_ptr_plvl")).getListview().getChildAt(1);
        assertEquals("560.00", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        row.performClick();
        app.waitIdle();
        assertTrue(app.activity() instanceof WithdrawRecordDetailActivity);
        assertEquals("￥560.00", app.text("withdraw_record_detail_tv_withdraw_money"));
        assertEquals("￥2.00", app.text("withdraw_record_detail_tv_sxf"));
        assertEquals("￥558.00", app.text("withdraw_record_detail_tv_actual_arrival"));
        assertEquals("许文静", app.text("withdraw_record_detail_tv_name"));
    }

    @Test
    public void aWrongPayPasswordOrAnAmountAboveTheBalanceIsRefused() {
        Phone app = StartTest.logIn("13810000001", "123456").tap("index_rb_user_center").waitIdle()
                .tap("rl_money").waitIdle().tap("tv_wallet_withdraw").waitIdle()
                .tap("withdraw_tv_finish").tap("dialog_right_tv");
        // The server refuses 111111, and the wallet keeps its 1280.00.
        payPassword(app, "111111").waitReply();
        assertTrue(app.describe().contains("支付密码错误"));
        app.waitIdle();
        assertTrue(app.activity() instanceof MyWallet);
        assertEquals("1280.00", app.text("tv_wallet_yesterday_give"));

        // back() returns to the Me tab. The withdrawal started from
        // tv_user_center_generalize_money begins empty, so finishing at once asks for an amount,
        // and 600 is then refused as above the balance.
        app.back().tap("tv_user_center_generalize_money").waitIdle().tap("tv_generalize_money_withdraw").waitIdle();
        assertTrue(app.activity() instanceof WithdrawActivity);
        app.tap("withdraw_tv_finish");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        app.type("et_withdraw_amount", "600").tap("withdraw_tv_finish");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    /** Whether the text shows, once the lists (which load on a background thread) have answered. */
    private static boolean shows(Phone app, String text) {
        // Each retry is a full waitIdle, which moves the clock at least 2.5 s. Up to five retries
        // give slow list loads time to answer before the final check.
        for (int i = 0; i < 5 && !app.describe().contains(text); i++) {
            app.waitIdle();
        }
        return app.describe().contains(text);
    }

    private static Phone payPassword(Phone app, String digits) {
        String[] keys = {"tv_zero", "tv_one", "tv_two", "tv_three", "tv_four", "tv_five", "tv_six", "tv_seven", "tv_eight", "tv_nine"};
        // Each digit picks its keypad id by value: '6' - '0' is 6, giving tv_six. tap settles
        // after each key.
        for (char digit : digits.toCharArray()) {
            app.tap(keys[digit - '0']);
        }
        return app;
    }
}
