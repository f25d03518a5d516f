/*
 * Exercises the home screen's news-flash list in Robolectric against a local AppServer that is
 * started before each test. The tests cover the category strip, day-grouped items, colours,
 * pull-down refresh, paging at the end of the list, voting, and the intents that items start.
 * open() builds HomeActivity and must run before list(), text() or drag(), because those read the
 * home field it sets. Tests that reroute or publish to the server do so either before open() or
 * before the gesture whose request should see the change. Each UI step is followed by settle(), so
 * the main looper and the server round trip finish before anything is asserted.
 */
package com.solvito.newer.tiku.test_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvito.newer.tiku.adapter.NewsFlashAdapter2;
import com.solvito.newer.tiku.bean.KuaiXunInfo;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.KuaiXunShareActivity;
import com.solvito.newer.tiku.test_activity.NewsFlashDetailActivity;
import com.solvito.newer.tiku.test_activity.WebviewActivity;
import com.solvito.newer.tiku.tools.KuaiXunPost;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.activity.GalleryActivity;
import com.solvito.tiku.http.HttpDownload;

import org.json.JSONObject;
import com.solvito.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import server.AppServer;
import server.NewsApi;

@RunWith(RobolectricTestRunner.class)
public class NewsFlashFragmentTest {

    /**
     * The expected colour of the selected category name and of an important item's title.
     */
    static final int ORANGE = Color.parseColor("#FF7E00");
    private AppServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so routes replaced with server.route and items added with
        // NewsApi.publish do not carry over between tests.
        server = AppServer.start();
    }


    private void open() throws Exception {
        home = Robolectric.setupActivity(HomeActivity.class);
        TestSupport.settle();
    }

    /** Lets the list's delayed request start, then waits for it. */
    private static void settle() throws Exception {
        // If the list's delay were longer than 200 ms, its request would not yet be posted when
        // TestSupport.settle runs, and the assertions would see the old list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestSupport.settle();
    }

    /**
     * recyclerView2 is the news list, while recyclerView (used in the tests) is the category
     * strip.
     */
    private RecyclerView list() {
        return home.findViewById(R.id.recyclerView2);
    }

    /**
     * The item argument is a child index among the laid-out views, so it matches an adapter
     * position only while the list is scrolled to the top.
     */
    private TextView text(int item, int id) {
        return list().getChildAt(item).findViewById(id);
    }

    /** A finger dragged over the list from fromY to toY. */
    private void drag(int fromY, int toY) throws Exception {
        View layout = home.findViewById(R.id.activity_main);
        // All events share the down time t and are spaced 20 ms apart, so the sequence reads as
        // one continuous gesture.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            // The five moves step linearly, so drag(100, 500) passes through y = 180, 260, 340,
            // 420 and 500, and drag(400, 50) passes through 330, 260, 190, 120 and 50.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        // Waits for any refresh or next-page request that the release started.
        settle();
    }

    @Test
    public void opensWithAllSelectedAndTheNewsNewestFirstUnderDayHeaders() throws Exception {
        open();
        RecyclerView strip = home.findViewById(R.id.recyclerView);
        // Five categories are shown, and the first one is selected on opening.
        assertEquals(5, strip.getChildCount());
        TextView all = strip.getChildAt(0).findViewById(R.id.name);
        assertEquals("全部", all.getText().toString());
        assertEquals(ORANGE, all.getCurrentTextColor());
        assertEquals("招考公告", ((TextView) strip.getChildAt(1).findViewById(R.id.name)).getText().toString());

        // With the default server data the list has eight items, and the newest is first.
        assertEquals(8, list().getChildCount());
        assertEquals("省直事业单位公开招聘公告发布", text(0, R.id.title).getText().toString());
        assertEquals("县级事业单位招聘资格复审名单公示", text(7, R.id.title).getText().toString());
        NewsFlashAdapter2 adapter = (NewsFlashAdapter2) list().getAdapter();
        // Items 0 to 2 fall under the first day label; item 3 starts the next day and item 5 the
        // one after that.
        assertTrue(adapter.getGroupName(0).startsWith("今天 "));
        assertFalse(adapter.isItemHeader(2));
        assertTrue(adapter.isItemHeader(3) && adapter.getGroupName(3).startsWith("昨天 "));
        assertTrue(adapter.getGroupName(5).startsWith("前天 "));
        // Removing the three relative day words leaves item 7's label unchanged, so its label
        // contains none of them.
        assertEquals(adapter.getGroupName(7).length(), adapter.getGroupName(7).replaceAll("今天|昨天|前天", "").length());
        // the header's band sits above the first item of a day
        assertTrue(list().getChildAt(3).getTop() - list().getChildAt(2).getBottom() > 20);
        // important news in orange
        assertEquals(ORANGE, text(0, R.id.title).getCurrentTextColor());
        // The logo1 view is shown for the orange, important item.
        assertEquals(View.VISIBLE, text(0, R.id.logo1).getVisibility());
        assertEquals(Color.parseColor("#333333"), text(1, R.id.title).getCurrentTextColor());
        // The share count comes from the server's data for item 0.
        assertEquals("25", text(0, R.id.share_tv).getText().toString());
        // item 102's tag picture stands before its title
        Spanned tagged = (Spanned) text(2, R.id.title).getText();
        // Exactly one ImageSpan is placed in the title text of item 102.
        assertEquals(1, tagged.getSpans(0, tagged.length(), ImageSpan.class).length);
    }

    @Test
    public void aFailedLoadOfTheCategoriesShowsTheEmptyView() throws Exception {
        // The route is replaced before open(), so the very first category load receives S of 0.
        server.route("/Api/FastNews/GetFastNewsType", request -> "{\"S\":0}");
        open();
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void anotherCategoryReloadsTheListAndAnEmptyOneShowsTheEmptyView() throws Exception {
        open();
        RecyclerView strip = home.findViewById(R.id.recyclerView);
        // Selecting the second category clears the list and reloads it for that category.
        strip.getChildAt(1).performClick();
        settle();
        assertEquals(3, list().getChildCount());
        assertEquals("市属事业单位招聘报名人数统计", text(1, R.id.title).getText().toString());
        assertEquals(ORANGE, ((TextView) strip.getChildAt(1).findViewById(R.id.name)).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), ((TextView) strip.getChildAt(0).findViewById(R.id.name)).getCurrentTextColor());
        // Request 0 is the load made by open(), so request 1 is the one made by this click.
        assertEquals("1", server.requestsTo("/Api/FastNews/GetFastNews").get(1).param("typeId"));

        // The fifth category has no items on the server.
        strip.getChildAt(4).performClick();
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void pullingDownCountsTheNewNews() throws Exception {
        open();
        // Both items are published after the first load, so only a refresh can bring them in.
        NewsApi.publish(301, 1, "新的招聘公告");
        NewsApi.publish(302, 2, "新的政策解读");
        // A downward drag from y 100 to y 500 is the pull-to-refresh gesture.
        drag(100, 500);
        assertEquals("有2条新快讯内容", ((TextView) home.findViewById(R.id.refresh_toast)).getText().toString());
        // Eight items plus the two new ones, with the last one published placed first.
        assertEquals(10, list().getChildCount());
        assertEquals("新的政策解读", text(0, R.id.title).getText().toString());

        // A second pull finds nothing newer than the top item.
        drag(100, 500);
        assertEquals("无最新内容", ((TextView) home.findViewById(R.id.refresh_toast)).getText().toString());
    }

    @Test
    public void aRefreshChangesTheShownListOnlyOnTheMainThread() throws Exception {
        open();
        NewsApi.publish(301, 1, "新的招聘公告");
        // Fetches the list, which already holds item 301, now, so that the blocked route below can
        // return it later.
        final String answer = new HttpDownload("http://localhost:18321/Api/FastNews/GetFastNews?typeId=0&page=1&pageSize=40").getContent();
        final CountDownLatch gate = new CountDownLatch(1);
        // The route holds the server thread until the gate opens, which keeps the refresh answer
        // back until the test allows it.
        server.route("/Api/FastNews/GetFastNews", request -> {
            gate.await();
            return answer;
        });
        NewsFlashFragment fragment = (NewsFlashFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
        // refresh() starts the request, but its answer cannot arrive until the gate opens.
        fragment.refresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        gate.countDown();
        // Once the fragment's handler holds the message, the adapter must still show the old eight
        // items, because only the main looper may apply the new list.
        TestSupport.awaitMessage(fragment.mKuaiXunHandler, 1);
        assertEquals(8, list().getAdapter().getItemCount());
        TestSupport.settle();
        // After the main looper runs, the new item is shown as well, giving nine children.
        assertEquals(9, list().getChildCount());
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageUntilItComesBackEmpty() throws Exception {
        // Forty-one items plus the eight defaults make 49, which exceeds one page of 40.
        for (int i = 0; i < 41; i++) {
            NewsApi.publish(400 + i, 3, "备考要点" + i);
        }
        open();
        assertEquals(40, list().getChildCount());
        // Scrolls to the end so that the upward drag that follows counts as a pull-up at the
        // bottom.
        list().scrollBy(0, 1000000);
        drag(400, 50);
        // Page 2 adds the remaining nine items to the first 40.
        assertEquals(49, list().getChildCount());
        assertEquals("2", server.requestsTo("/Api/FastNews/GetFastNews").get(1).param("page"));

        list().scrollBy(0, 1000000);
        // A third page comes back empty, so the count stays at 49 and a toast is shown.
        drag(400, 50);
        assertEquals(49, list().getChildCount());
        assertEquals("已加载全部内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contentExpandsAndVotesChangeTheCountsAndAreKeptByTheServer() throws Exception {
        open();
        TextView content = text(0, R.id.content);
        // Each click on the content toggles its line limit between 5 and 50.
        content.performClick();
        assertEquals(50, content.getMaxLines());
        content.performClick();
        assertEquals(5, content.getMaxLines());

        // The liked count and colour change at once in the UI; settle() then waits for the vote to
        // reach the server.
        list().getChildAt(0).findViewById(R.id.ding_layout).performClick();
        assertEquals("顶13", text(0, R.id.ding_tv).getText().toString());
        assertEquals(Color.parseColor("#1DC683"), text(0, R.id.ding_tv).getCurrentTextColor());
        TestSupport.settle();
        assertEquals(13, NewsApi.item(101).getInt("LikeCount"));

        // A dislike after a like takes the like back (13 becomes 12) and raises the dislike count
        // (3 becomes 4).
        list().getChildAt(0).findViewById(R.id.cai_layout).performClick();
        assertEquals("顶12", text(0, R.id.ding_tv).getText().toString());
        assertEquals("踩4", text(0, R.id.cai_tv).getText().toString());
        assertEquals(Color.parseColor("#EF5A54"), text(0, R.id.cai_tv).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), text(0, R.id.ding_tv).getCurrentTextColor());
        TestSupport.settle();
        JSONObject kept = NewsApi.item(101);
        assertEquals(12, kept.getInt("LikeCount"));
        assertEquals(4, kept.getInt("DislikeCount"));
        assertEquals(1, kept.getInt("UserLikeStatus"));

        // A second dislike takes that dislike back, so the count returns from 4 to 3.
        list().getChildAt(0).findViewById(R.id.cai_layout).performClick();
        assertEquals("踩3", text(0, R.id.cai_tv).getText().toString());
        TestSupport.settle();
        assertEquals(-1, NewsApi.item(101).getInt("UserLikeStatus"));
    }

    @Test
    public void linkPictureTitleAndShareOpenTheirScreens() throws Exception {
        open();
        text(0, R.id.see_orign).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // The item's source link is passed on as the Url extra.
        assertEquals("http://localhost:18321/news/101", web.getStringExtra("Url"));
        // Building the web page activity from the captured intent shows that it loads the same
        // URL.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        assertEquals("http://localhost:18321/news/101", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // item 103 has three pictures (an empty entry is dropped)
        list().getChildAt(3).findViewById(R.id.img2).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("index", -1));
        GalleryActivity pictures = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        assertEquals("2/3", ((TextView) pictures.findViewById(R.id.index)).getText().toString());

        // Resetting the log ensures that entry 0 is the record made by this title click.
        KuaiXunPost.JsonNewsDetail = new org.json.JSONArray();
        // Child 1 is item 108.
        text(1, R.id.title).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsFlashDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(108, ((KuaiXunInfo) detail.getSerializableExtra("KuaiXunInfo")).FastNewsId);
        assertEquals(KuaiXunPost.NEWS_list_click, KuaiXunPost.JsonNewsDetail.getJSONObject(0).getInt("Operation"));

        // Child 2 is item 102, the item with the tag picture.
        list().getChildAt(2).findViewById(R.id.share_layout).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(KuaiXunShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(102, ((KuaiXunInfo) share.getSerializableExtra("KuaiXunInfo")).FastNewsId);
        assertEquals(KuaiXunPost.NEWS_list_share_suc, share.getIntExtra("shareOperation", -1));
    }
}
