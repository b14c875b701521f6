/*
 * Drives each tile of the Discover tab in a Robolectric-run app and asserts on the screens, list
 * adapters and toasts that follow. Every test starts from discover(), which logs in and switches
 * tabs, and then acts on views by their id names through the Phone helper. Each waitIdle lets
 * queued work finish before an assertion reads state. Some screens host several pages of one
 * fragment class. For those, the private helpers fragment, list and text reach into the support
 * fragment manager so the tests can read the pages and call their load-more and refresh callbacks
 * directly.
 */
package com.branolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branolin.AppTestRunner;
import com.branolin.me.model.entity.PastRecordsData;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.news.activity.ChatsActivity;
import com.branolin.me.module.news.activity.HistDetail;
import com.branolin.me.module.news.activity.NewJokeActivity;
import com.branolin.me.module.news.activity.NewsActivity;
import com.branolin.me.module.news.activity.NewsCardActivity;
import com.branolin.me.module.news.activity.NewsDreamActivity;
import com.branolin.me.module.news.activity.PastRecordsActivity;
import com.branolin.me.module.news.activity.SigninActivity;
import com.branolin.me.module.news.activity.TabAct;
import com.branolin.me.module.news.activity.ThatYearActivity;
import com.branolin.me.module.news.fragment.NewsFragment;
import com.branolin.me.module.news.fragment.TodaysFragment;
import com.branolin.me.module.news.fragment.WeeksFragment;
import com.branolin.me.module.news.fragment.YearsFragment;
import com.branolin.start.Phone;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The Discover tab and its content screens. */
@RunWith(AppTestRunner.class)
public class DiscoverTest {

    private static Phone discover() {
        // Every test begins here. waitIdle after the tab tap lets the tiles be laid out before any
        // test reads their text.
        return StartTest.logIn("13816000001", "123456").tap("index_rb_user_buy").waitIdle();
    }

    @Test
    public void theDiscoverTabShowsTheServersEightTiles() {
        Phone app = discover();
        // tiles and names are parallel arrays: tiles[i] pairs with names[i], so both must keep the
        // same order. The loop runs to tiles.length and throws if names is shorter.
        String[] tiles = {"news", "smile", "chat", "years", "dream", "lott", "stel", "cert"};
        String[] names = {"新闻资讯", "开心笑话", "精选文章", "历史上的今天", "周公解梦", "彩票开奖", "星座运势", "证件查询"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(names[i], app.text(tiles[i]));
        }
    }

    @Test
    public void newsListsEachChannelAndOpensAnArticle() {
        Phone app = discover().tap("news_layout").waitIdle();
        assertTrue(app.activity() instanceof NewsActivity);
        // Indexes 0 and 1 pick the first and second NewsFragment in the fragment manager's list,
        // so which channel each variable holds depends on the order the fragments were added.
        NewsFragment topNews = (NewsFragment) fragment(app, NewsFragment.class, 0);
        ListView top = list(topNews);
        ListView society = list(fragment(app, NewsFragment.class, 1));
        assertEquals(10, top.getAdapter().getCount());
        assertEquals(2, society.getAdapter().getCount());
        // the next page is added below the first, and both stay after an article is read
        topNews.onBGARefreshLayoutBeginLoadingMore(null);
        app.waitIdle();
        assertEquals(11, top.getAdapter().getCount());
        // A null view and id 0 are enough to fire the list's item listener for position 0 without
        // touching a laid-out row.
        society.performItemClick(null, 0, 0);
        app.waitIdle();
        assertTrue(app.activity() instanceof WebActivity);
        assertTrue(app.describe().contains("二十余名医护志愿者走进社区"));
        app.back().waitIdle();
        assertEquals(11, top.getAdapter().getCount());
    }

    @Test
    public void jokesShowTheNewestPageFirst() {
        Phone app = discover().tap("smile_layout").waitIdle();
        assertTrue(app.activity() instanceof NewJokeActivity);
        ListView jokes = (ListView) app.find("listview");
        assertEquals(10, jokes.getAdapter().getCount());
        assertTrue(app.describe().contains("老师：“你为什么上课睡觉？”"));
    }

    @Test
    public void articlePicksOpenInTheWebPage() {
        Phone app = discover().tap("chat_layout").waitIdle();
        assertTrue(app.activity() instanceof ChatsActivity);
        assertEquals(10, ((ListView) app.find("listview")).getAdapter().getCount());
        // The title is read from the first row before tapping so it can be compared with the web
        // page's header. getChildAt(0) needs the row laid out, which the waitIdle above ensures.
        String title = ((TextView) ((ListView) app.find("listview")).getChildAt(0).findViewById(R.id.titles)).getText().toString();
        app.item("listview", 0).waitIdle();
        assertTrue(app.activity() instanceof WebActivity);
        assertEquals(title, app.text("tv_title"));
    }

    @Test
    public void onThisDayListsEventsAndOpensOne() {
        Phone app = discover().tap("year_layout").waitIdle();
        assertTrue(app.activity() instanceof ThatYearActivity);
        ListView events = (ListView) app.find("listview");
        // Only a non-empty list is required, not an exact count. Row 0 must exist, because
        // getChildAt(0) returns null otherwise and the next line would throw.
        assertTrue(events.getAdapter().getCount() > 0);
        String title = ((TextView) events.getChildAt(0).findViewById(R.id.titles)).getText().toString();
        app.item("listview", 0).waitIdle();
        assertTrue(app.activity() instanceof HistDetail);
        assertEquals(title, ((TextView) app.activity().findViewById(R.id.title)).getText().toString());
        assertFalse(((TextView) app.activity().findViewById(R.id.content)).getText().toString().isEmpty());
    }

    @Test
    public void dreamSearchNeedsAWordAndSaysWhenNothingIsFound() {
        Phone app = discover().tap("dream_layout").waitIdle();
        assertTrue(app.activity() instanceof NewsDreamActivity);
        // The empty-keyword toast is asserted with no waitIdle, so it must be raised during the
        // tap itself.
        app.tap("press");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        app.type("putkey", "汽车").tap("press").waitIdle();
        assertEquals("没有找到相关内容", ShadowToast.getTextOfLatestToast());
        // After a search with no match, list_view is hidden. The next search, which matches, must
        // make it visible again with exactly one result.
        assertFalse(app.shows("list_view"));
        app.type("putkey", "梦到蛇").tap("press").waitIdle();
        assertTrue(app.shows("list_view"));
        assertEquals(1, ((ListView) app.find("list_view")).getAdapter().getCount());
        assertTrue(app.describe().contains("梦见蛇"));
    }

    @Test
    public void lotteryShowsTheLatestDrawsByGroupAndALotterysPastDraws() {
        Phone app = discover().tap("lott_layout").waitIdle();
        assertTrue(app.activity() instanceof SigninActivity);
        assertEquals(3, ((ListView) app.find("list")).getAdapter().getCount());
        // Before this tap the list has 3 rows, and after it 4. The row 0 checked below comes from
        // the 4-row list.
        app.tap("ll_top_r").waitIdle();
        assertEquals(4, ((ListView) app.find("list")).getAdapter().getCount());
        assertEquals("超级大乐透", ((TextView) ((ListView) app.find("list")).getChildAt(0).findViewById(R.id.name)).getText().toString());
        app.item("list", 0).waitIdle();
        assertTrue(app.activity() instanceof PastRecordsActivity);
        assertEquals(2, ((ListView) app.find("list")).getAdapter().getCount());
        assertTrue(app.describe().contains("第18068期"));
    }

    @Test
    public void pastDrawsPageFromTheNewestOnLoadMore() {
        // Unlike the previous test, ll_top_r is not tapped, so item 0 comes from the 3-row list
        // and the records screen starts with 10 draws instead of 2.
        Phone app = discover().tap("lott_layout").waitIdle().item("list", 0).waitIdle();
        PastRecordsActivity records = (PastRecordsActivity) app.activity();
        assertEquals(10, ((ListView) app.find("list")).getAdapter().getCount());
        records.onBGARefreshLayoutBeginLoadingMore(null);
        app.waitIdle();
        ListView draws = (ListView) app.find("list");
        // Load more appends: 10 + 2 = 12 rows, newest first. Item 0 is draw 18068 and item 11 is
        // 18057, twelve consecutive numbers.
        assertEquals(12, draws.getAdapter().getCount());
        assertEquals("18068", ((PastRecordsData.DataBean.ResultBean.LotteryResListBean) draws.getAdapter().getItem(0)).getLottery_no());
        assertEquals("18057", ((PastRecordsData.DataBean.ResultBean.LotteryResListBean) draws.getAdapter().getItem(11)).getLottery_no());
        // Refresh replaces rather than appends, so the count drops back to 10 with the newest draw
        // still first. draws is the ListView fetched earlier, so that same view must show the new
        // data.
        records.onBGARefreshLayoutBeginRefreshing(null);
        app.waitIdle();
        assertEquals(10, draws.getAdapter().getCount());
        assertEquals("18068", ((PastRecordsData.DataBean.ResultBean.LotteryResListBean) draws.getAdapter().getItem(0)).getLottery_no());
    }

    @Test
    public void horoscopeShowsTheSignsAndEachPeriodsReading() {
        Phone app = discover().tap("stel_layout").waitIdle();
        // GridView is written fully qualified because only ListView and TextView are imported.
        // Position 2 of the 12 signs must open 双子座.
        assertEquals(12, ((android.widget.GridView) app.find("gv_info")).getAdapter().getCount());
        app.item("gv_info", 2).waitIdle();
        assertTrue(app.activity() instanceof TabAct);
        assertEquals("双子座", app.text("name"));
        assertEquals("(5.21-6.21)", app.text("time"));
        assertTrue(text(fragment(app, TodaysFragment.class, 0), R.id.textall).matches("综合指数 ： \\d+%"));
        // Selecting pager pages 2 and then 4 must bring a WeeksFragment and then a YearsFragment
        // into the fragment manager, or fragment(...) throws.
        app.item("viewpager", 2).waitIdle();
        assertEquals("恋情", text(fragment(app, WeeksFragment.class, 0), R.id.love_head));
        app.item("viewpager", 4).waitIdle();
        assertFalse(text(fragment(app, YearsFragment.class, 0), R.id.title).isEmpty());
    }

    @Test
    public void cardLookupReadsTheIdNumberAndRefusesAWrongOne() {
        Phone app = discover().tap("cert_layout").waitIdle();
        assertTrue(app.activity() instanceof NewsCardActivity);
        // Like the dream search, the empty-input toast is checked without waiting, so it must
        // appear during the tap.
        app.tap("press");
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        app.type("putkey", "440106198511200041").tap("press").waitIdle();
        assertEquals("没有找到相关内容", ShadowToast.getTextOfLatestToast());
        // This input differs from the refused one only in its last character. card_result must
        // then hold the three lines exactly, newline separators included.
        app.type("putkey", "44010619851120004X").tap("press").waitIdle();
        assertEquals("归属地：广东省广州市天河区\n性别：女\n出生日期：1985年11月20日", app.text("card_result"));
    }

    /**
     * Walks the activity's support fragments in list order and returns the n-th match of type,
     * counting from zero. n is decremented only on matches, so n = 1 skips the first match. The
     * cast fails if the current activity isn't a FragmentActivity. When fewer than n + 1 fragments
     * match, it throws with the screen's description, so the report shows what was on screen.
     */
    private static Fragment fragment(Phone app, Class<? extends Fragment> type, int n) {
        for (Fragment each : ((FragmentActivity) app.activity()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(each) && n-- == 0) {
                return each;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + app.describe());
    }

    private static ListView list(Fragment fragment) {
        // The lookup runs in the fragment's own view, so two fragments with the same layout never
        // resolve to each other's list. getView() is null before the fragment's view exists, which
        // would throw here.
        return (ListView) fragment.getView().findViewById(R.id.listview);
    }

    private static String text(Fragment fragment, int id) {
        // Scoped to the fragment's view for the same reason as list(). The id must name a
        // TextView, or the cast fails.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
