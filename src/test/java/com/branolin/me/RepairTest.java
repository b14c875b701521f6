/*
 * Drives the app's repair, service-address, technician and errand screens end to end through
 * Phone, logging in with StartTest.logIn and checking widgets, toasts and the StubServer log. Each
 * test starts with home, which grants runtime permissions, takes the server log so later log
 * checks see only that test's lines, and opens the repair home. Lists are checked through their
 * adapters: count reads their size, row finds an order by reflecting over the adapter's List field
 * and calling getOrderId, and clickRow taps a control inside that row. Bank-card codes are read
 * back from the log by code, so a send must come before each read.
 */
package com.branolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.branolin.AppTestRunner;
import com.branolin.anew.activity.AddAddress;
import com.branolin.anew.activity.AddAddressDetail;
import com.branolin.anew.activity.AppointmentFix;
import com.branolin.anew.activity.Evaluate;
import com.branolin.anew.activity.FixDetailActivity;
import com.branolin.anew.activity.FixOrder;
import com.branolin.anew.activity.FixSubmitActivity;
import com.branolin.anew.activity.FixpicActivity;
import com.branolin.anew.activity.GetHome;
import com.branolin.anew.activity.MasterActivity;
import com.branolin.anew.activity.MasterAffirmOrder;
import com.branolin.anew.activity.MasterLocation;
import com.branolin.anew.activity.MasterOrder;
import com.branolin.anew.activity.MasterOrderDetail;
import com.branolin.anew.activity.SelectTimeActivity;
import com.branolin.anew.activity.rejectOrder;
import com.branolin.me.module.repair.PlaceMainActivity;
import com.branolin.me.module.repair.RunOrderTail;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.me.module.repair.mend.AppointMentActivity;
import com.branolin.me.module.repair.mend.FixedMainActivity;
import com.branolin.me.module.repair.mend.RepairOrderTail;
import com.branolin.me.module.repair.mend.RepairSortActivity;
import com.branolin.me.module.repair.mend.ReserMentActivity;
import com.branolin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * The repair home, booking and paying a repair, service addresses, repair orders, becoming a
 * technician, technician orders, errands. Customer 13815000001, technician 13815000002, applicant 13815000003,
 * a user without real-name verification 13815000004 (data.json "repairUsers").
 */
@RunWith(AppTestRunner.class)
public class RepairTest {

    /**
     * Checks the home screen's fixed counts from the stub data: banner, notice marquee, five
     * category tiles and four grid items, then the sort page reached by two routes.
     */
    @Test
    public void theRepairHomeShowsBannerNoticesCategoriesAndItsSortPages() {
        Phone app = home("13815000001");
        // describe dumps the visible screen as text; the quoted 1/2 checks that the banner shows
        // its first of two pages.
        assertTrue(app.describe().contains("\"1/2\""));
        assertTrue(app.text("tv_marquee_message").startsWith("1 . 邻帮快修正式上线，首单立减10元"));
        assertEquals(5, count(app, "mygridview"));
        assertEquals(4, count(app, "gridview"));
        // a category not yet open says so
        app.item("mygridview", 3);
        assertTrue(app.describe().contains("稍后即将开放,客官请稍安勿躁"));
        app.tap("dialog_right_tv");
        // "all categories" opens the sort page with its items
        app.item("mygridview", 4).waitIdle();
        assertTrue(app.activity() instanceof RepairSortActivity);
        assertEquals(4, count(app, "listview"));
        assertEquals("家电维修", app.text("sort_title"));
        // Picking row 2 of the left list changes the title and reloads the detail list, which has
        // one entry here against two for the first sort below.
        app.item("listview", 2).waitIdle();
        assertEquals("门窗维修", app.text("sort_title"));
        assertEquals(1, count(app, "sort_detail_list"));
        // the 家修 entry opens the repair tabs of the first service
        app.back().tap("index_Image").waitIdle();
        assertTrue(app.activity() instanceof FixedMainActivity);
        assertEquals("家庭维修", app.text("tv_title"));
        assertEquals(4, count(app, "listgird"));
        app.tap("fixed_rb_order").waitIdle();
        // The order tab is checked with a lower bound rather than an exact count.
        assertTrue(count(app, "listview") >= 6);
        // Going to the mine tab and then the dex tab brings back the category grid before its
        // first item is picked.
        app.tap("fixed_rb_mine").tap("fixed_rb_dex").item("listgird", 0).waitIdle();
        assertTrue(app.activity() instanceof RepairSortActivity);
        assertEquals("家电维修", app.text("sort_title"));
        assertEquals(2, count(app, "sort_detail_list"));
    }

    @Test
    public void aRepairIsBookedWithMaterialsAPhotoAndATimeAndLeftUnpaid() throws Exception {
        Phone app = home("13815000001");
        // Category 0 opens the detail page; gradview item 1 picks the service before submit.
        app.item("mygridview", 0).waitIdle();
        assertTrue(app.activity() instanceof FixDetailActivity);
        app.item("gradview", 1).tap("submit").waitIdle();
        assertTrue(app.activity() instanceof AppointmentFix);
        // Booking without a time is refused with a toast before anything else is filled in.
        app.tap("btn_appointment");
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        // one drain pump, a photo of the fault, tomorrow at 09:30, a remark
        ((ViewGroup) app.find("addsubview")).getChildAt(2).performClick();
        // photo adds one picture, so the photo grid then holds two tiles: the picture and the add
        // tile.
        photo(app);
        assertEquals(2, count(app, "addgridview"));
        app.tap("service_time").waitIdle();
        assertTrue(app.activity() instanceof SelectTimeActivity);
        // integral_grad item 1 picks the day and addgridview item 3 the slot, which time_text
        // shows ending in 09:30.
        app.item("integral_grad", 1).item("addgridview", 3).tap("button_conmit").waitIdle();
        assertTrue(app.text("time_text").endsWith("09:30"));
        // An empty remark is refused by toast; the typed remark then appears in the content view.
        app.tap("add_message").tap("feed_back_tv_submit");
        assertEquals("请输入备注内容哦", ShadowToast.getTextOfLatestToast());
        app.type("feed_back_ceet", "请尽快上门").tap("feed_back_tv_submit").waitIdle();
        assertEquals("请尽快上门", ((TextView) app.activity().findViewById(R.id.content)).getText().toString());
        app.tap("btn_appointment").waitIdle();
        assertTrue(app.activity() instanceof FixSubmitActivity);
        // The submit page shows the total as 105.0; the payment page shows the same amount with a
        // currency sign and two decimals.
        assertEquals("105.0", app.text("money"));
        app.tap("submit").waitIdle();
        assertEquals("¥105.00", app.text("price"));
        // Choosing Alipay leaves the activity unchanged, and the server log records the 105.00 due
        // with one photo.
        app.tap("pay_btn_al").tap("submit").waitIdle();
        // Alipay answers "cancelled": the order stays unpaid and the screen stays
        assertTrue(app.activity() instanceof FixSubmitActivity);
        // The log is taken once into one string so both checks read the same lines; passing it as
        // the message prints it on failure.
        String log = StubServer.takeLog().toString();
        assertTrue(log, log.contains("105.00 yuan due, 1 photo"));
        assertTrue(log, log.contains("handed to the payment stand-in, the order stays unpaid"));
        // the order is in the list, unpaid, with its photo
        app.back().back().back().waitIdle();
        assertTrue(app.activity() instanceof GetHome);
        app.tap("index_rb_share").waitIdle().tap("supplier_list_product").item("popwin_supplier_list_lv", 1).waitIdle();
        // The new order is row 0 of that list; item_out in the row opens its detail.
        clickRow(app, "listview", 0, "item_out");
        assertTrue(app.activity() instanceof RepairOrderTail);
        assertEquals("待付款", app.text("order_state"));
        assertEquals("排水泵 85.0元  X 1", app.text("project_detail"));
        // Rl_pic opens the order's pictures; one image view matches the one photo uploaded.
        app.tap("Rl_pic").waitIdle();
        assertTrue(app.activity() instanceof FixpicActivity);
        assertEquals(1, ((ViewGroup) app.find("ll_imageview")).getChildCount());
    }

    @Test
    public void theOldAppointmentFormBooksThroughTheSortPage() {
        Phone app = home("13815000001");
        // index_Image, sort item 1 and its first detail entry reach the older AppointMentActivity
        // form.
        app.tap("index_Image").waitIdle().item("listgird", 1).waitIdle().item("sort_detail_list", 0).waitIdle();
        assertTrue(app.activity() instanceof AppointMentActivity);
        // The phone field is prefilled with the logged-in account.
        assertEquals("13815000001", app.text("phone"));
        app.tap("arr_sure");
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // Then the district is picked via ok, the time via button1 of its dialog, and a nearby
        // place from lv_pois.
        app.tap("lect_district").waitIdle().tap("ok").tap("selectime").tap("button1");
        app.tap("locat_ion").waitIdle().item("lv_pois", 0).waitIdle();
        app.type("feed_back_ceet", "厨房水龙头漏水").tap("arr_sure").waitIdle();
        assertTrue(app.activity() instanceof ReserMentActivity);
        // button_pay is refused with a toast because WeChat is not installed, and the server log
        // records that the order stays unpaid.
        app.tap("button_pay").waitIdle();
        assertEquals("您还没有安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
        assertLogged("handed to the payment stand-in, the order stays unpaid");
    }

    @Test
    public void serviceAddressesAreAddedOnTheMapEditedAndDeleted() {
        Phone app = home("13815000001");
        // Category 1, submit and re_location reach the address list; its size is saved so the
        // checks after adding and deleting compare against it, whatever the stub starts with.
        app.item("mygridview", 1).waitIdle().tap("submit").waitIdle().tap("re_location").waitIdle();
        assertTrue(app.activity() instanceof AddAddress);
        int before = count(app, "refresh_ptr_plvl");
        // The first btn_save opens the new-address form; the second, with empty fields, is refused
        // for the name.
        app.tap("btn_save").waitIdle().tap("btn_save");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // A seven-digit number fails the phone check, the full eleven-digit number passes it, and
        // the missing address is refused next.
        app.type("name", "周修").type("phonenum", "1381500").tap("btn_save");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        app.type("phonenum", "13815000001").tap("btn_save");
        assertEquals("请选择服务地址", ShadowToast.getTextOfLatestToast());
        app.tap("addlocation").waitIdle();
        assertTrue(app.activity() instanceof FixOrder);
        // search a place by keyword
        app.tap("et_search").type("et_search", "和平里").waitIdle().item("lv_search", 0).waitIdle();
        assertTrue(app.activity() instanceof AddAddressDetail);
        assertEquals("和平里", app.text("location"));
        // ll_isdefault marks the address as default before saving; the list then grows by exactly
        // one.
        app.type("location_detail", "3号楼").tap("ll_isdefault").tap("btn_save").waitIdle();
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, count(app, "refresh_ptr_plvl"));
        // the new default address: edit it, then delete it
        clickRow(app, "refresh_ptr_plvl", before, "edit_layout");
        assertEquals("和平里 3号楼", app.text("location"));
        app.type("name", "周小修").tap("btn_save").waitIdle();
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        clickRow(app, "refresh_ptr_plvl", before, "edit_layout");
        assertEquals("周小修", app.text("name"));
        // navigation_bar_tv_right deletes after the dialog's right-button confirmation, and the
        // count falls back to before.
        app.tap("navigation_bar_tv_right").tap("dialog_right_tv").waitIdle();
        assertEquals("删除地址成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before, count(app, "refresh_ptr_plvl"));
        // a picked address goes back to the booking form
        app.item("refresh_ptr_plvl", 1).waitIdle();
        assertTrue(app.activity() instanceof AppointmentFix);
        assertEquals("湖北省十堰市张湾区 车城路16号", app.text("location"));
    }

    @Test
    public void repairOrdersArePaidUnpaidRefundedWithAReasonAndReviewed() throws Exception {
        Phone app = home("13815000001").tap("index_rb_share").waitIdle();
        // pay the unpaid order with a bank card: the code comes, the payment does not go through
        app.tap("supplier_list_product").item("popwin_supplier_list_lv", 1).waitIdle();
        // row finds the order by its number rather than its position, so the list's order does not
        // matter.
        clickRow(app, "listview", row(app, "listview", "R1815000107"), "pay_btn");
        assertEquals("¥ 120.0", app.text("money"));
        // pay_Btn opens the payment choices; pay_btn_bank leads to the bank-card page with the
        // same 120.0 due.
        app.tap("pay_Btn").tap("pay_btn_bank").tap("submit").waitIdle();
        assertTrue(app.activity() instanceof UnionsListActivity);
        assertEquals("支付金额：¥120.0", app.text("union_money"));
        // union_send makes the server log a code, which code then reads from the log.
        app.tap("union_send").waitIdle();
        String code = code("R1815000107");
        // A code sure to differ is typed: 111111 if the real one is 000000, else 000000 (a real
        // 482913 gives 000000), so the server answers with a wrong-code error.
        app.type("union_code", code.equals("000000") ? "111111" : "000000").tap("union_pay").waitReply();
        assertTrue(app.describe().contains("验证码错误"));
        // A new code is requested and read again, since the first was taken with the log; even the
        // right code leaves the order unpaid.
        app.waitIdle().tap("union_send").waitIdle().type("union_code", code("R1815000107")).tap("union_pay").waitReply();
        assertTrue(app.describe().contains("银行卡支付未完成，订单仍为待付款"));
        app.waitIdle().back().waitIdle();
        assertEquals("待付款", app.text("order_state"));
        // ask a refund of a paid order
        app.back().waitIdle().tap("supplier_list_product").item("popwin_supplier_list_lv", 2).waitIdle();
        clickRow(app, "listview", row(app, "listview", "R1815000101"), "cellorder");
        assertEquals("审核通过后，已付的75.00元将原路退回", app.text("refund_message"));
        app.tap("pay_Btn");
        // A refund without a reason is refused; cause opens the reasons and item 1 is picked.
        assertEquals("请先选择退款原因", ShadowToast.getTextOfLatestToast());
        app.tap("cause").item("listview", 1).waitIdle();
        assertEquals("预约时间有变", app.text("select"));
        app.tap("pay_Btn").waitIdle();
        assertEquals("申请退款成功,请等待审核", ShadowToast.getTextOfLatestToast());
        // Popup item 7 lists refund orders, where the order now appears.
        app.tap("supplier_list_product").item("popwin_supplier_list_lv", 7).waitIdle();
        assertTrue(row(app, "listview", "R1815000101") >= 0);
        // review a repaired order, with a photo
        app.tap("supplier_list_product").item("popwin_supplier_list_lv", 5).waitIdle();
        clickRow(app, "listview", row(app, "listview", "R1815000102"), "cellorder");
        assertTrue(app.activity() instanceof Evaluate);
        assertEquals("不锈钢水龙头 68.0元  X 1", app.text("project_detail"));
        app.tap("btn_submit");
        assertEquals("请选择评价星级", ShadowToast.getTextOfLatestToast());
        // four sets the star rating, matching the logged 4 stars, with one photo added.
        app.tap("four").type("edit_view", "师傅准时上门，活干得利索");
        photo(app);
        app.tap("btn_submit").waitIdle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertLogged("reviewed: 4 stars, 1 photo");
        // After the review the order is listed under popup item 6.
        app.tap("supplier_list_product").item("popwin_supplier_list_lv", 6).waitIdle();
        assertTrue(row(app, "listview", "R1815000102") >= 0);
    }

    @Test
    public void aVerifiedUserRegistersAsATechnicianAndWaitsForReview() {
        // The applicant account shows the register entry and no technician order entry.
        Phone app = home("13815000003").tap("index_rb_shop_mall").waitIdle();
        assertTrue(app.shows("rigster"));
        assertFalse(app.shows("my_order"));
        app.tap("rigster").waitIdle();
        assertTrue(app.activity() instanceof MasterActivity);
        assertEquals("赵新", app.text("username"));
        app.tap("btn_appointment");
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // button on the location page accepts the region, which shows on return.
        app.tap("add_location").waitIdle().tap("button").waitIdle();
        assertEquals("北京市 北京市 东城区", app.text("address"));
        app.tap("btn_appointment");
        assertEquals("请填写个人介绍", ShadowToast.getTextOfLatestToast());
        // The introduction is entered on the shared remark screen.
        app.tap("personage").type("feed_back_ceet", "十年家电维修经验").tap("feed_back_tv_submit").waitIdle();
        app.tap("btn_appointment");
        assertEquals("请选择服务工种", ShadowToast.getTextOfLatestToast());
        ((AdapterView<?>) ((ViewGroup) app.find("ll_container")).getChildAt(0).findViewById(R.id.gradview))
                .performItemClick(null, 0, 0);
        // A complete form submits and returns to GetHome; tapping register again shows the
        // pending-review dialog.
        app.tap("btn_appointment").waitIdle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.activity() instanceof GetHome);
        app.tap("rigster").waitIdle();
        assertEquals("你的注册信息正在审核中,请耐心等待!", app.text("dialog_content_tv"));
    }

    @Test
    public void onlyAVerifiedUserMayRegisterAsATechnician() {
        // The account without real-name data gets a dialog instead of the form.
        Phone app = home("13815000004").tap("index_rb_shop_mall").waitIdle().tap("rigster").waitIdle();
        assertEquals("未提交实名资料", app.text("dialog_content_tv"));
    }

    @Test
    public void aTechnicianAcceptsRejectsAndConfirmsOrdersWithPhotos() throws Exception {
        Phone app = home("13815000002").tap("index_rb_shop_mall").waitIdle();
        assertEquals("李师傅", app.text("username"));
        app.tap("my_order").waitIdle();
        assertTrue(app.activity() instanceof MasterOrder);
        // accept
        clickRow(app, "listview", row(app, "listview", "R1815000103"), null);
        assertTrue(app.activity() instanceof MasterOrderDetail);
        assertEquals("待接单", app.text("order_state"));
        // add_order asks for confirmation with its right button; dialog_center_tv closes the
        // result dialog, after which the state changes and affirm_order shows.
        app.tap("add_order").tap("dialog_right_tv").waitIdle();
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        app.tap("dialog_center_tv").waitIdle();
        assertEquals("待维修", app.text("order_state"));
        assertTrue(app.shows("affirm_order"));
        app.back().waitIdle();
        // The accepted order leaves the pending list, so row gives -1.
        assertEquals(-1, row(app, "listview", "R1815000103"));
        // reject, with a reason
        clickRow(app, "listview", row(app, "listview", "R1815000104"), null);
        // Rejecting needs a reason from lv and then typed text, each checked by toast in turn.
        app.tap("reject").waitIdle();
        assertTrue(app.activity() instanceof rejectOrder);
        app.tap("btn_appointment");
        assertEquals("请选择拒单理由", ShadowToast.getTextOfLatestToast());
        app.item("lv", 0).tap("btn_appointment");
        assertEquals("请填写拒单理由", ShadowToast.getTextOfLatestToast());
        app.type("edit_view", "今天排满了").tap("btn_appointment").waitIdle();
        assertEquals("拒单成功", ShadowToast.getTextOfLatestToast());
        // A successful reject returns to MasterOrder without that order.
        assertTrue(app.activity() instanceof MasterOrder);
        assertEquals(-1, row(app, "listview", "R1815000104"));
        // confirm a repair done: the map, the amount, a remark and a photo
        app.item("tablayout_holder", 1).waitIdle();
        clickRow(app, "listview", row(app, "listview", "R1815000105"), null);
        // re_location shows the order's address on the map page.
        app.tap("re_location").waitIdle();
        assertTrue(app.activity() instanceof MasterLocation);
        assertEquals("湖北省十堰市茅箭区 人民北路8号", app.text("address"));
        app.back().tap("affirm_order").waitIdle();
        assertTrue(app.activity() instanceof MasterAffirmOrder);
        // The amount field starts at the order's 60.0.
        assertEquals("60.0", app.text("editview"));
        app.tap("btn_appointment");
        assertEquals("请输入备注信息", ShadowToast.getTextOfLatestToast());
        app.tap("add_message").type("feed_back_ceet", "更换空开一个").tap("feed_back_tv_submit").waitIdle();
        // 20 is below the 30.00 the user already paid, so it is refused.
        app.type("editview", "20").tap("btn_appointment").waitIdle();
        assertEquals("确认金额不能低于用户已付的30.00元", ShadowToast.getTextOfLatestToast());
        photo(app);
        // With a photo and 80 the confirmation passes; the balance due is 80 − 30 = 50.00, and
        // master_money shows 80.0.
        app.type("editview", "80").tap("btn_appointment").waitIdle();
        assertEquals("订单已确认，等待用户结清尾款50.00元", ShadowToast.getTextOfLatestToast());
        assertTrue(app.activity() instanceof MasterOrderDetail);
        assertEquals("80.0", app.text("master_money"));
        assertLogged("confirmed by the technician: 80.00 yuan in all, 1 photo");
    }

    @Test
    public void anErrandIsPlacedPaidFromTheBalanceAndListed() throws Exception {
        // foot_image opens the errand page with the sender area prefilled.
        Phone app = home("13815000001").tap("foot_image").waitIdle();
        assertTrue(app.activity() instanceof PlaceMainActivity);
        assertEquals("湖北省十堰市茅箭区", app.text("edit_part1"));
        assertEquals("茅箭区", app.text("choress"));
        // no recipient yet
        app.tap("send").waitIdle().tap("sub").waitIdle();
        assertEquals("请填写收件人姓名", ShadowToast.getTextOfLatestToast());
        // a district out of range, then one in range
        app.tap("select_area").waitIdle().item("distgird", 2).tap("submit").waitIdle();
        assertEquals("收货地址不在配送范围内", app.text("dialog_content_tv"));
        app.tap("dialog_right_tv").waitIdle().item("distgird", 1).tap("submit").waitIdle();
        assertEquals("12.0元", app.text("money"));
        app.type("revers", "刘收").type("inphone", "13815000009").type("tail_dz", "车城路16号");
        app.tap("send").waitIdle();
        // With the recipient filled in, send shows balance payment with 50.0; sub then pays from
        // it.
        assertEquals("余额支付    50.0元", ((TextView) app.find("figure")).getText().toString());
        app.tap("sub").waitIdle();
        assertEquals("余额支付成功", ShadowToast.getTextOfLatestToast());
        // the lists
        app.tap("place_rb_list").waitIdle();
        // The first row is read directly, expecting the new errand awaiting shipment.
        TextView first = (TextView) ((AdapterView<?>) app.find("listview")).getChildAt(0).findViewById(R.id.state);
        assertEquals("待发货", first.getText().toString());
        // obligation_Btn lists unpaid errands; cell_pays on that row cancels it.
        app.tap("obligation_Btn").waitIdle();
        clickRow(app, "listview", row(app, "listview", "P1815000201"), "cell_pays");
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // mable_Btn lists errands in delivery; order_tail opens the details page.
        app.tap("mable_Btn").waitIdle();
        clickRow(app, "listview", row(app, "listview", "P1815000203"), "order_tail");
        assertTrue(app.activity() instanceof RunOrderTail);
        assertEquals("配送中", app.text("tail_state"));
        assertEquals("收件人：王收", app.text("tail_consignee"));
    }

    /** Logs in and opens the repair home from the home tab, with the permissions a user grants. */
    private static Phone home(String phone) {
        // Location, camera, storage, phone-state and call permissions are granted before login, so
        // screens that check them run as if the user had allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        // Takes and discards the server log so later log checks see only this test's lines.
        StubServer.takeLog();
        // Logs in with the shared password and opens the repair home; callers get it idle and
        // already checked to be GetHome.
        Phone app = StartTest.logIn(phone, "123456").tap("tv_home_repair").waitIdle();
        assertTrue(app.activity() instanceof GetHome);
        return app;
    }

    /** Picks a picture from the gallery for the add-photo tile. */
    private static void photo(Phone app) {
        AdapterView<?> grid = (AdapterView<?>) app.find("addgridview");
        // The add tile is the last item: with no photos the count is 1 and item 0 is tapped;
        // btn_gallery then picks the gallery image.
        app.item("addgridview", grid.getAdapter().getCount() - 1).tap("btn_gallery").waitIdle();
    }

    private static int count(Phone app, String id) {
        // Uses the adapter's count, not the visible children, so rows off screen count too.
        return ((AdapterView<?>) app.find(id)).getAdapter().getCount();
    }

    /** The row of the list whose order has that number, or -1. */
    private static int row(Phone app, String id, String orderId) throws Exception {
        Adapter adapter = ((AdapterView<?>) app.find(id)).getAdapter();
        // Lists with headers or footers expose the data adapter only through getWrappedAdapter.
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        List<?> items = null;
        // Scans only the adapter class's own declared fields; if several are Lists, the last one
        // found is used, and a null adapter yields no items.
        for (Field field : adapter == null ? new Field[0] : adapter.getClass().getDeclaredFields()) {
            if (List.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                items = (List<?>) field.get(adapter);
            }
        }
        for (int i = 0; items != null && i < items.size(); i++) {
            Object item = items.get(i);
            // Each item needs a public getOrderId; the index of the first match is returned.
            if (orderId.equals(item.getClass().getMethod("getOrderId").invoke(item))) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the view with that id in the list's row n (the row itself when id is null). */
    private static void clickRow(Phone app, String id, int n, String button) {
        AdapterView<?> list = (AdapterView<?>) app.find(id);
        // Fails at once when row returned -1.
        assertTrue("no such row", n >= 0);
        // Children are only the visible rows, so n is shifted by the first visible position: n 5
        // with first visible 3 gives child 2.
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        if (row == null) {
            // A row off screen is built by the adapter with no recycled view, so its click
            // listeners exist even though it is not attached.
            row = list.getAdapter().getView(n, null, (ViewGroup) list);
        }
        // The id name is resolved to a resource id in the app's package; a null name keeps the
        // row.
        View target = button == null ? row : row.findViewById(app.activity().getResources().getIdentifier(button, "id", app.activity().getPackageName()));
        target.performClick();
        // Waits after the click so the next screen or toast is ready for the caller.
        app.waitIdle();
    }

    private static void assertLogged(String text) {
        // Takes the log and fails with it as the message when the text is missing.
        String log = StubServer.takeLog().toString();
        assertTrue(log, log.contains(text));
    }

    /** The last bank-card payment code the server sent for the order. */
    private static String code(String orderNo) {
        String code = null;
        // The order number goes into the regex as it stands; the greedy .* makes the group capture
        // the digits after the last ": " on the line.
        Pattern pattern = Pattern.compile("bank card payment code for order " + orderNo + " .*: (\\d+)");
        // Taking the log consumes it, so a later call sees only newer lines.
        List<String> lines = StubServer.takeLog();
        for (String line : lines) {
            Matcher m = pattern.matcher(line);
            if (m.find()) {
                // Later matches overwrite earlier ones, so the newest code wins; with no match the
                // result is null.
                code = m.group(1);
            }
        }
        return code;
    }
}
