/*
 * Tests KuaiXunShareActivity, the card screen opened with a news item and a share operation code
 * in its intent. setUp starts the local server, empties the static JSON arrays that KuaiXunPost
 * uses to queue detail and share events, and launches the activity for item 103. One test checks
 * the rendered card and the like bar; the other clicks the share buttons, then stops the activity
 * and checks the events that reached the server's logs.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.KuaiXunInfo;
import com.solvito.newer.tiku.tools.KuaiXunPost;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.util.UiUtil;
import com.solvito.tiku.util.Utils;

import org.json.JSONArray;
import com.solvito.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import server.AppServer;
import server.NewsApi;

@RunWith(RobolectricTestRunner.class)
public class KuaiXunShareActivityTest {

    private ActivityController<KuaiXunShareActivity> controller;
    private KuaiXunShareActivity share;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        // These arrays are static, so events queued by an earlier test would otherwise be reported
        // in this one.
        KuaiXunPost.JsonNewsDetail = new JSONArray();
        KuaiXunPost.JsonNewsShare = new JSONArray();
        KuaiXunInfo info = new KuaiXunInfo();
        info.FastNewsId = 103;
        info.TypeId = 3;
        info.Title = "职测资料分析：三步算清增长率";
        info.NewsContent = "先找基期量";
        info.CreateTime = "2024-03-05T18:30:00";
        // Four picture URLs are given, so the third image view is expected to be shown.
        info.PicList = new ArrayList<>(Arrays.asList("http://localhost:18321/img/news1.png",
                "http://localhost:18321/img/news2.png", "http://localhost:18321/img/news1.png", "http://localhost:18321/img/news2.png"));
        info.LikeCount = 7;
        info.DislikeCount = 2;
        // shareOperation is the code the activity is expected to report as its detail event once
        // it stops.
        Intent intent = new Intent().putExtra("KuaiXunInfo", info).putExtra("shareOperation", KuaiXunPost.NEWS_det_share_suc);
        controller = Robolectric.buildActivity(KuaiXunShareActivity.class, intent).setup();
        share = controller.get();
    }

    @Test
    public void rendersTheCardWithTheLikeBarByTheRatio() {
        assertEquals("2024-03-05 18:30", ((TextView) share.findViewById(R.id.time)).getText().toString());
        assertEquals("职测资料分析：三步算清增长率", ((TextView) share.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, share.findViewById(R.id.img3).getVisibility());
        assertEquals("顶7", ((TextView) share.findViewById(R.id.ding_tv_num)).getText().toString());
        assertEquals("踩2", ((TextView) share.findViewById(R.id.cai_tv_num)).getText().toString());
        // The bar's track is the screen width minus 75dp.
        int track = UiUtil.getScreenWidth() - Utils.dip2px(share, 75);
        // With 7 likes and 2 dislikes the filled part is 7 of 9 parts of the track, using integer
        // division; for example, a 900-pixel track gives 700 pixels.
        assertEquals(7 * track / 9, share.findViewById(R.id.progress).getLayoutParams().width);
        assertEquals(R.drawable.new_progress_kuaixun_detail_bg,
                shadowOf(share.findViewById(R.id.progress_bg).getBackground()).getCreatedFromResId());
    }

    @Test
    public void sharesSavesToTheGalleryAndReportsItsEventsOnStop() throws Exception {
        share.findViewById(R.id.share_weixin).performClick();
        // Robolectric has no WeChat installed, so the WeChat button only shows the install-check
        // toast.
        assertEquals("检查是否安装微信", ShadowToast.getTextOfLatestToast());

        // Storage permission is granted first so the save button can write to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.share_xiazai).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved file is named by the MD5 of the subject parent id followed by share and the
        // item id 103, under the wantiku folder.
        File saved = new File(Environment.getExternalStorageDirectory(), "wantiku/"
                + KuaiXunShareActivity.md5(ExamApplication.subjectParentId + "share103") + ".jpg");
        assertTrue(saved.length() > 0);

        share.findViewById(R.id.share_qq).performClick();
        assertEquals("com.tencent.mobileqq", shadowOf(share).getNextStartedActivity().getPackage());
        // After starting the QQ intent, the activity is finishing.
        assertTrue(share.isFinishing());

        // The queued events are sent only when the activity stops, so settle waits for that upload
        // before the logs are read.
        controller.pause().stop();
        TestSupport.settle();
        assertEquals(KuaiXunPost.NEWS_det_share_suc, NewsApi.detailLog.get(0).getInt("Operation"));
        assertEquals(103, NewsApi.detailLog.get(0).getInt("FastNewsId"));
        // The share log holds the save and the QQ share in click order; the WeChat click that only
        // showed a toast is expected to add no share event.
        assertEquals(KuaiXunPost.NEWS_SHARE_xiazai, NewsApi.shareLog.get(0).getInt("Operation"));
        assertEquals(KuaiXunPost.NEWS_SHARE_qq, NewsApi.shareLog.get(1).getInt("Operation"));
        // The share queue is empty again after the upload.
        assertEquals(0, KuaiXunPost.JsonNewsShare.length());
        // The server's share count for item 103 ends at 2.
        assertEquals(2, NewsApi.item(103).getInt("ShareCount"));
    }
}
