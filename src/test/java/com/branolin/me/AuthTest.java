/*
 * Runs the verification screens end to end on Robolectric at a fixed 360x640dp xhdpi size: the
 * verification centre and its status pages, real-name and shop verification, merchant review,
 * bank-card listing with settlement and unbinding, and adding settlement and credit cards. Most
 * tests enter through centre, which logs in and opens the verification centre, then read each
 * item's state from the drawable resource of its icon via icon. Photo steps go through the
 * certificate dialog and the camera screen in photo. Card lists are compared as one string built
 * by cards. Tests that need review timing set the stub.authReviewSeconds system property, and the
 * @After method clears it.
 */
package com.branolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branolin.AppTestRunner;
import com.branolin.me.module.auth.AddBankCardActivity;
import com.branolin.me.module.auth.AuthCenterActivity;
import com.branolin.me.module.auth.AuthStatusActivity;
import com.branolin.me.module.auth.BankCardActivity;
import com.branolin.me.module.auth.BankCardDetailActivity;
import com.branolin.me.module.auth.InputCreditCardActivity;
import com.branolin.me.module.auth.InputDebitCardActivity;
import com.branolin.me.module.auth.MerchantAuthActivity;
import com.branolin.me.module.auth.RealNameAuthActivity;
import com.branolin.me.module.auth.ShopAuthActivity;
import com.branolin.me.module.common.activity.ChildBankSearchActivity;
import com.branolin.me.module.common.activity.InputChildBankActivity;
import com.branolin.me.module.common.activity.OCRCameraActivity;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.start.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The verification centre and statuses, real name with ID-card photos, shop and merchant verification,
 * bank cards, adding a settlement card, adding a quick-pay credit card.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AuthTest {

    /**
     * Runs after every test, even a failed one, so that a review time set by one test never
     * carries into the next. Each test that relies on it sets it itself.
     */
    @After
    public void reviewsTakeTheirTimeAgain() {
        System.clearProperty("stub.authReviewSeconds");
    }

    @Test
    public void theCentreShowsEachStatusAndAReviewEndsByTheServersRule() {
        // With a long review time, a fresh submission stays pending for the whole test.
        System.setProperty("stub.authReviewSeconds", "3600");
        Phone app = centre("13811000005");
        // Item indices follow the screens they open in these tests: 0 is real name, 1 is shop, 2
        // is settlement card, 3 is merchant and 4 is credit card.
        assertEquals(R.mipmap.icon_realname_pending_autdit, icon(app, 0));
        assertEquals(R.mipmap.icon_shop_not_apply, icon(app, 1));
        app.item("auth_center_gv_auth_item", 0).waitIdle();
        assertTrue(app.activity() instanceof AuthStatusActivity);
        assertEquals("审核中", app.text("auth_status_tv_state_name"));
        assertEquals("110105199303301213", app.text("auth_status_tv_identity"));
        // The re-verify button is hidden while a review is pending.
        assertFalse(app.shows("auth_status_tv_re_auth"));

        // Changed to 0 before going back, so that when the centre reloads on return, the review
        // has already ended with a failure.
        System.setProperty("stub.authReviewSeconds", "0");
        app.back().waitIdle();
        assertEquals(R.mipmap.icon_realname_audit_fail, icon(app, 0));
        app.item("auth_center_gv_auth_item", 0).waitIdle();
        assertEquals("审核失败", app.text("auth_status_tv_state_name"));
        assertEquals("身份证号码有误，请核对后重新认证", app.text("fail_seson_tv_seson"));
        // Re-verifying from a failed status leads back to the real-name form.
        app.tap("auth_status_tv_re_auth").waitIdle();
        assertTrue(app.activity() instanceof RealNameAuthActivity);
    }

    @Test
    public void realNameFromIdCardPhotosPassesAtOnceWhenTheReadDataIsKept() {
        Phone app = centre("13811000001").item("auth_center_gv_auth_item", 0).waitIdle();
        assertTrue(app.activity() instanceof RealNameAuthActivity);
        // Submitting with no photos shows a dialog instead of a toast; its left button dismisses
        // it.
        app.tap("real_name_tv_ok");
        assertEquals("请上传身份证人像面", app.text("dialog_content_tv"));
        app.tap("dialog_left_tv");

        // The front photo fills the name and ID fields from what is read off the card.
        photo(app, "tv_positive_take_photo");
        assertEquals("周明远", app.text("real_name_auth_et_name"));
        assertEquals("110105198805162314", app.text("real_name_auth_et_id"));
        photo(app, "tv_back_take_photo");
        photo(app, "tv_hand_take_photo");
        // One wheel item is picked from each of the province, city and district wheels; the chosen
        // address is then shown joined without spaces.
        app.tap("real_name_auth_tv_id_address").item("wheel_p", 0).item("wheel_c", 0).item("wheel_x", 1);
        assertEquals("北京市北京市朝阳区", app.text("real_name_auth_tv_id_address"));
        // The pass is immediate, as the result text appears without a pending state.
        app.tap("real_name_tv_ok").tap("dialog_right_tv").waitIdle();
        assertEquals("恭喜你,个人实名认证成功", app.text("tv_auth_result_tip"));

        app.tap("tv_auth_result_back").waitIdle();
        assertEquals(R.mipmap.icon_realname_auth_pass, icon(app, 0));
        app.item("auth_center_gv_auth_item", 0).waitIdle();
        assertEquals("审核通过", app.text("auth_status_tv_state_name"));
        // The status page shows the same address with spaces between its parts.
        assertEquals("北京市 北京市 朝阳区", app.text("auth_status_tv_identity_address"));
    }

    @Test
    public void aShopPassesAndMerchantDataGoesUnderReview() {
        System.setProperty("stub.authReviewSeconds", "3600");
        Phone app = centre("13811000002").item("auth_center_gv_auth_item", 1).waitIdle();
        assertTrue(app.activity() instanceof ShopAuthActivity);
        // Submitting before a type is chosen is refused locally.
        app.tap("shop_auth_tv_submit");
        assertEquals("请选择认证类型", ShadowToast.getTextOfLatestToast());
        // The type list, the address wheels and the detail field must all be filled before the
        // confirm dialog.
        app.tap("shop_auth_tv_auth_type").item("listview", 1).type("shop_auth_et_name", "晓燕便利店")
                .tap("shop_auth_tv_address").item("wheel_p", 0).item("wheel_c", 0).item("wheel_x", 0)
                .type("shop_auth_et_detail_address", "东直门南大街5号").tap("shop_auth_tv_submit").tap("dialog_right_tv").waitIdle();
        assertEquals("恭喜你,店铺认证成功", app.text("tv_auth_result_tip"));
        app.tap("tv_auth_result_back").waitIdle();
        assertEquals(R.mipmap.icon_shop_auth_pass, icon(app, 1));

        app.item("auth_center_gv_auth_item", 3).waitIdle();
        assertTrue(app.activity() instanceof MerchantAuthActivity);
        // The search takes a keyword and the first result fills the category.
        app.tap("merchant_auth_tv_category").waitIdle().type("category_search_et_keyword", "cs")
                .item("category_search_lv_result", 0).waitIdle();
        assertEquals("超市便利", app.text("merchant_auth_tv_category"));
        app.type("merchant_auth_et_email", "xiaoyan@example.com").type("merchant_auth_et_licenceNo", "91110101MA01C8XK30")
                .type("weixin_num", "xiaoyan2018");
        // The left button goes through the camera screen, while the right button used for the
        // storefront adds a picture without it.
        app.tap("tv_licenceImg_take").tap("upload_certificates_tv_left_button").waitIdle();
        assertTrue(app.activity() instanceof OCRCameraActivity);
        app.tap("iv_takephoto").waitIdle();
        app.tap("tv_storefront_take").tap("upload_certificates_tv_right_button").waitIdle();
        app.tap("merchant_auth_tv_submit").tap("dialog_right_tv").waitIdle();
        assertEquals("您提交的商家资料已转入审核", app.text("tv_auth_result_tip"));
        app.tap("tv_auth_result_back").waitIdle();
        assertEquals(R.mipmap.icon_merchant_pending_autdit, icon(app, 3));

        // The main screen's code button checks merchant status and shows a dialog while the review
        // is pending; its right button opens the status page.
        app.back().waitIdle().tap("tv_index_table_code");
        assertEquals("商家认证正在审核中", app.text("dialog_content_tv"));
        app.tap("dialog_right_tv").waitIdle();
        assertEquals("审核中", app.text("auth_status_tv_state_name"));
        assertEquals("超市便利", app.text("auth_status_tv_category"));
        assertEquals("林晓燕", app.text("auth_status_tv_legalPerson"));
    }

    @Test
    public void aMerchantReviewRefusesABadLicenceAndPassesItOnceCorrected() {
        System.setProperty("stub.authReviewSeconds", "0");
        // With no review time, this phone's merchant review is already finished and failed.
        Phone app = centre("13811000006");
        assertEquals(R.mipmap.icon_merchant_audit_fail, icon(app, 3));
        // No payment channel is enabled while the merchant review has failed.
        assertEquals("0", app.text("auth_center_auth_num"));
        app.back().waitIdle().tap("tv_index_table_code").tap("dialog_right_tv").waitIdle();
        assertEquals("审核失败", app.text("auth_status_tv_state_name"));
        assertEquals("营业执照号或统一社会信用代码有误", app.text("fail_seson_tv_seson"));

        app.tap("auth_status_tv_re_auth").waitIdle();
        // Re-verifying prefills the form with the data sent before, including the bad licence
        // number.
        assertEquals("91110101MA01C8XK31", app.text("merchant_auth_et_licenceNo"));
        app.type("merchant_auth_et_licenceNo", "91110101MA01C8XK30").type("weixin_num", "zhiqiang88");
        app.tap("tv_licenceImg_take").tap("upload_certificates_tv_right_button").waitIdle();
        app.tap("tv_storefront_take").tap("upload_certificates_tv_right_button").waitIdle();
        app.tap("merchant_auth_tv_submit").tap("dialog_right_tv").waitIdle();
        assertEquals("您提交的商家资料已转入审核", app.text("tv_auth_result_tip"));

        // The result's back button does not reopen the centre, so the grid item that opens it is
        // tapped again to refresh the statuses.
        app.tap("tv_auth_result_back").waitIdle().item("gv_info", 8).waitIdle();
        assertEquals(R.mipmap.icon_merchant_pass, icon(app, 3));
        assertEquals("2", app.text("auth_center_auth_num"));
        // Once the review passes, two channels are enabled and listed, separated by commas.
        assertEquals("微信收款,支付宝收款", app.text("auth_center_tv_enable_channel"));
    }

    @Test
    public void bankCardsShowByTypeAndTheDetailSetsTheSettlementCardAndUnbinds() {
        Phone app = StartTest.logIn("13811000003", "123456").tap("index_rb_user_center").waitIdle()
                .tap("tv_user_center_bank_card").waitIdle();
        assertTrue(app.activity() instanceof BankCardActivity);
        // The card numbers are masked to their last four digits, and each row shows the card's
        // kind.
        assertEquals("中国建设银行 储蓄卡 **** **** **** 5672|中国工商银行 结算卡 **** **** **** 8898", cards(app));
        row(app, "中国建设银行");
        assertTrue(app.activity() instanceof BankCardDetailActivity);
        assertEquals("6217********5672", app.text("my_bank_detail_tv_bankId"));
        assertEquals("郑海涛", app.text("my_bank_detail_tv_username"));
        // Only a savings card's detail offers to make it the settlement card.
        app.tap("my_bank_detail_tv_set");
        assertEquals("是否把中国建设银行尾号5672卡号设置为结算卡?", app.text("dialog_content_tv"));
        app.tap("dialog_right_tv").waitIdle();
        assertTrue(app.activity() instanceof BankCardActivity);
        // Setting a new settlement card turns the previous one back into a savings card.
        assertEquals("中国建设银行 结算卡 **** **** **** 5672|中国工商银行 储蓄卡 **** **** **** 8898", cards(app));

        // Item 1 of the tab group lists credit cards.
        app.item("rg_bank_card", 1).waitIdle();
        assertEquals("招商银行 信用卡 **** **** **** 3452", cards(app));
        row(app, "招商银行");
        assertFalse(app.shows("my_bank_detail_tv_set"));
        app.tap("navigation_bar_tv_right");
        assertEquals("是否解绑尾号为3452的银行卡?", app.text("dialog_content_tv"));
        app.tap("dialog_right_tv").waitIdle();
        assertTrue(app.activity() instanceof BankCardActivity);
        // After unbinding its only card, the credit tab lists no rows, so cards returns the empty
        // string.
        assertEquals("", cards(app));
    }

    @Test
    public void aSettlementCardIsAddedFromTheCardPhotoWithABranchFromTheSearch() {
        Phone app = centre("13811000004").item("auth_center_gv_auth_item", 2).waitIdle();
        assertTrue(app.activity() instanceof AddBankCardActivity);
        assertEquals("何丽君", app.text("et_username"));
        // Continuing with no card number is refused locally.
        app.tap("tv_next");
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        app.tap("iv_cardno_camera").waitIdle();
        // The card camera shows the holder name taken from the real-name data.
        assertEquals("持卡人何丽君", app.text("tv_userName"));
        app.tap("iv_takephoto").waitIdle();
        assertEquals("6228480012007784", app.text("et_cardno"));
        app.tap("tv_next").waitIdle();
        assertTrue(app.activity() instanceof InputDebitCardActivity);
        // The bank is worked out from the card number that the photo filled in.
        assertEquals("中国农业银行", app.text("tv_debit_bankName"));

        // Submitting before a branch is chosen is refused locally.
        app.tap("tv_debit_card_submit");
        assertEquals("请输入或者选择开户支行", ShadowToast.getTextOfLatestToast());
        app.tap("tv_account_type").item("listview", 0)
                .tap("tv_city").item("wheel_p", 3).item("wheel_c", 0).item("wheel_x", 0)
                .tap("tv_child_bank").waitIdle();
        assertTrue(app.activity() instanceof ChildBankSearchActivity);
        assertTrue(app.describe().contains("中国农业银行十堰张湾支行"));
        // A keyword search narrows the branch list, dropping the branch that was listed before.
        app.type("category_search_et_keyword", "茅箭").tap("category_search_iv_search").waitIdle();
        assertFalse(app.describe().contains("中国农业银行十堰张湾支行"));
        app.item("category_search_ptr_result", 0).waitIdle();
        assertEquals("中国农业银行十堰茅箭支行", app.text("tv_child_bank"));
        app.tap("tv_debit_card_submit").tap("dialog_right_tv").waitIdle();
        assertTrue(app.activity() instanceof AuthCenterActivity);
        // Returning to the centre after the submit marks item 2 as passed.
        assertEquals(R.mipmap.icon_debit_card_auth_pass, icon(app, 2));

        // Two backs reach the Me tab, where the new card shows as the settlement card.
        app.back().back().waitIdle().tap("tv_user_center_bank_card").waitIdle();
        assertEquals("中国农业银行 结算卡 **** **** **** 7784", cards(app));
    }

    @Test
    public void aCreditCardCannotBeTheSettlementCardAndABranchCanBeTypedIn() {
        Phone app = centre("13811000004").item("auth_center_gv_auth_item", 2).waitIdle()
                .type("et_cardno", "4367420012345673").tap("tv_next").waitIdle();
        assertEquals("中国建设银行", app.text("tv_debit_bankName"));
        app.tap("tv_account_type").item("listview", 0)
                .tap("tv_city").item("wheel_p", 2).item("wheel_c", 0).item("wheel_x", 0)
                .tap("tv_child_bank").waitIdle();
        // No branch is found for this bank and city, so the empty view offers to type one in.
        assertTrue(app.shows("rl_empty_content_click"));
        app.tap("rl_empty_content_click").waitIdle();
        assertTrue(app.activity() instanceof InputChildBankActivity);
        // Confirming an empty branch name is refused locally.
        app.tap("tv_child_bank_confirm");
        assertEquals("请输入开户支行名称", ShadowToast.getTextOfLatestToast());
        app.type("et_child_bank_name", "中国建设银行广州天河支行").tap("tv_child_bank_confirm").waitIdle();
        assertEquals("中国建设银行广州天河支行", app.text("tv_child_bank"));
        // The branch typed in is accepted locally; the credit card is refused by the server only
        // after the confirm dialog.
        app.tap("tv_debit_card_submit").tap("dialog_right_tv").waitReply();
        assertTrue(app.describe().contains("结算卡须为储蓄卡"));
        // waitIdle after the reply lets the error dialog settle and shows that the form stays
        // open.
        app.waitIdle();
        assertTrue(app.activity() instanceof InputDebitCardActivity);
    }

    @Test
    public void aCreditCardIsBoundAsTheQuickPayCardOnceItsDateIsValid() {
        Phone app = centre("13811000004").item("auth_center_gv_auth_item", 4).waitIdle();
        assertTrue(app.activity() instanceof AddBankCardActivity);
        app.type("et_cardno", "4367420012345673").tap("tv_next").waitIdle();
        assertTrue(app.activity() instanceof InputCreditCardActivity);
        assertEquals("中国建设银行", app.text("tv_credit_bankName"));
        app.type("et_credit_phone", "13811000004").type("et_credit_valid_date", "0520").type("et_credit_cnv2", "12")
                .tap("tv_credit_submit");
        assertEquals("请认真输入信用卡背后尾3位cvn2安全码", ShadowToast.getTextOfLatestToast());
        app.type("et_credit_cnv2", "123").tap("tv_credit_submit").tap("dialog_right_tv").waitReply();
        // The first expiry value reaches the server and is refused as expired.
        assertTrue(app.describe().contains("信用卡已过有效期"));
        // The corrected expiry value is accepted, and the flow returns to the centre.
        app.waitIdle().type("et_credit_valid_date", "0830").tap("tv_credit_submit").tap("dialog_right_tv").waitIdle();
        assertTrue(app.activity() instanceof AuthCenterActivity);
        assertEquals(R.mipmap.icon_credit_card_auth_pass, icon(app, 4));

        // The new card is listed under the credit tab, item 1.
        app.back().back().waitIdle().tap("tv_user_center_bank_card").waitIdle().item("rg_bank_card", 1).waitIdle();
        assertEquals("中国建设银行 信用卡 **** **** **** 5673", cards(app));
    }

    /** Logs in and opens Me, merchant services, the verification centre. */
    private static Phone centre(String phone) {
        // Item 8 of the gv_info grid opens the verification centre; the assertion stops the test
        // early if it does not.
        Phone app = StartTest.logIn(phone, "123456").tap("index_rb_user_center").waitIdle().tap("rzcenter").waitIdle()
                .item("gv_info", 8).waitIdle();
        assertTrue(app.activity() instanceof AuthCenterActivity);
        return app;
    }

    /** The status picture of the centre's n-th item. */
    private static int icon(Phone app, int n) {
        // getChildAt returns a laid-out child, so n must be below the number of items shown, or
        // the cast and lookup fail. getCreatedFromResId yields the resource id the drawable came
        // from, which is compared with the R.mipmap constants.
        View item = ((ViewGroup) app.find("auth_center_gv_auth_item")).getChildAt(n);
        return shadowOf(((ImageView) item.findViewById(R.id.item_grid_iv)).getDrawable()).getCreatedFromResId();
    }

    /** Takes a photo through the certificate dialog and the camera screen. */
    private static void photo(Phone app, String take) {
        // The left button of the certificate dialog leads to the camera screen, and the shutter
        // tap returns to the form with the photo.
        app.tap(take).tap("upload_certificates_tv_left_button").waitIdle();
        assertTrue(app.activity() instanceof OCRCameraActivity);
        app.tap("iv_takephoto").waitIdle();
    }

    /** The card list's rows: bank, kind and number, joined by "|". */
    private static String cards(Phone app) {
        // Only rows the ListView has laid out are read.
        ListView list = ((PtrListViewLayout) app.find("ptr_list")).getListview();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without a bank-name view are skipped, so they add nothing to the result.
            if (row.findViewById(R.id.bank_list_iv_bank_name) != null) {
                // The separator goes before every row except the first, so two rows give "A|B" and
                // no rows give "".
                rows.append(rows.length() == 0 ? "" : "|").append(text(row, R.id.bank_list_iv_bank_name)).append(' ')
                        .append(text(row, R.id.tv_bank_remark)).append(' ').append(text(row, R.id.bank_list_iv_bank_id));
            }
        }
        return rows.toString();
    }

    private static void row(Phone app, String bank) {
        ListView list = ((PtrListViewLayout) app.find("ptr_list")).getListview();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Clicks the first laid-out row whose bank name matches exactly and then waits for the
            // detail screen.
            if (row.findViewById(R.id.bank_list_iv_bank_name) != null && bank.equals(text(row, R.id.bank_list_iv_bank_name))) {
                row.performClick();
                app.waitIdle();
                return;
            }
        }
        // Fails the test when no laid-out row matches.
        throw new AssertionError("no card of " + bank);
    }

    private static String text(View row, int id) {
        // Throws if the id is missing from the row or the view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
