/*
 * Walks the mall from the mall tab through product pages, favourites, the cart, order confirmation
 * and payment, the order-list tabs and the address book, asserting on list counts, texts and
 * toasts. openProduct is the shared entry for product tests: it logs in and goes through the
 * brand-store grid to one product. Rows of adapter-backed lists are found by all, which scans the
 * visible view tree of the current window for views with a given resource entry name. tapRow and
 * the three-argument text therefore address the n-th visible row, not an adapter position. The
 * tests on favourites, cart, existing orders, addresses and stock each use an account no other
 * test here uses. The stock test compares counts before and after rather than absolute values.
 */
package com.branolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.branolin.AppTestRunner;
import com.branolin.anew.activity.ShopActivity;
import com.branolin.anew.activity.ShopDetail;
import com.branolin.anew.activity.ShopDetailTest;
import com.branolin.anew.activity.StoreDetail;
import com.branolin.me.module.mallact.AddressListActivity;
import com.branolin.me.module.mallact.EditRessActivity;
import com.branolin.me.module.mallact.JudgeActivity;
import com.branolin.me.module.mallact.OrderDetailActivity;
import com.branolin.me.module.mallact.OrderListActivity;
import com.branolin.me.module.mallact.ShopIndexActivity;
import com.branolin.me.module.mallact.ShopListActivity;
import com.branolin.me.module.mallact.SureOrderActivity;
import com.branolin.start.Phone;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Browse the mall, product detail, favourites, cart, confirm and pay, mall orders, addresses. */
@RunWith(AppTestRunner.class)
public class MallTest {

    /** Logs in and opens a product of a partner store: mall tab, brand stores, the store, the product. */
    private static Phone openProduct(String phone, int store, int product) {
        Phone app = StartTest.logIn(phone, "123456");
        app.tap("index_rb_shop_mall").waitIdle().tap("tv_shop_mall_store").waitIdle();
        // store and product are positions in the integral_grad and mygridview grids. Each item
        // opens a new screen, and waitIdle lets it load before the next grid is read.
        return app.item("integral_grad", store).waitIdle().item("mygridview", product).waitIdle();
    }

    /** The views with that id name on the current screen, in layout order (rows top to bottom). */
    private static List<View> all(Phone app, String id) {
        List<View> found = new ArrayList<>();
        // Only the activity's own window is searched, so views inside separate dialog or popup
        // windows are never collected.
        collect(app.activity().getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View view, String id, List<View> found) {
        // Ids whose top 8 bits are zero have no resource package, for example those from
        // View.generateViewId. Such ids have no entry name, so getResourceEntryName would throw;
        // they are skipped, as is NO_ID. Only visible views are matched.
        if (view.getId() != View.NO_ID && (view.getId() & 0xff000000) != 0 && view.getVisibility() == View.VISIBLE
                && id.equals(view.getResources().getResourceEntryName(view.getId()))) {
            found.add(view);
        }
        // Children of a hidden group are not visited, so rows hidden with their parent are never
        // counted. The walk is depth-first in child order, which gives top-to-bottom order in a
        // vertical list.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static Phone tapRow(Phone app, String id, int row) {
        // performClick fires the row view's own click listener, not the AdapterView's item
        // listener. get(row) throws IndexOutOfBoundsException if fewer matching views are visible.
        all(app, id).get(row).performClick();
        return app.waitIdle();
    }

    private static String text(Phone app, String id, int row) {
        // The cast requires the id to name a TextView, or a subclass of one, in every matched row.
        return ((TextView) all(app, id).get(row)).getText().toString();
    }

    private static int rows(Phone app, String id) {
        // This counts adapter items, which can exceed what all(...) finds, because only laid-out
        // visible children are in the view tree.
        return ((AdapterView<?>) app.find(id)).getAdapter().getCount();
    }

    private static String toast() {
        // Only the most recent toast is returned. An earlier toast that was replaced before the
        // check goes unseen.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theMallTabLeadsToTheMallHomeCategoriesProductListsAndPartnerStores() {
        Phone app = StartTest.logIn("13813000001", "123456");
        app.tap("index_rb_shop_mall").waitIdle().tap("tv_shop_mall_index").waitIdle();
        assertTrue(app.activity() instanceof ShopIndexActivity);
        assertEquals(3, rows(app, "top_gird"));
        assertEquals(2, rows(app, "itemlist"));
        assertEquals("热销推荐", text(app, "ColumnName", 0));
        app.item("top_gird", 1).waitIdle();
        assertTrue(app.activity() instanceof ShopListActivity);
        assertEquals(2, rows(app, "shoplist"));
        app.item("shoplist", 1).waitIdle();
        assertEquals("坚果礼盒", app.text("typename"));
        // Three backs in all, through the product, the product list and the mall home, return to
        // the mall tab before the category entry is tapped.
        app.back().back();

        app.back().tap("tv_shop_mall_category").waitIdle();
        assertTrue(app.activity() instanceof ShopDetailTest);
        assertEquals(3, ((TabLayout) app.find("tablayout_real")).getTabCount());
        // Tab 1 must show 有机大米, the same product the partner store's first grid item opens below.
        assertTrue(app.item("tablayout_real", 1).waitIdle().describe().contains("有机大米"));

        app.back().tap("tv_shop_mall_store").waitIdle();
        assertTrue(app.activity() instanceof ShopActivity);
        app.item("integral_grad", 1).waitIdle();
        assertTrue(app.activity() instanceof StoreDetail);
        assertEquals("优选食品店", app.text("store_name"));
        assertEquals(3, rows(app, "mygridview"));
        app.item("mygridview", 0).waitIdle();
        assertTrue(app.activity() instanceof ShopDetail);
        assertEquals("有机大米", app.text("typename"));
    }

    @Test
    public void theProductPageShowsItsDescriptionCommentsAndSpecsAndTogglesTheFavourite() {
        Phone app = openProduct("13813000001", 0, 0);
        assertEquals("蓝牙耳机", app.text("typename"));
        assertEquals("199.0", app.text("nowprice"));
        // Robolectric's WebView shadow records the last requested URL, so the check is on the
        // address the description was loaded from, here for product id 1.
        assertTrue(shadowOf((WebView) app.find("webview")).getLastLoadedUrl().endsWith("/prodrtail/proid=1"));
        app.tap("des_ll").waitIdle();
        assertEquals(2, rows(app, "listview"));
        // No waitIdle follows, so the webview must already be showing right after the tap.
        app.tap("estimate");
        assertTrue(app.shows("webview"));

        // Favourite toggles: the first tap adds it with a toast and relabels tv_collect, and the
        // second restores the plain label.
        app.tap("hascollect").waitIdle();
        assertEquals("收藏成功", toast());
        assertEquals("已收藏", app.text("tv_collect"));
        app.tap("hascollect").waitIdle();
        assertEquals("收藏", app.text("tv_collect"));

        app.tap("navigation_bar_tv_right");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // back closes the dialog opened by the right button before the spec popup is opened.
        app.back();

        app.tap("chose_spicl").waitIdle();
        assertEquals(2, rows(app, "pop_gird"));
        app.tap("timebuy");
        // Buying with no spec chosen only changes the popup's title to a prompt.
        assertEquals("请选择商品规格", app.text("htitle"));
    }

    @Test
    public void favouritesListOpenTheProductAndAreRemovedWhenChosen() {
        Phone app = StartTest.logIn("13813000005", "123456");
        app.tap("index_rb_user_center").waitIdle().tap("minecollect").waitIdle();
        assertEquals("坚果礼盒", text(app, "proname", 0));
        assertEquals("蓝牙耳机", text(app, "proname", 1));
        tapRow(app, "idtail", 0);
        assertTrue(app.activity() instanceof ShopDetail);
        assertEquals("坚果礼盒", app.text("typename"));
        app.back();

        // Deleting with nothing checked only toasts. Checkbox 1 sits on the second visible row,
        // 蓝牙耳机, so after one deletion 坚果礼盒 is the only row left.
        app.tap("navigation_bar_tv_right").tap("cellcollect");
        assertEquals("请选择要删除的收藏", toast());
        all(app, "single_check").get(1).performClick();
        app.tap("cellcollect").waitIdle();
        assertEquals("已删除1件收藏", toast());
        assertEquals(1, all(app, "proname").size());
        assertEquals("坚果礼盒", text(app, "proname", 0));
    }

    @Test
    public void theCartTakesProductsWithinStockAndKeepsChangedCountsAndSpecs() {
        Phone app = openProduct("13813000003", 0, 0);
        app.tap("chose_spicl").waitIdle().item("pop_gird", 1).tap("jia").tap("jia").tap("jia").tap("btncar").waitIdle();
        assertEquals("库存不足，仅剩3件", toast());
        app.tap("jian").tap("btncar").waitIdle();
        assertEquals("已加入购物车", toast());
        // popshut closes the spec popup, and three backs return to the mall tab through the
        // product, the store and the store list.
        app.tap("popshut").back().back().back();

        app.tap("index_rb_user_center").waitIdle().tap("cart_shop").waitIdle();
        assertEquals("平台自营", app.text("shop_name"));
        assertEquals("规格:白色", app.text("goodsize"));
        assertEquals("3", app.text("godNum"));
        app.tap("singlecheck");
        // Checking the line gives 3 × 209.0 = ￥627.0, and increast makes it 4 × 209.0 = ￥836.0.
        // The chosen spec's unit price is 209.0, not the 199.0 on the product page.
        assertEquals("￥627.0", app.text("all_cost"));
        assertEquals("去支付(1)", app.text("goPay"));
        app.tap("increast");
        assertEquals("￥836.0", app.text("all_cost"));
        // reduct returns the count to 3. editimgs enters edit mode, spec opens the popup where
        // index 0 is chosen and confirmed, and comple saves. The reopened cart shows the new spec
        // with the count still 3.
        app.tap("reduct").tap("editimgs").tap("spec").waitIdle().item("pop_gird", 0).tap("ensure").tap("comple").waitIdle();
        assertEquals("修改成功", toast());

        app.back().tap("cart_shop").waitIdle();
        assertEquals("规格:黑色", app.text("goodsize"));
        assertEquals("3", app.text("godNum"));
    }

    @Test
    public void confirmingAnOrderAndPayingLeavesItUnpaidAsTheOrderShows() {
        Phone app = openProduct("13813000001", 0, 1);
        assertEquals("智能手环", app.text("typename"));
        app.tap("nowbuy").waitIdle().tap("timebuy").waitIdle();
        assertTrue(app.activity() instanceof SureOrderActivity);
        assertEquals("王小明", app.text("perple"));
        // The unit price is 134.10. surejia doubles the total to 268.20, and checking cb takes
        // 5.00 off for 263.20. The order detail later shows this amount as ¥263.2, without the
        // trailing zero.
        assertEquals("¥ 134.10", app.text("cprice"));
        assertEquals("134.10", app.text("costly"));
        app.tap("surejia");
        assertEquals("268.20", app.text("costly"));
        app.tap("cb").waitIdle();
        assertEquals("263.20", app.text("costly"));

        app.tap("submit_order").waitIdle();
        assertEquals("¥263.20", app.text("price"));
        // Paying with option 1 of zx_group leaves the screen on SureOrderActivity. Submitting
        // again and tapping point then opens the order detail, still 待付款.
        app.item("zx_group", 1).tap("submit").waitIdle();
        assertTrue(app.activity() instanceof SureOrderActivity);

        app.tap("submit_order").tap("point").waitIdle();
        assertTrue(app.activity() instanceof OrderDetailActivity);
        assertEquals("待付款", app.text("order_state"));
        assertEquals("¥263.2", app.text("hjminey"));
        assertEquals("去付款", app.text("sure_receive"));
    }

    @Test
    public void mallOrdersAreConfirmedReviewedPaidAndCancelledFromTheirTabs() {
        Phone app = StartTest.logIn("13813000002", "123456");
        app.tap("index_rb_user_center").waitIdle().tap("order_list").waitIdle();
        assertTrue(app.activity() instanceof OrderListActivity);
        // The full list has 9 rows before any tab is chosen.
        assertEquals(9, rows(app, "listview"));

        app.tap("order_tab_accept").waitIdle();
        assertEquals("确认收货", app.text("payto"));
        // Confirming receipt from the accept tab leaves that tab with 0 rows.
        app.tap("payto").waitIdle();
        assertEquals(0, rows(app, "listview"));

        app.tap("order_tab_done").waitIdle();
        assertEquals(6, rows(app, "listview"));
        AdapterView<?> orders = (AdapterView<?>) app.find("listview");
        // getView(5, null, orders) builds position 5 straight from the adapter, since that row may
        // lie below the visible area and so outside the view tree that all() searches.
        View secondFooter = orders.getAdapter().getView(5, null, orders);
        assertEquals("创建时间：2018-05-20 09:30:00", ((TextView) secondFooter.findViewById(R.id.cjtime)).getText().toString());
        tapRow(app, "cell_order", 0);
        assertTrue(app.activity() instanceof JudgeActivity);
        assertEquals("有机大米", app.text("name"));
        app.tap("jufinish");
        assertEquals("请先选择评分", toast());
        // Validation checks the score before the text. Without a score the toast asks for one;
        // after the swipe sets it, the next tap asks for content.
        app.swipe("getscore", "0.9,0.5");
        app.tap("jufinish");
        assertEquals("请输入评价内容", toast());
        app.type("input", "大米很香，包装完好").tap("jufinish").waitIdle();
        assertEquals("评价成功", toast());
        assertTrue(app.activity() instanceof OrderListActivity);
        assertEquals("有机大米", text(app, "picname", 0));
        // After the review, the row stays in the done tab, but no cell_order view is visible on it
        // any more.
        assertTrue(all(app, "cell_order").isEmpty());

        app.tap("order_tab_pay").waitIdle();
        assertEquals(3, rows(app, "listview"));
        // Paying from the list with option 1 leaves the unpaid tab at 3 rows. Cancelling from the
        // detail of row 0 then empties the tab.
        app.tap("cell_order").item("zx_group", 1).tap("submit").waitIdle();
        assertEquals(3, rows(app, "listview"));
        tapRow(app, "click", 0);
        assertTrue(app.activity() instanceof OrderDetailActivity);
        assertEquals("待付款", app.text("order_state"));
        app.tap("qxorder").waitIdle();
        // showedToast checks every toast shown, not just the latest, so this holds even if another
        // toast follows the cancel.
        assertTrue(ShadowToast.showedToast("订单已取消"));
        assertTrue(app.activity() instanceof OrderListActivity);
        assertEquals(0, rows(app, "listview"));
    }

    @Test
    public void addressesAreAddedWithTheCityPickerEditedMadeDefaultAndDeleted() {
        Phone app = StartTest.logIn("13813000004", "123456");
        app.tap("index_rb_user_center").waitIdle().tap("resmine").waitIdle();
        assertTrue(app.activity() instanceof AddressListActivity);
        // The 10-digit phone number is refused before any region has been chosen.
        app.tap("add").type("person", "陈小东").type("tacphone", "1701234567").tap("savaress");
        assertEquals("请输入正确的手机号码", toast());
        app.type("tacphone", "13712345678").tap("selectress").waitIdle();
        // The wheels pick province 2, city 1 and district 0, and ok writes them to textchose. The
        // second address taps ok without turning the wheels, so it gets each wheel's starting
        // entry.
        app.item("wheel_p", 2).item("wheel_c", 1).item("wheel_x", 0).tap("ok");
        assertEquals("广东省深圳市南山区", app.text("textchose"));
        app.type("detailress", "示例街道8号").tap("savaress").waitIdle();
        assertTrue(app.activity() instanceof AddressListActivity);
        assertEquals("广东省深圳市南山区示例街道8号", text(app, "detail", 0));
        // The first saved address becomes the default. Tapping setdefault on row 1 moves the
        // default there and unmarks row 0, so only one address is marked at a time.
        assertEquals("[默认地址]", text(app, "setext", 0));

        app.tap("add").type("person", "陈小南").type("tacphone", "18812345678").tap("selectress").waitIdle().tap("ok");
        app.type("detailress", "示例街道9号").tap("savaress").waitIdle();
        assertEquals("北京市北京市东城区示例街道9号", text(app, "detail", 1));
        assertEquals("[设为默认地址]", text(app, "setext", 1));
        tapRow(app, "setdefault", 1);
        assertEquals("[默认地址]", text(app, "setext", 1));
        assertEquals("[设为默认地址]", text(app, "setext", 0));

        // Editing row 0 opens EditRessActivity filled with that address's name and region. A saved
        // rename must show in the list.
        tapRow(app, "edit_layout", 0);
        assertTrue(app.activity() instanceof EditRessActivity);
        assertEquals("陈小东", app.text("acept"));
        assertEquals("广东省深圳市南山区", app.text("resschose"));
        app.type("acept", "陈小北").tap("editsava").waitIdle();
        assertEquals("修改成功", toast());
        assertEquals("陈小北", text(app, "name", 0));

        // Deleting row 1, the current default, leaves one address, and row 0 is shown as the
        // default again.
        tapRow(app, "delete_Layout", 1);
        assertEquals(1, all(app, "name").size());
        assertEquals("[默认地址]", text(app, "setext", 0));
    }

    @Test
    public void anOrderCannotTakeMoreThanTheStock() {
        Phone app = openProduct("13813000001", 0, 0);
        // Buy-now accepts 4 into surenum. The stock of 3 is enforced only on submit, with the
        // product name in the toast and no payment choice shown.
        app.tap("chose_spicl").waitIdle().item("pop_gird", 1).tap("jia").tap("jia").tap("jia").tap("timebuy").waitIdle();
        assertEquals("4", app.text("surenum"));
        app.tap("submit_order").waitIdle();
        assertEquals("蓝牙耳机库存不足，仅剩3件", toast());
        assertFalse(app.shows("zx_group"));
    }

    @Test
    public void cancellingAnUnpaidOrderPutsItsPiecesBackInStock() {
        Phone app = openProduct("13813000006", 0, 2);
        app.tap("chose_spicl").waitIdle();
        // The stock text is reduced to its digits, for example 库存5件 gives 5. Comparing with before
        // + 1 means the check doesn't depend on the absolute stock.
        int before = Integer.parseInt(app.text("store").replaceAll("\\D", ""));
        app.tap("popshut").back().back().back();
        app.tap("index_rb_user_center").waitIdle().tap("order_list").waitIdle().tap("order_tab_pay").waitIdle();
        assertEquals("纯棉毛巾", app.text("picname"));
        // Here payto in the unpaid tab cancels the 纯棉毛巾 order, which is product 2 of store 0, the
        // product reopened below to read its stock.
        app.tap("payto").waitIdle();
        assertTrue(ShadowToast.showedToast("订单已取消"));
        app.back().tap("index_rb_shop_mall").waitIdle().tap("tv_shop_mall_store").waitIdle();
        app.item("integral_grad", 0).waitIdle().item("mygridview", 2).waitIdle().tap("chose_spicl").waitIdle();
        assertEquals("库存" + (before + 1) + "件", app.text("store"));
    }
}
