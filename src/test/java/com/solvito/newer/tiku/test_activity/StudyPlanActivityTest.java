/*
 * Drives StudyPlanActivity under Robolectric against a local AppServer. PlanApi.plan picks the
 * fixture the screen loads: "none", "running", "done", "ended" or "gone". The tests check which
 * panel shows and what the task list, rank card and ad show. They also check which screens clicks
 * start, what is stored in preferences and which requests reach the server. Each test starts a
 * fresh server and clears static fields on ExamApplication, because the activity reads those
 * statics and values set by one test would otherwise leak into the next. A test may reopen the
 * activity several times on one server, so request counts and report lists build up across those
 * openings.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.VipPrivilegeRes;
import com.solvito.newer.tiku.tools.AddWeiXinReportDialog;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.view.MyLoadingDialog;

import com.solvito.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import server.AppServer;
import server.PlanApi;

@RunWith(RobolectricTestRunner.class)
public class StudyPlanActivityTest {

    /**
     * Started anew in setUp; requestsTo lists the calls received on a path, which the tests count
     * and inspect.
     */
    private AppServer server;
    /**
     * Uses the same yyyy-MM-dd form the activity stores when an ad is closed or clicked, so stored
     * preference values compare directly as strings.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // VipPrivilege is set by the VIP-offer test, and the ad slot chosen depends on it, so it
        // and the other statics are reset before every test.
        ExamApplication.studyTime = 0;
        ExamApplication.vipUserStatus = null;
        ExamApplication.VipPrivilege = null;
    }

    /**
     * Advances the paused main looper clock by ms so posted delays and view animations run, then
     * settles the remaining work. It takes an int, so it overloads rather than clashes with
     * Object.wait(long).
     */
    private static void wait(int ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        TestSupport.settle();
    }

    /**
     * The fixture is set before setup because the activity asks for the plan while it starts.
     * Settle then lets the plan, rank and ad requests and their main-thread callbacks finish
     * before the caller asserts.
     */
    private StudyPlanActivity open(String plan) throws Exception {
        PlanApi.plan = plan;
        StudyPlanActivity activity = Robolectric.setupActivity(StudyPlanActivity.class);
        TestSupport.settle();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /**
     * Maps each recorded request on path to its query values, e.g. "[10, 6, 2]", so tests can
     * compare whole report tuples without naming each parameter.
     */
    private List<String> reports(String path) {
        List<String> out = new ArrayList<>();
        for (AppServer.Request r : server.requestsTo(path)) {
            out.add(r.query.values().toString());
        }
        return out;
    }

    private static MySharedPreferences prefs() {
        return MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance());
    }

    @Test
    public void noPlanShowsTheJoinPanel() throws Exception {
        // With no plan only the join panel shows; both scroll views stay gone.
        StudyPlanActivity a = open("none");
        assertTrue(shown(a.mStudyStartLayout));
        assertFalse(shown(a.mScrollView));
        assertFalse(shown(a.mScrollViewResult));
        assertEquals("学习计划", text(a, R.id.title_text));
    }

    @Test
    public void runningPlanShowsProgressTodaysTasksAndTheRankCard() throws Exception {
        StudyPlanActivity a = open("running");
        assertTrue(shown(a.mScrollView));
        assertFalse(shown(a.mStudyStartLayout));
        // Each countdown box holds one digit of the days left, so the running fixture's count
        // reads 1, 2 and 8 across the three boxes.
        assertEquals(Arrays.asList("1", "2", "8"), Arrays.asList(a.mCountDown1.getText().toString(),
                a.mCountDown2.getText().toString(), a.mCountDown3.getText().toString()));
        assertEquals("计划开启第6天 已坚持", a.mStartDays.getText().toString());
        assertEquals("4", a.mStudyDays.getText().toString());
        assertEquals("已刷260道题，正确率78%", a.mTotalExerciseNumRightRate.getText().toString());

        // Children follow the fixture's task order: the first task is still pending, so it shows
        // "--" and the done button; the second is finished, so it shows its right count and the
        // redone button.
        View pending = a.mRecyclerView.getChildAt(0);
        View done = a.mRecyclerView.getChildAt(1);
        assertEquals("公共基础知识", text(pending, R.id.plan_name));
        assertEquals("20道", text(pending, R.id.plan_total_num));
        assertEquals("--", text(pending, R.id.plan_right_num));
        assertTrue(shown(pending.findViewById(R.id.btn_done)));
        assertFalse(shown(pending.findViewById(R.id.btn_redone)));
        assertEquals("12道", text(done, R.id.plan_right_num));
        assertTrue(shown(done.findViewById(R.id.btn_redone)));
        assertTrue(shown(done.findViewById(R.id.plan_done)));
        assertFalse(shown(done.findViewById(R.id.btn_done)));

        // six others and the user; two joined today; today's rank hidden until the tasks are done
        assertEquals("7", a.total_people.getText().toString());
        assertEquals("2", a.today_people.getText().toString());
        assertEquals("2", a.continuity_study_day.getText().toString());
        assertEquals("4", a.study_day.getText().toString());
        assertFalse(shown(a.today_rank));
        assertTrue(shown(a.today_rank_img));
        // no ad while a task is pending
        assertFalse(shown(a.adview));
    }

    @Test
    public void countdownUsesOneBoxPerDigit() throws Exception {
        // PlanApi.data is changed before each open so the new count is loaded. With 7 there is one
        // digit, so boxes two and three hide; with 42 there are two digits, so only box three
        // hides.
        PlanApi.data.put("ExamDaysAhead", 7);
        StudyPlanActivity a = open("running");
        assertEquals("7", a.mCountDown1.getText().toString());
        assertFalse(shown(a.mCountDown2));
        assertFalse(shown(a.mCountDown3));
        PlanApi.data.put("ExamDaysAhead", 42);
        a = open("running");
        assertEquals("4", a.mCountDown1.getText().toString());
        assertEquals("2", a.mCountDown2.getText().toString());
        assertFalse(shown(a.mCountDown3));
    }

    @Test
    public void endedPlanShowsTheSummaryOfTheDoneSubjects() throws Exception {
        // The ended summary fills the day count, the done subject names joined by a list comma,
        // the question total and the final rate from the fixture.
        StudyPlanActivity a = open("ended");
        assertTrue(shown(a.mScrollViewResult));
        assertFalse(shown(a.mScrollView));
        assertEquals("在过去的30天内，你一共完成了26天的自学任务；完成公共基础知识、职业能力测验科目的1040道题；最终正确率85%",
                a.mResult.getText().toString());
        assertTrue(shown(a.findViewById(R.id.study_restart_btn)));
    }

    @Test
    public void todaysRankShowsOnceTodaysTasksAreDone() throws Exception {
        // In the done fixture today's rank replaces the placeholder image, and the same number is
        // also written to the static ExamApplication.RankNum.
        StudyPlanActivity a = open("done");
        assertTrue(shown(a.today_rank));
        assertFalse(shown(a.today_rank_img));
        // three others finished before
        assertEquals("4", a.today_rank.getText().toString());
        assertEquals(4, ExamApplication.RankNum);
    }

    @Test
    public void settingsAndRankButtonsOpenTheirScreens() throws Exception {
        StudyPlanActivity a = open("running");
        ShadowActivity s = shadowOf(a);
        // The settings button passes isDone false, Type 1 and the plan id 12 taken from the loaded
        // plan.
        a.findViewById(R.id.study_plan_setting_btn).performClick();
        Intent i = s.getNextStartedActivity();
        assertEquals(StudyPlanSettingActivity.class.getName(), i.getComponent().getClassName());
        assertFalse(i.getBooleanExtra("isDone", true));
        assertEquals(1, i.getIntExtra("Type", -1));
        assertEquals(12, i.getIntExtra("planId", -1));

        // All three rank entries open the rank screen for plan 12. Only rank_btn asks for index 0;
        // the two card layouts ask for index 1.
        int[] buttons = {R.id.rank_btn, R.id.rank_layout, R.id.continuity_layout};
        int[] index = {0, 1, 1};
        for (int k = 0; k < 3; k++) {
            a.findViewById(buttons[k]).performClick();
            i = s.getNextStartedActivity();
            assertEquals(StudyPlanRankActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(12, i.getIntExtra("PlanId", -1));
            assertEquals(index[k], i.getIntExtra("index", -1));
        }
    }

    @Test
    public void joiningSendsATouristToSignInAndAUserToTheSettings() throws Exception {
        StudyPlanActivity a = open("none");
        // The account starts as a tourist here, so the join click goes to sign-in with from 0.
        // Clearing isTourist turns the same click into the settings screen, started for result
        // with Type 0.
        a.findViewById(R.id.study_start_btn).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginPreActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(0, i.getIntExtra("from", -1));

        ExamApplication.getAccountInfo().isTourist = false;
        a.findViewById(R.id.study_start_btn).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(StudyPlanSettingActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(0x111, r.requestCode);
        assertEquals(0, r.intent.getIntExtra("Type", -1));

        // The fixture is switched before the OK result so the reload returns a running plan. Each
        // load asks for both the plan and the rank, so both counts go from 1 to 2.
        PlanApi.plan = "running";
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        TestSupport.settle();
        assertTrue(shown(a.mScrollView));
        assertEquals(2, server.requestsTo("/Api/StudyPlan/GetUserPlan").size());
        assertEquals(2, server.requestsTo("/Api/StudyPlan/Getrank2").size());
    }

    @Test
    public void restartingAnEndedPlanOpensNewSettings() throws Exception {
        StudyPlanActivity a = open("ended");
        a.findViewById(R.id.study_restart_btn).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(StudyPlanSettingActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(0x111, r.requestCode);
        // a cancelled setting reloads nothing
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        TestSupport.settle();
        assertEquals(1, server.requestsTo("/Api/StudyPlan/GetUserPlan").size());
    }

    @Test
    public void taskButtonsOpenThePaperAndItsAnalysis() throws Exception {
        StudyPlanActivity a = open("running");
        // The pending task's done button starts the paper for result (code 0x222) with the task's
        // subject, question count, plan id and exam type as int extras. The finished task's redone
        // button starts the analysis screen with its ids as string extras.
        a.mRecyclerView.getChildAt(0).findViewById(R.id.btn_done).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DisplayPapersActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(0x222, r.requestCode);
        assertEquals(101, r.intent.getIntExtra("SubjectID", 0));
        assertEquals(20, r.intent.getIntExtra("StudyPlan_Count", 0));
        assertEquals(12, r.intent.getIntExtra("StudyPlan_PlanId", 0));
        assertEquals("今日学习任务", r.intent.getStringExtra("DisplayTitle"));
        assertEquals(44, r.intent.getIntExtra("ExamType", 0));

        a.mRecyclerView.getChildAt(1).findViewById(R.id.btn_redone).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(DisplayAnalysisActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("9002", i.getStringExtra("UserExamPaperId"));
        assertEquals("5002", i.getStringExtra("PaperID"));
        assertEquals("102", i.getStringExtra("SubjectID"));
        assertTrue(i.getBooleanExtra("AnalysisModle", false));
        assertFalse(i.getBooleanExtra("isbaogao", true));

        // Switching to "done" before the paper result makes the reload report the first task as
        // finished.
        PlanApi.plan = "done";
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        // the reloaded tasks reach the list on the main thread, where the list view reads it
        Field field = StudyPlanActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        TestSupport.awaitMessage((Handler) field.get(a), 1);
        assertEquals(1, ((StudyPlanActivity.SubjectDateInfo) ExamApplication.mSubjectDateInfos.get(0)).State);
        TestSupport.settle();
        assertEquals(2, server.requestsTo("/Api/StudyPlan/GetUserPlan").size());
        assertTrue(shown(a.mRecyclerView.getChildAt(0).findViewById(R.id.btn_redone)));
        // nothing is reported when the screen was not reached from an ad
        assertTrue(reports("/Api/Report/Meta").stream().noneMatch(q -> q.endsWith("6, 2]")));
    }

    @Test
    public void fromAnAdTheFirstTaskClickIsReportedOnce() throws Exception {
        // The fixture is set directly rather than through open because this test builds the
        // activity from an intent carrying form_ad and scene extras.
        PlanApi.plan = "running";
        Intent intent = new Intent().putExtra("form_ad", true).putExtra("scene", 27);
        StudyPlanActivity a = Robolectric.buildActivity(StudyPlanActivity.class, intent).setup().get();
        TestSupport.settle();
        a.mRecyclerView.getChildAt(0).findViewById(R.id.btn_done).performClick();
        a.mRecyclerView.getChildAt(1).findViewById(R.id.btn_redone).performClick();
        TestSupport.settle();
        // Two different task clicks still yield only a single "[10, 6, 2]" report, so the click
        // report is sent once per screen.
        assertEquals(1, reports("/Api/Report/Meta").stream().filter(q -> q.equals("[10, 6, 2]")).count());
    }

    @Test
    public void allTasksDoneRunsTheAdChainAndShowsTheWeChatAd() throws Exception {
        StudyPlanActivity a = open("done");
        // Once every task is done the activity requests the ad distribution config with source 6,
        // then the paper ad config exactly once, then the head master whose id depends on the rate
        // threshold.
        assertEquals("6", server.requestsTo("/Api/Ad/SuperDistributeConfig").get(0).param("source"));
        assertEquals(1, server.requestsTo("/Api/Ad/GetPaperAdConfig").size());
        // 30 of 35 right is 85%, over the threshold of 80
        assertEquals("29", server.requestsTo("/Api/HeadMaster/Get").get(0).param("masterId"));
        assertTrue(shown(a.adview));
        assertEquals("今日正确率85%，进高分学习群", text(a.adview, R.id.ad_title));
        assertEquals("进群学习", text(a.adview, R.id.ad_btn));
        // Loading the ad sends exactly these two Meta reports, in this order, plus one Statistic
        // report.
        assertEquals(Arrays.asList("[10, 1, 0]", "[10, 2, 1]"), reports("/Api/Report/Meta"));
        assertEquals(Arrays.asList("[0, -1, 7, 22]"), reports("/Api/Report/Statistic"));
    }

    @Test
    public void closedOrClickedAdsStayHiddenTodayAndTheNextSlotShows() throws Exception {
        StudyPlanActivity a = open("done");
        // The close or click key is the prefix plus ExamApplication.subjectParentId, so each
        // subject keeps its own mark. Closing stores today's date under it, which hides this slot
        // for the rest of the day.
        String key = "6ad_isClose_or_click" + ExamApplication.subjectParentId;
        a.adview.findViewById(R.id.ad_close).performClick();
        assertFalse(shown(a.adview));
        assertEquals(today, prefs().getValue(key, ""));

        // top2 is the VIP offer, skipped without privileges to show: top3, the check-in
        a = open("done");
        // Reopening the same day moves on to the check-in slot. Clicking it stores today under its
        // own key with "click_top3_daka" in place of "click" and opens the check-in link.
        assertEquals("今天刷了35道题，去打卡领奖励", text(a.adview, R.id.ad_title));
        assertTrue(reports("/Api/Report/Meta").contains("[6, 2, 3]"));
        a.adview.findViewById(R.id.ad_btn).performClick();
        assertEquals(today, prefs().getValue(key.replace("click", "click_top3_daka"), ""));
        assertEquals("http://localhost:18321/daka", shadowOf(a).getNextStartedActivity().getDataString());

        // Both the first slot and the check-in slot are used today, and the VIP slot is still
        // skipped, so no slot remains and the ad stays hidden.
        a = open("done");
        assertFalse(shown(a.adview));

        // with privileges to offer and no valid VIP, top2 shows
        VipPrivilegeRes pri = new VipPrivilegeRes();
        pri.setPris(Arrays.asList(1, 2));
        ExamApplication.VipPrivilege = pri;
        a = open("done");
        assertEquals("今天刷了35道题，开通VIP看全部解析", text(a.adview, R.id.ad_title));
        // The VIP slot shows the same question count with its own wording and sends its own
        // Statistic report.
        assertTrue(reports("/Api/Report/Statistic").contains("[1, -1, 1, 22]"));
    }

    @Test
    public void scrollingSlidesTheAdOutAndBackIn() throws Exception {
        StudyPlanActivity a = open("done");
        // The short wait lets layout give the ad a width before scrolling. Scrolling down to 100
        // slides it right by its full width after a 400 ms animation; scrolling back up to 50
        // returns its translation to 0.
        wait(100);
        assertTrue(a.adview.getWidth() > 0);
        a.mScrollView.scrollTo(0, 100);
        wait(400);
        assertEquals(a.adview.getWidth(), a.adview.getTranslationX(), 0.5);
        a.mScrollView.scrollTo(0, 50);
        wait(400);
        assertEquals(0, a.adview.getTranslationX(), 0.5);
    }

    @Test
    public void weChatButtonCopiesTheIdAndOpensWeChatAfterTheDialog() throws Exception {
        // below a threshold of 90: head master 18 and the first wording (scene 21)
        PlanApi.data.getJSONObject("PaperAdConfig").put("QuestionShowPercentage", 90);
        // The threshold is raised to 90 before open, so the 85% rate falls below it and selects
        // head master 18 and the other title wording.
        StudyPlanActivity a = open("done");
        assertEquals("18", server.requestsTo("/Api/HeadMaster/Get").get(0).param("masterId"));
        assertEquals("今日正确率85%，班主任帮你查漏补缺", text(a.adview, R.id.ad_title));
        // The button copies the head master's id to the clipboard and shows the report dialog. The
        // dialog's button then opens a loading dialog, which is gone after the 1600 ms wait,
        // followed by the install-check toast.
        a.adview.findViewById(R.id.ad_btn).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("li_teacher_715", cm.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddWeiXinReportDialog);
        assertEquals("班主任微信号已复制", ((TextView) dialog.findViewById(R.id.weixin_title)).getText().toString());
        assertEquals("去微信添加", ((TextView) dialog.findViewById(R.id.weixin_btn)).getText().toString());

        dialog.findViewById(R.id.weixin_btn).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof MyLoadingDialog && loading.isShowing());
        wait(1600);
        assertFalse(loading.isShowing());
        assertEquals("检查是否安装微信", ShadowToast.getTextOfLatestToast());
        // Two scene-21 reports arrive in order, and the Meta reports for both steps are recorded.
        assertEquals(Arrays.asList("[21, 1]", "[21, 2]"), reports("/Api/Report/WeChat"));
        assertTrue(reports("/Api/Report/Meta").containsAll(Arrays.asList("[6, 3, 1]", "[6, 4, 1]")));
    }

    @Test
    public void backAfterThreeStudyDaysReturnsOkOncePerPlan() throws Exception {
        // Back on a running plan finishes with RESULT_OK and stores isShowPriDialog plus plan id
        // 12. The second close of the same plan then returns RESULT_CANCELED. The ended fixture
        // has plan id 9 with its own flag, so it returns RESULT_OK again.
        StudyPlanActivity a = open("running");
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(prefs().getbooleanValue("isShowPriDialog12", false));

        a = open("running");
        a.findViewById(R.id.title_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        a = open("ended");
        a.findViewById(R.id.title_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(prefs().getbooleanValue("isShowPriDialog9", false));
    }

    /** The phone's calendar provider, holding one calendar (id 3). */
    public static class PhoneCalendar extends ContentProvider {
        /**
         * Row ids handed to inserts start at 101 and go up by one per insert.
         */
        private int next = 100;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its selection, returns a single row with _id 3, which the
            // inserted event then carries as its calendar id.
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            c.addRow(new Object[]{3});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given uri with the next id appended, so each insert yields a non-null
            // row uri.
            return ContentUris.withAppendedId(uri, ++next);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports no rows deleted; the test checks the delete through the resolver's recorded
            // statements instead.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Registers the calendar provider, turns the reminder on for plan 12 with the given end date
     * and a 07:30 time, and finishes today's task through a paper result. It checks that old
     * events with the reminder title were deleted first. It returns the values of the first insert
     * into Events, or null if none was inserted.
     */
    private ContentValues eventAddedAfterFinishingTasks(String endDate) throws Exception {
        Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        prefs().setbooleanValue("ischecked12", true);
        prefs().setValue("endDate12", endDate);
        prefs().setValue("RemindTime12", "07:30");
        StudyPlanActivity a = open("running");
        a.mRecyclerView.getChildAt(0).findViewById(R.id.btn_done).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        PlanApi.plan = "done";
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        TestSupport.settle();
        ShadowContentResolver cr = shadowOf(a.getContentResolver());
        assertEquals(CalendarContract.Events.CONTENT_URI, cr.getDeletedUris().get(0));
        assertEquals("[万题库事业单位今日学习任务提醒]", Arrays.toString(cr.getDeleteStatements().get(0).getSelectionArgs()));
        for (ShadowContentResolver.InsertStatement s : cr.getInsertStatements()) {
            if (s.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                return s.getContentValues();
            }
        }
        return null;
    }

    @Test
    public void finishingTodaysTasksMovesTheReminderToTomorrow() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The end date is ten days out, so tomorrow's 07:30 falls inside the plan and an event is
        // added.
        String end = day.format(new Date(System.currentTimeMillis() + 10 * 86400000L));
        ContentValues event = eventAddedAfterFinishingTasks(end);
        String tomorrow = day.format(new Date(System.currentTimeMillis() + 86400000L));
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(tomorrow + " 07:30").getTime();
        assertEquals(at, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        // The rule repeats daily until the end date written without dashes at midnight UTC, so
        // yyyy-MM-dd becomes yyyyMMddT000000Z.
        assertEquals("FREQ=DAILY;UNTIL=" + end.replace("-", "") + "T000000Z", event.getAsString(CalendarContract.Events.RRULE));
        assertEquals("万题库事业单位今日学习任务提醒", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(3, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
    }

    @Test
    public void noReminderPastThePlansEnd() throws Exception {
        // With the plan ending today, tomorrow falls outside it, so no event is inserted, although
        // the helper still sees the old event deleted.
        assertNull(eventAddedAfterFinishingTasks(today));
    }

    @Test
    public void aFailedPlanLoadLeavesEveryPanelHidden() throws Exception {
        // The "gone" fixture leaves every panel hidden and never starts the ad request chain.
        StudyPlanActivity a = open("gone");
        assertFalse(shown(a.mStudyStartLayout));
        assertFalse(shown(a.mScrollView));
        assertFalse(shown(a.mScrollViewResult));
        assertEquals(0, server.requestsTo("/Api/Ad/SuperDistributeConfig").size());
    }
}
