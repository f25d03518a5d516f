/*
 * Tests NewsFlashDetailActivity opened in three ways: from a row of HomeActivity's news list, from
 * a push or ad intent that carries only an id, and with a missing item. setUp starts the local
 * server and empties the static detail-event queue. The checks cover the shown fields, a vote that
 * also updates the home list and the server, the link to the original article, and each share
 * button with and without storage permission.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.solvito.newer.tiku.tools.KuaiXunPost;
import com.solvito.shiyeDW.R;

import org.json.JSONArray;
import com.solvito.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.AppServer;
import server.NewsApi;

@RunWith(RobolectricTestRunner.class)
public class NewsFlashDetailActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // The detail-event queue is static; emptying it lets the push test read its own event at
        // index 0.
        KuaiXunPost.JsonNewsDetail = new JSONArray();
    }


    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheListItemAndItsVoteUpdatesTheList() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TestSupport.settle();
        RecyclerView list = home.findViewById(R.id.recyclerView2);
        // Tapping the first row's title on the home list produces the intent that the detail
        // activity is then built from.
        list.getChildAt(0).findViewById(R.id.title).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        NewsFlashDetailActivity detail = Robolectric.buildActivity(NewsFlashDetailActivity.class, intent).setup().get();

        assertEquals("省直事业单位公开招聘公告发布", text(detail, R.id.title));
        // The label is the source name followed by a date and time in yyyy-MM-dd HH:mm form.
        assertTrue(text(detail, R.id.label).matches("万题库快讯 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("顶12", text(detail, R.id.ding_tv_num));
        assertEquals(View.VISIBLE, detail.getbtn_right().getVisibility());

        // The vote shows at once as 13; after settle, the same count reaches the home list row and
        // the server's item 101.
        detail.findViewById(R.id.ding_layout).performClick();
        assertEquals("顶13", text(detail, R.id.ding_tv_num));
        TestSupport.settle();
        assertEquals("顶13", ((TextView) list.getChildAt(0).findViewById(R.id.ding_tv)).getText().toString());
        assertEquals(13, NewsApi.item(101).getInt("LikeCount"));

        // 查看原文 at the end of the content
        TextView content = detail.findViewById(R.id.content);
        assertTrue(content.getText().toString().endsWith("「查看原文」"));
        // The first clickable span is the link at the end of the content; calling onClick directly
        // opens WebviewActivity with the item's URL.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:18321/news/101", web.getStringExtra("Url"));
    }

    @Test
    public void fromAPushOrAnAdItFetchesTheItemFirst() throws Exception {
        // A push passes the id as an int, while the ad below passes it as a String; both lead to
        // the item being fetched by id.
        Intent push = new Intent().putExtra("FromPush", true).putExtra("fastnewsid", 103);
        NewsFlashDetailActivity detail = Robolectric.buildActivity(NewsFlashDetailActivity.class, push).setup().get();
        TestSupport.settle();
        assertEquals("职测资料分析：三步算清增长率", text(detail, R.id.title));
        assertEquals("顶7", text(detail, R.id.ding_tv_num));
        assertEquals(View.VISIBLE, detail.getbtn_right().getVisibility());
        // Opening from a push queues NEWS_list_push_click as the first detail event.
        assertEquals(KuaiXunPost.NEWS_list_push_click, KuaiXunPost.JsonNewsDetail.getJSONObject(0).getInt("Operation"));
        assertEquals("103", server.requestsTo("/Api/FastNews/GetFastNewsById").get(0).param("id"));

        Intent ad = new Intent().putExtra("FromAD", true).putExtra("fastnewsid", "105");
        detail = Robolectric.buildActivity(NewsFlashDetailActivity.class, ad).setup().get();
        TestSupport.settle();
        assertEquals("高校毕业生报考政策有变化", text(detail, R.id.title));
    }

    @Test
    public void theShareBarDoesNothingWhileThePushedItemIsMissing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server has no item 999, so with nothing loaded the share buttons start no activity
        // even with storage permission granted.
        Intent push = new Intent().putExtra("FromPush", true).putExtra("fastnewsid", 999);
        NewsFlashDetailActivity detail = Robolectric.buildActivity(NewsFlashDetailActivity.class, push).setup().get();
        TestSupport.settle();
        detail.findViewById(R.id.share_qq).performClick();
        detail.findViewById(R.id.share_xiazai).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theShareBarNeedsWeChatAndAsksForStorageBeforeQQAndWeibo() throws Exception {
        Intent push = new Intent().putExtra("FromPush", true).putExtra("fastnewsid", 101);
        NewsFlashDetailActivity detail = Robolectric.buildActivity(NewsFlashDetailActivity.class, push).setup().get();
        TestSupport.settle();
        // Robolectric has no WeChat installed, so both WeChat buttons only show the install-check
        // toast; the toast is reset between them so the second toast is the one checked.
        detail.findViewById(R.id.share_weixin).performClick();
        assertEquals("检查是否安装微信", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        detail.findViewById(R.id.share_friend).performClick();
        assertEquals("检查是否安装微信", ShadowToast.getTextOfLatestToast());

        // Without storage permission, QQ sharing first opens PermissionsActivity.
        detail.findViewById(R.id.share_qq).performClick();
        assertEquals(PermissionsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // With permission granted, the card picture is written as wantiku_share101.png on external
        // storage and passed to QQ as EXTRA_STREAM.
        File picture = new File(Environment.getExternalStorageDirectory(), "wantiku_share101.png");
        detail.findViewById(R.id.share_qq).performClick();
        Intent qq = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals(Uri.fromFile(picture), qq.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(picture.length() > 0);
        detail.findViewById(R.id.share_weibo).performClick();
        assertEquals("com.sina.weibo", shadowOf(detail).getNextStartedActivity().getPackage());
        TestSupport.settle();
        // After the QQ and Weibo shares and a settle, the server's share count for item 101 is 7.
        assertEquals(7, NewsApi.item(101).getInt("ShareCount"));

        // From the detail screen, the save button opens KuaiXunShareActivity with
        // NEWS_det_share_suc as its shareOperation instead of saving directly.
        detail.findViewById(R.id.share_xiazai).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(KuaiXunShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(KuaiXunPost.NEWS_det_share_suc, share.getIntExtra("shareOperation", -1));
    }
}
