/*
 * Checks the share tab, the mall's membership and channel-rate products with their payment
 * choices, the channel rate lists, my level and referrals, the promotion fund and the profit
 * records. Each test logs in with StartTest.logIn and navigates with Phone taps. List contents are
 * read through the local helpers. list() finds the AdapterView inside a container, rows() joins
 * the visible texts of freshly built row views, and row() clicks such a view.
 */
package com.branolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.branolin.AppTestRunner;
import com.branolin.anew.activity.ShareBenefit;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.generalize.GainProfitRecordActivity;
import com.branolin.me.module.generalize.GeneralizeMoneyActivity;
import com.branolin.me.module.generalize.GeneralizeShareActivity;
import com.branolin.me.module.product.activity.ChannelBuyListActivity;
import com.branolin.me.module.product.activity.PayOrderActivity;
import com.branolin.me.module.product.activity.ProductDetailActivity;
import com.branolin.me.module.user.MyLevelActivity;
import com.branolin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Share and promote, membership, my channels and lowering their rates, my level and referrals, promotion fund, profit records. */
@RunWith(AppTestRunner.class)
public class PromotionTest {

    @Test
    public void theShareTabOpensTheInvitePageAndThePosterWithTheShareSheet() {
        Phone app = StartTest.logIn("13819000001", "123456").tap("index_rb_share").waitIdle();
        // The first two rows are the invite-registration entry and the poster entry. The invite
        // page opened from row 0 shows the phone number as the invite code.
        assertTrue(rows(app, "refresh_ptr_plvl").startsWith("推荐注册 邀请好友注册，好友实名后得推广金\n生成推广码"));
        row(app, "refresh_ptr_plvl", 0);
        assertTrue(app.activity() instanceof WebActivity);
        assertTrue(app.describe().contains("邀请码：13819000001"));
        // The share sheet opens over the web page. Cancelling it and going back returns to the
        // share list.
        app.tap("tv_share");
        assertTrue(app.shows("share_tv_wechat"));
        app.tap("share_tv_cancel").back();

        row(app, "refresh_ptr_plvl", 1);
        assertTrue(app.activity() instanceof GeneralizeShareActivity);
        assertEquals("我是赵一鸣，手机号13819000001，邀请你一起来使用", app.text("generalize_share_tv_tip"));
        // Choosing WeChat on the poster's share sheet must close the sheet.
        app.tap("generalize_share_tv_share").tap("share_tv_wechat").waitIdle();
        assertFalse(app.shows("share_tv_wechat"));
    }

    @Test
    public void becomingAPromoterMakesAnOrderThatAlipayAndWeChatLeaveUnpaid() {
        // Mall item 1 is the promoter year card, priced 299.00 on both the detail and the order
        // page.
        Phone app = StartTest.logIn("13819000007", "123456").tap("index_rb_shop_mall").waitIdle().item("mlv_shop_mall", 1).waitIdle();
        assertTrue(app.activity() instanceof ProductDetailActivity);
        assertEquals("支付金额: 299.00元", app.text("tv_product_detail_pay_price"));
        app.tap("tv_product_detail_pay").waitIdle();
        assertTrue(app.activity() instanceof PayOrderActivity);
        assertEquals("￥299.00", app.text("tv_pay_order_tradeAmt"));

        // takeLog is called once before paying and its result is ignored, so the check below reads
        // what the next call returns after the first confirm.
        StubServer.takeLog();
        app.item("rg_pay_order", 0).tap("tv_confirm_pay").waitIdle();
        String log = String.join("\n", StubServer.takeLog());
        // The joined log is the failure message. It must record the unpaid order and payTradeWay
        // 20.
        assertTrue(log, log.contains("推广员年卡, 299.00 yuan, unpaid") && log.contains("payTradeWay 20"));
        assertTrue(app.activity() instanceof PayOrderActivity);
        // The WeChat option shows a toast and stays on the order page when no WeChat is found.
        app.item("rg_pay_order", 1).tap("tv_confirm_pay").waitIdle();
        assertEquals("您还没有安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(app.activity() instanceof PayOrderActivity);
        // Option 2 shows its own amount text for the same 299.00.
        app.item("rg_pay_order", 2).tap("tv_confirm_pay").waitIdle();
        assertEquals("支付金额：¥299.00", app.text("union_money"));
    }

    @Test
    public void aMemberAtOrAboveTheLevelIsToldSoInsteadOfBuying() {
        Phone app = StartTest.logIn("13819000002", "123456").tap("index_rb_shop_mall").waitIdle().item("mlv_shop_mall", 1).waitIdle();
        // Account 13819000002 already holds that level, so item 1 shows a dialog instead of the
        // product.
        assertEquals("您已经是代理商了，如需升级，请联系客服", app.text("dialog_content_tv"));
        // After the dialog is dismissed, item 3 still opens its product page for this account.
        app.tap("dialog_left_tv").item("mlv_shop_mall", 3).waitIdle();
        assertTrue(app.activity() instanceof ProductDetailActivity);
        assertTrue(app.describe().contains("合伙人垫资套餐"));
    }

    @Test
    public void theChannelRateOfferLowersAChannelsRateWithEnoughInvitedFriends() {
        Phone app = StartTest.logIn("13819000007", "123456").tap("index_rb_shop_mall").waitIdle().item("mlv_shop_mall", 0).waitIdle();
        assertTrue(app.activity() instanceof ChannelBuyListActivity);
        row(app, "ptr_channel_list", 0);
        // Row 0 needs 2 invitations and this account has 3. Redeeming uses 2 and leaves 1/2, and
        // the button goes back to inviting.
        assertEquals("当前邀请人数: 3/2", app.text("tv_invitation_current_needCount"));
        app.tap("tv_invitation_friend").tap("dialog_right_tv").waitIdle();
        assertEquals("当前邀请人数: 1/2", app.text("tv_invitation_current_needCount"));
        assertEquals("邀请好友", app.text("tv_invitation_friend"));
        // The right bar button opens the channel list, where the first channel's rate must now
        // read 0.55%.
        app.back().tap("navigation_bar_tv_right").waitIdle();
        assertTrue(rows(app, "ptr_channel_list").startsWith("银联快捷A 费率 0.55%"));
    }

    @Test
    public void myChannelsShowTheRatesOfEachPaymentMethod() {
        Phone app = StartTest.logIn("13819000001", "123456").tap("index_rb_user_center").waitIdle()
                .tap("tv_user_center_level").waitIdle().tap("tv_my_level_channel").waitIdle();
        assertTrue(app.activity() instanceof ChannelBuyListActivity);
        // The first row shows rate, settlement fee and arrival time of the first channel under the
        // first payment method.
        assertTrue(rows(app, "ptr_channel_list").startsWith("银联快捷A 费率 0.60% 结算费(元) 2.00 到账 D0"));
        // Clicking cell 1 of the payment-method pager switches the list to that method's channels,
        // and the earlier channel is no longer shown.
        row(app, "pager_view_payment_method", 1);
        assertTrue(rows(app, "ptr_channel_list").startsWith("微信收款 费率 0.38%"));
        assertFalse(rows(app, "ptr_channel_list").contains("银联快捷A"));
    }

    @Test
    public void myLevelLeadsToTheReferralsOfEachLevelAndTheirSearch() {
        Phone app = StartTest.logIn("13819000001", "123456").tap("index_rb_user_center").waitIdle().tap("tv_user_center_level").waitIdle();
        assertTrue(app.activity() instanceof MyLevelActivity);
        assertEquals("我的等级：推广员", app.text("tv_my_level_rank"));
        app.tap("my_generalize").waitIdle();
        assertTrue(app.activity() instanceof ShareBenefit);
        // The view with id test shows the referral count for the selected tab. Tab 0 holds 3
        // people.
        assertEquals("已推荐3人", app.text("test"));
        assertTrue(rows(app, "refresh_ptr_plvl").contains("钱小二 代理商 13819000002") && rows(app, "refresh_ptr_plvl").contains("62.00"));
        app.item("tablayout_holder", 1).waitIdle();
        assertEquals("已推荐1人", app.text("test"));
        assertTrue(rows(app, "refresh_ptr_plvl").contains("李**"));
        // Searching "钱" on tab 0 leaves 1 referral, and "周" leaves none.
        app.item("tablayout_holder", 0).type("edit_view", "钱").tap("search").waitIdle();
        assertEquals("已推荐1人", app.text("test"));
        app.type("edit_view", "周").tap("search").waitIdle();
        assertEquals("已推荐0人", app.text("test"));
    }

    @Test
    public void thePromotionFundCountsTheInvitedByVerificationAndWithdrawalNeedsACard() {
        Phone app = StartTest.logIn("13819000001", "123456").tap("index_rb_user_center").waitIdle()
                .tap("tv_user_center_generalize_money").waitIdle();
        assertTrue(app.activity() instanceof GeneralizeMoneyActivity);
        // The fund page counts invited people by verification state: 3 invited, 1 unverified and 1
        // verified.
        assertEquals("15.00", app.text("tv_generalize_money_allowExtractAmt"));
        assertEquals("人数: 3", app.text("tv_generalize_money_spreadCount"));
        assertEquals("人数: 1", app.text("tv_generalize_money_unAuthCnt"));
        assertEquals("人数: 1", app.text("tv_generalize_money_passAuthCnt"));
        app.tap("tv_generalize_money_withdraw");
        // Withdrawing without a verified settlement card shows a dialog instead.
        assertEquals("您还没有结算卡认证!", app.text("dialog_content_tv"));
    }

    @Test
    public void theEarningsPanelOpensTheProfitRecordsOfAllLevels() {
        Phone app = StartTest.logIn("13819000001", "123456").tap("index_rb_user_center").waitIdle().tap("ll_earnings").waitIdle();
        assertTrue(app.activity() instanceof GainProfitRecordActivity);
        assertTrue(rows(app, "gain_profit_ptr").contains("钱小二 代理商 交易金额 ￥1200.00 分润 ￥62.00") && rows(app, "gain_profit_ptr").contains("李五"));
        app.type("gain_profit_et_keyword", "李").tap("gain_profit_iv_search").waitIdle();
        // Searching "李" leaves a list whose first row is 李五, and 钱小二 is gone.
        assertTrue(rows(app, "gain_profit_ptr").startsWith("李五 普通用户 交易金额 ￥600.00 分润 ￥3.00\n"));
        assertFalse(rows(app, "gain_profit_ptr").contains("钱小二"));
    }

    /** Clicks row n of the list inside the view with that id (a pull-to-refresh layout or a pager of grids). */
    private static void row(Phone app, String id, int n) {
        // The row view is built fresh and clicked, so only a listener set in the adapter's getView
        // reacts, and app.waitIdle() then lets the next screen open.
        AdapterView<?> list = list(app.find(id));
        list.getAdapter().getView(n, null, list).performClick();
        app.waitIdle();
    }

    /** The texts of each row of that list, a line a row. */
    private static String rows(Phone app, String id) {
        AdapterView<?> list = list(app.find(id));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is trimmed and followed by a newline, the last one too. An empty adapter
            // gives an empty string.
            rows.append(texts(list.getAdapter().getView(i, null, list)).trim()).append('\n');
        }
        return rows.toString();
    }

    private static String texts(View view) {
        // An invisible or gone view adds nothing. Any TextView adds its text and a space, and a
        // group joins its children depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static AdapterView<?> list(View view) {
        // Returns the view itself if it is an AdapterView, else the first one found depth first
        // among its children, or null.
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
