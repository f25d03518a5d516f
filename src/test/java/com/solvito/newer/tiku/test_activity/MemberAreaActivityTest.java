/*
 * Tests MemberAreaActivity, the VIP zone screen that fills five horizontal lists and a
 * weekly-report section from /Api/Vip/VipZoneVM on the local AppServer. The helpers open the
 * screen and settle, tap a list row and return whatever activity it started, read the title of the
 * latest dialog, and search ShadowLog for logged mini-program paths and SDK request lines. The
 * tests cover sample rows shown before the answer, their replacement, spacing and scrolling, a
 * failed load, taps by non-VIP and VIP users, the more buttons, and the bottom bar on resume. Some
 * tests set the static VIP status and privilege on ExamApplication, and tearDown clears both after
 * each test.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.VipPrivilegeRes;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.live.vod.PlayerSingleVodActivity;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.Utils;

import com.solvito.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MemberAreaActivityTest {

    private AppServer server;
    private ActivityController<MemberAreaActivity> controller;
    private MemberAreaActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        // These statics outlive the activity, so a VIP status left from one test would hide the
        // bar and change the taps in the next.
        ExamApplication.vipUserStatus = null;
        ExamApplication.VipPrivilege = null;
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(MemberAreaActivity.class).setup();
        activity = controller.get();
        // settle waits for the zone load and its post to the main thread, so the lists already
        // hold the server's items.
        TestSupport.settle();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the tap started no activity, for example when it opened a dialog instead;
     * reading the intent removes it, so each call sees only what its own tap started.
     */
    private Intent tap(int listId, int position) throws Exception {
        list(listId).getChildAt(position).performClick();
        TestSupport.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must still be showing, so a dialog dismissed earlier cannot pass for the new
        // one.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Returns the last log message with the prefix, not the first, or null if there is none;
     * callers clear the log before the click so only that click's messages can match.
     */
    private static String loggedPath(String start) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(start)) {
                found = item.msg;
            }
        }
        return found;
    }

    /**
     * True if any log line has a tag starting with MicroMsg.SDK and a message starting with
     * sendReq; the tests use it as evidence that the SDK was asked to send a request.
     */
    private static boolean sdkGotRequest() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("MicroMsg.SDK") && item.msg.startsWith("sendReq")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sectionsShowSamplesUntilUpToFiveServerItemsReplaceThemAndScrollSideways() throws Exception {
        // the server's answer is held back until the samples have shown
        final String answer = new HttpDownload("http://localhost:18321/Api/Vip/VipZoneVM").getContent();
        final CountDownLatch gate = new CountDownLatch(1);
        // The route blocks the server thread on the latch, so the activity's background load stays
        // pending while the sample rows are checked.
        server.route("/Api/Vip/VipZoneVM", request -> {
            gate.await();
            return answer;
        });
        controller = Robolectric.buildActivity(MemberAreaActivity.class).setup();
        activity = controller.get();
        // One idle runs only what is already posted on the main looper; with the answer held back,
        // the lists show their samples: six course rows and two check-in rows.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView mingshi = list(R.id.mingshi_recyclerView);
        assertEquals(6, mingshi.getChildCount());
        assertEquals(2, list(R.id.daka_recyclerView).getChildCount());
        gate.countDown();
        // the lists change only on the main thread, where the sections read them
        TestSupport.awaitMessage(activity.mHandler, 1);
        assertEquals(6, mingshi.getAdapter().getItemCount());
        TestSupport.settle();

        // After settle handles the message, five server rows have replaced the six samples.
        assertEquals(5, mingshi.getChildCount());
        assertEquals("面试结构化突破", text(mingshi.getChildAt(0), R.id.title));
        assertEquals("10课时", text(mingshi.getChildAt(0), R.id.time));
        assertEquals(3, list(R.id.ziliao_recyclerView).getChildCount());
        assertEquals("8800人看过", text(list(R.id.ziliao_recyclerView).getChildAt(0), R.id.people));
        assertEquals(2, list(R.id.daka_recyclerView).getChildCount());
        assertEquals("公基每日一练", text(list(R.id.daka_recyclerView).getChildAt(0), R.id.title));
        assertEquals(2, list(R.id.mokao_recyclerView).getChildCount());
        assertEquals("总分150分", text(list(R.id.mokao_recyclerView).getChildAt(0), R.id.score));
        assertEquals(2, list(R.id.zhibo_recyclerView).getChildCount());
        assertEquals("李老师", text(list(R.id.zhibo_recyclerView).getChildAt(0), R.id.name));
        // Every section container is visible once the server's items are shown.
        for (int id : new int[]{R.id.zhoubao_layout, R.id.mingshi_layout, R.id.ziliao_layout, R.id.daka_layout, R.id.mokao_layout, R.id.zhibo_layout}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }

        // spacing: 6.4dp between course items; 14.4dp between and before the material cards
        int small = Utils.dip2px(activity, 6.4f), wide = Utils.dip2px(activity, 14.4f);
        assertEquals(small, mingshi.getChildAt(1).getLeft() - mingshi.getChildAt(0).getRight());
        RecyclerView ziliao = list(R.id.ziliao_recyclerView);
        // The first material card starts 14.4dp from the list's left edge, the same as the gap
        // between cards.
        assertEquals(wide, ziliao.getChildAt(0).getLeft());
        assertEquals(wide, ziliao.getChildAt(1).getLeft() - ziliao.getChildAt(0).getRight());

        // a sideways drag scrolls the list
        int before = mingshi.getChildAt(0).getLeft();
        long t = SystemClock.uptimeMillis();
        float y = mingshi.getHeight() / 2f;
        float[] xs = {300, 250, 100};
        mingshi.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        mingshi.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, xs[1], y, 0));
        mingshi.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, xs[2], y, 0));
        mingshi.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, xs[2], y, 0));
        // The first row must end 200 pixels further left, the full distance of the drag.
        assertEquals(before - 200, mingshi.getChildAt(0).getLeft());
    }

    @Test
    public void aFailedLoadLeavesNoSampleEntry() throws Exception {
        // An answer with S set to 0 is a failed load.
        server.route("/Api/Vip/VipZoneVM", request -> "{\"S\":0}");
        open();
        // The sample rows shown before loading are removed on failure, leaving both lists empty.
        assertEquals(0, list(R.id.mingshi_recyclerView).getChildCount());
        assertEquals(0, list(R.id.zhibo_recyclerView).getChildCount());
    }

    @Test
    public void nonVipTapsShowTheSectionsDialogAndTheBarOpensTheVipCentre() throws Exception {
        open();
        View bar = activity.findViewById(R.id.vip_bottom_layout);
        // The bottom bar gets a translate animation when the screen opens.
        assertTrue(shadowOf(bar).getAnimations().get(0) instanceof TranslateAnimation);
        int[] lists = {R.id.mingshi_recyclerView, R.id.ziliao_recyclerView, R.id.daka_recyclerView, R.id.mokao_recyclerView, R.id.zhibo_recyclerView};
        String[] titles = {"名师课程", "精选资料", "VIP打卡", "模考补考", "直播回放"};
        for (int i = 0; i < lists.length; i++) {
            // For a user without VIP status, row 1 of each list starts no activity and opens a
            // dialog titled with that section's name; the dialog is dismissed before the next list
            // is tried.
            assertNull(tap(lists[i], 1));
            assertEquals(titles[i], dialogTitle());
            ShadowDialog.getLatestDialog().dismiss();
        }

        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_view).getVisibility());
        bar.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), intent.getComponent().getClassName());
        // The bar opens MemberActivity with source 17 and leaves the VIP status null.
        assertEquals(17, intent.getIntExtra("source", 0));
        assertNull(ExamApplication.vipUserStatus);
    }

    @Test
    public void moreButtonsAndTheReportCardOpenTheirScreens() throws Exception {
        // The stored area id 37 is expected to appear as InstitutionAreaId=37 in the check-in path
        // below.
        MySharedPreferences.getMySharedPreferences(RuntimeEnvironment.getApplication()).setValue("ShiYeDWAreaID", "37");
        open();
        Object[][] cases = {
                {R.id.zhoubao_more, ZhoubaoActivity.class}, {R.id.zhoubao_layout, ZhoubaoActivity.class},
                {R.id.mingshi_more, VIPAreaActivity.class}, {R.id.ziliao_more, VipAreaZiLiaoActivity.class},
                {R.id.zhibo_more, PlaybackActivity.class}};
        // Each click's intent is taken off the queue before the next click, so each case is
        // checked against its own screen.
        for (Object[] c : cases) {
            activity.findViewById((Integer) c[0]).performClick();
            assertEquals(((Class<?>) c[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Clearing the log means loggedPath can match only the path logged by this click.
        ShadowLog.clear();
        activity.findViewById(R.id.daka_more).performClick();
        assertEquals("packageClock/pages/clockThemeList/clockThemeList?IsShare=1&SubjectParentId=715&SubjectLevel=1"
                        + "&SubjectId=0&SubjectParentName=事业单位&SubjectName=&UserAreaId=0&InstitutionAreaId=37",
                loggedPath("packageClock/"));
        assertTrue(sdkGotRequest());
    }

    @Test
    public void vipTapsOpenTheZoneAndTheCheckInDetail() throws Exception {
        // Status 1 is treated as a valid VIP, so the bottom bar is hidden.
        ExamApplication.vipUserStatus = new ExamApplication.VipUserStatus(1);
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.vip_bottom_layout).getVisibility());
        Intent intent = tap(R.id.mingshi_recyclerView, 1);
        assertEquals(VipAreaDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 of the course list carries zone id 7 and its title to the detail screen.
        assertEquals(7, intent.getIntExtra("ZONE_ID_KEY", 0));
        assertEquals("综合应用能力写作", intent.getStringExtra("ZONE_TITLE_KEY"));

        // A logged-in user with a token; the logged path shows the token as ***, so only the known
        // prefix and suffix are checked.
        ExamApplication.getAccountInfo().isTourist = false;
        ExamApplication.Token = "tok123";
        ShadowLog.clear();
        assertNull(tap(R.id.daka_recyclerView, 0));
        String path = loggedPath("packageClock/pages/clockHome/");
        assertTrue(path, path.startsWith("packageClock/pages/clockHome/clockHome?IsShare=1&Token=***&SubjectParentId=715"));
        assertTrue(path, path.endsWith("&CircleID=7&Type=1&clockFrom=2&IsBuy=0&ShowPrice=23&PriceType=1&Price=32&quality=1"));
        assertTrue(sdkGotRequest());
    }

    @Test
    public void vipLivePlaybackGoesThroughLoginPrivilegeAndTheRecording() throws Exception {
        ExamApplication.vipUserStatus = new ExamApplication.VipUserStatus(1);
        open();
        // While the account is still a tourist, a playback tap opens LoginPreActivity with from
        // set to 3.
        Intent login = tap(R.id.zhibo_recyclerView, 0);
        assertEquals(LoginPreActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(3, login.getIntExtra("from", 0));

        ExamApplication.getAccountInfo().isTourist = false;
        VipPrivilegeRes privilege = new VipPrivilegeRes();
        // The privilege list names live playback but HasVipPrivilege is 0, so the tap only opens
        // the section dialog.
        privilege.setPris(Arrays.asList(VipPrivilegeRes.VipPrivilege.LivePlayback.value()));
        privilege.setHasVipPrivilege(0);
        ExamApplication.VipPrivilege = privilege;
        assertNull(tap(R.id.zhibo_recyclerView, 0));
        assertEquals("直播回放", dialogTitle());
        ShadowDialog.getLatestDialog().dismiss();

        // With HasVipPrivilege set to 1, row 1 opens the player with the recording's ids taken
        // from the server item.
        privilege.setHasVipPrivilege(1);
        Intent play = tap(R.id.zhibo_recyclerView, 1);
        assertEquals(PlayerSingleVodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("2a7728b466e54ec2a56181ff39bcf253", play.getStringExtra("play_param"));
        assertEquals("4091", play.getStringExtra("TeacherId"));
        assertEquals("67827", play.getStringExtra("courseId"));
        assertEquals(8769, play.getIntExtra("masterId", 0));
        assertTrue(play.getBooleanExtra("islive", false));
        assertTrue(play.getBooleanExtra("isPlayBack", false));
        assertEquals("", play.getStringExtra("LectureUrl"));
    }

    @Test
    public void theBarGoesOnResumeOnceTheStatusIsValid() throws Exception {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vip_bottom_layout).getVisibility());
        // The status is set while the activity is paused, so only onResume can be the step that
        // hides the bar and the space below it.
        controller.pause();
        ExamApplication.vipUserStatus = new ExamApplication.VipUserStatus(1);
        controller.resume();
        assertEquals(View.GONE, activity.findViewById(R.id.vip_bottom_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_view).getVisibility());
    }
}
