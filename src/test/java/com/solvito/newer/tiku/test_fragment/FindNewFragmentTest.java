/*
 * Opens HomeActivity, switches to the find tab, and checks what the tab shows from the local
 * AppServer's FindApi and PlanApi fixtures. It covers the check-in and plan cards, the exam
 * countdown, score inquiry, community, shortcut buttons and VIP centre. Each test starts its own
 * server and clears the static VIP privileges and sMingtianUrl, since the tab reads both. Tests
 * change a fixture before opening, or pause and resume, or destroy and reopen. This separates what
 * is refreshed on resume from what survives in shared preferences into a new activity. Sign-in is
 * simulated by editing the static account info.
 */
package com.solvito.newer.tiku.test_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvito.TestSupport;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.VipPrivilegeRes;
import com.solvito.newer.tiku.scoreinquire.ScoreInquireActivity;
import com.solvito.newer.tiku.test_activity.AlarmListActivity;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.LoginPreActivity;
import com.solvito.newer.tiku.test_activity.LuckyEventActivity;
import com.solvito.newer.tiku.test_activity.MemberActivity;
import com.solvito.newer.tiku.test_activity.MicrocommunityActivity;
import com.solvito.newer.tiku.test_activity.StudyPlanActivity;
import com.solvito.newer.tiku.test_activity.WebviewActivityTest;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.live.vod.LiveVodMainActivity;
import com.solvito.tiku.util.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

import server.AppServer;
import server.FindApi;
import server.PlanApi;

@RunWith(RobolectricTestRunner.class)
public class FindNewFragmentTest {

    private AppServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        ExamApplication.VipPrivilege = null;
        ExamApplication.sMingtianUrl = null;
    }

    /**
     * Setup alone leaves the home tab showing; clicking tab_find and settling makes the find tab
     * load its data before the caller asserts.
     */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        home.findViewById(R.id.tab_find).performClick();
        TestSupport.settle();
    }

    /**
     * Sets user 7 and clears the tourist flag; clicks made before this go through the sign-in
     * gate.
     */
    private void signIn() {
        ExamApplication.getAccountInfo().userId = 7;
        ExamApplication.getAccountInfo().isTourist = false;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        // isShown is false if any parent is hidden, so a view inside a hidden card counts as not
        // shown.
        return home.findViewById(id).isShown();
    }

    private Intent clickAndGetStarted(int id) {
        // Returns the next started intent, or null if the click started nothing.
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aJoinedCheckInShowsTheStreakAndThePlanCardsItsDays() throws Exception {
        open();
        // Subject 715's fixture check-in is joined, so the small check-in card shows its streak
        // and the big plan card stays hidden.
        assertTrue(shown(R.id.daka_study_layout));
        assertFalse(shown(R.id.study_plan_big_layout));
        assertEquals("连续打卡", text(R.id.daka_text1));
        assertEquals("6", text(R.id.total_daka_num));
        assertEquals("21", text(R.id.today_daka_num));
        assertTrue(shown(R.id.lingjiang));
        // the running plan from Getrank2
        assertEquals("已连续2/4天", text(R.id.study_day_num));
        assertEquals("连续学习", text(R.id.study_text1));
        assertEquals("2", text(R.id.top_StudyDays));
        assertTrue(shown(R.id.nazheng));
    }

    @Test
    public void withoutAPlanOrCheckInTheBigCardCountsTheParticipants() throws Exception {
        // Removing subject 715's check-in and the plan leaves only the big card, which shows the
        // participant count with a person unit.
        FindApi.clock.remove("715");
        PlanApi.plan = "none";
        open();
        assertTrue(shown(R.id.study_plan_big_layout));
        assertFalse(shown(R.id.daka_study_layout));
        assertEquals("参与人数", text(R.id.study_big_text1));
        assertEquals("6", text(R.id.top_big_study_days));
        assertEquals("人", text(R.id.study_big_danwei2));
        assertFalse(shown(R.id.study_day_num));
    }

    @Test
    public void notJoinedCheckInShowsTheParticipantsAndTheJoinButton() throws Exception {
        // A not-joined check-in shows participant totals and join buttons on both cards instead of
        // the streak.
        FindApi.clock.getJSONObject("715").put("IsJoin", false);
        PlanApi.plan = "none";
        open();
        assertEquals("参与人数", text(R.id.daka_text1));
        assertEquals("15830", text(R.id.total_daka_num));
        assertEquals("412", text(R.id.today_daka_num));
        assertTrue(shown(R.id.daka_jiaru));
        assertEquals("今日加入", text(R.id.study_text2));
        assertTrue(shown(R.id.study_jiaru));
    }

    @Test
    public void thePlanEntriesOpenThePlanAndClearTheNewMark() throws Exception {
        open();
        // The new mark clears on the first click and stays cleared in a new HomeActivity after
        // destroy, so the cleared state is stored, not only applied to the view.
        assertTrue(shown(R.id.study_plan_new));
        Intent started = clickAndGetStarted(R.id.study_plan);
        assertEquals(StudyPlanActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(shown(R.id.study_plan_new));
        controller.pause().stop().destroy();
        open();
        assertFalse(shown(R.id.study_plan_new));
    }

    @Test
    public void theExamCountdownIsStoredAndShownOnlyForUsers() throws Exception {
        // The exam date is stored under ExamTime_ plus the subject id before open. The button
        // counts days from today, so 40 days ahead reads 40.
        MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance())
                .setValue("ExamTime_715", LocalDate.now().plusDays(40).toString());
        open();
        Button examTime = home.findViewById(R.id.btn_examtime);
        assertEquals("距考试倒计时40天", examTime.getText().toString());

        assertEquals(LoginPreActivity.class.getName(), clickAndGetStarted(R.id.btn_examtime).getComponent().getClassName());

        // Once signed in, the same button opens a date picker whose months are zero-based, hence
        // getMonthValue() - 1. Idling the looper lets the handler update the text and store the
        // new date.
        signIn();
        examTime.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate exam = LocalDate.now().plusDays(10);
        dialog.updateDate(exam.getYear(), exam.getMonthValue() - 1, exam.getDayOfMonth());
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("距考试倒计时10天", examTime.getText().toString());
        assertEquals(exam.toString(), MySharedPreferences.getMySharedPreferences(home).getValue("ExamTime_715", ""));
    }

    @Test
    public void theScoreInquiryFollowsTheServerAndAFailureStopsTheRedPointRequest() throws Exception {
        open();
        assertTrue(shown(R.id.layout_result_inquiry));
        assertTrue(shown(R.id.red_point));
        assertEquals(ScoreInquireActivity.class.getName(), clickAndGetStarted(R.id.layout_result_inquiry).getComponent().getClassName());

        // With statusConfig 5 the next resume hides the inquiry. The request count before and
        // after a further resume is equal, so no more red-point requests are made.
        FindApi.statusConfig = 5;
        controller.pause().resume();
        TestSupport.settle();
        assertFalse(shown(R.id.layout_result_inquiry));
        int asked = server.requestsTo("/Api/Score/IsGetUserCheckScoreInfo").size();
        controller.pause().resume();
        TestSupport.settle();
        assertEquals(asked, server.requestsTo("/Api/Score/IsGetUserCheckScoreInfo").size());
    }

    @Test
    public void theCommunityShowsWithItsLinkAndIsCachedPerSubject() throws Exception {
        signIn();
        open();
        assertTrue(shown(R.id.btn_community));
        Intent started = clickAndGetStarted(R.id.btn_community);
        assertEquals(MicrocommunityActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost:18321/community/715", started.getStringExtra("SheQuURL"));
        // The Funcs response is cached under guagua_ plus the subject id. Replacing it with an
        // empty list and making the route answer null leaves a new activity with no community
        // button.
        assertTrue(MySharedPreferences.getMySharedPreferences(home).getValue("guagua_715", "").contains("\"FuncType\":200"));

        MySharedPreferences.getMySharedPreferences(home).setValue("guagua_715", "{\"MsgCode\":1,\"Funcs\":[]}");
        server.route("/Api/Lucky/Funcs", request -> null);
        controller.pause().stop().destroy();
        open();
        assertFalse(shown(R.id.btn_community));
    }

    @Test
    public void theShortcutsOpenTheirScreensBehindTheTouristGate() throws Exception {
        open();
        // The alarm shortcut sends a tourist to sign-in first. Once signed in, btn_vip opens the
        // live list while sMingtianUrl is null, and a web screen with source w_a_dvb once it is
        // set.
        assertEquals(LoginPreActivity.class.getName(), clickAndGetStarted(R.id.btn_alarm).getComponent().getClassName());

        signIn();
        assertEquals(AlarmListActivity.class.getName(), clickAndGetStarted(R.id.btn_alarm).getComponent().getClassName());
        Intent lucky = clickAndGetStarted(R.id.btn_lucky);
        assertEquals(LuckyEventActivity.class.getName(), lucky.getComponent().getClassName());
        assertNull(lucky.getStringExtra("LuckyURL"));
        assertEquals(LiveVodMainActivity.class.getName(), clickAndGetStarted(R.id.btn_vip).getComponent().getClassName());
        ExamApplication.sMingtianUrl = "http://localhost:18321/mingtian";
        Intent web = clickAndGetStarted(R.id.btn_vip);
        assertEquals(WebviewActivityTest.class.getName(), web.getComponent().getClassName());
        assertEquals("w_a_dvb", web.getStringExtra("source"));
    }

    @Test
    public void theVipCentreShowsOnlyWithPrivilegesAndTheCheckInHidesTheBadge() throws Exception {
        open();
        // The VIP centre follows ExamApplication.VipPrivilege as read on resume, so setting it
        // takes a pause and resume before the button shows.
        assertFalse(shown(R.id.btn_vip_center));
        VipPrivilegeRes privileges = new VipPrivilegeRes();
        privileges.setPris(Arrays.asList(1, 2));
        ExamApplication.VipPrivilege = privileges;
        controller.pause().resume();
        assertTrue(shown(R.id.btn_vip_center));
        Intent vip = clickAndGetStarted(R.id.btn_vip_center);
        assertEquals(MemberActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(1, vip.getIntExtra("source", 0));

        // Clicking the small check-in card hides the badge and stores fuli_badge_hidden as true.
        assertTrue(shown(R.id.fuli_badge));
        home.findViewById(R.id.small_daka_layout).performClick();
        assertFalse(shown(R.id.fuli_badge));
        assertTrue(MySharedPreferences.getMySharedPreferences(home).getbooleanValue("fuli_badge_hidden", false));
    }
}
