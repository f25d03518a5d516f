/*
 * Shows the user's study plan, loaded from the server, as one of three panels: joining a plan,
 * today's subject tasks, or a final result. GetUserPlanRunnable and GetUserCheckScoreInfoRunnable
 * fetch on worker threads and write activity fields, and the main thread then reads them, through
 * mHandler or runOnUiThread. After each successful plan load, a chain of worker tasks and
 * mSuperHandler messages runs in a fixed order: ad slots, then the ad threshold config, then the
 * contact info, then showAd. A failure anywhere stops the chain with no ad. When a plan-setting
 * screen started for result returns RESULT_OK, onActivityResult reloads both data sets.
 */
package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.BaseActivity;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.tools.AddWeiXinReportDialog;
import com.solvito.newer.tiku.tools.TouristManager;
import com.solvito.newer.tiku.util.CalendarReminderUtils;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.Ad2Info;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.info.StudyInfo;
import com.solvito.tiku.json.HeadMasterParser;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.ReportMeta;
import com.solvito.tiku.util.StatisticRunnable;
import com.solvito.tiku.util.SuperDistributeParse;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.WeChatStatisticsUtils;
import com.solvito.tiku.view.AdView;
import com.solvito.tiku.view.MyLoadingDialog;
import com.solvito.tiku.view.MyToast;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyPlanActivity extends BaseActivity {
    @InjectView(R.id.scroll_view)
    ScrollView mScrollView;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The three boxes each hold one digit of ExamLastDays, and setCountDown hides those it does
     * not need.
     */
    @InjectView(R.id.count_dowm1)
    TextView mCountDown1;
    @InjectView(R.id.count_dowm2)
    TextView mCountDown2;
    @InjectView(R.id.count_dowm3)
    TextView mCountDown3;

    @InjectView(R.id.StartDays)
    TextView mStartDays;
    @InjectView(R.id.StudyDays)
    TextView mStudyDays;
    @InjectView(R.id.TotalExerciseNum_RightRate)
    TextView mTotalExerciseNumRightRate;
    @InjectView(R.id.study_start_layout)
    LinearLayout mStudyStartLayout;

    /**
     * The ranking fields below are filled by GetUserCheckScoreInfoRunnable on the UI thread,
     * independently of the plan load.
     */
    @InjectView(R.id.total_people)
    TextView total_people;
    @InjectView(R.id.today_people)
    TextView today_people;
    @InjectView(R.id.today_rank)
    TextView today_rank;
    @InjectView(R.id.continuity_study_day)
    TextView continuity_study_day;
    @InjectView(R.id.study_day)
    TextView study_day;
    @InjectView(R.id.today_rank_img)
    ImageView today_rank_img;
    @InjectView(R.id.rank_layout)
    LinearLayout rank_layout;
    @InjectView(R.id.continuity_layout)
    LinearLayout continuity_layout;
    @InjectView(R.id.adview)
    AdView adview;

    /**
     * Result panel views, made visible only when PlanState is 2.
     */
    @InjectView(R.id.scroll_view_result)
    ScrollView mScrollViewResult;
    @InjectView(R.id.result)
    TextView mResult;
    @InjectView(R.id.result_name)
    TextView mResultName;
    @InjectView(R.id.BadgePic)
    ImageView mBadgePic;
    @InjectView(R.id.header_icon)
    ImageView mHeaderIcon;

    /**
     * Written on a worker thread by GetUserCheckScoreInfoRunnable and read inside the
     * runOnUiThread block it posts.
     */
    private StudyInfo mStudyInfo;
    /**
     * The plan fields from here on are written by GetUserPlanRunnable on a worker thread and read
     * on the main thread once mHandler gets SUCCESS. PlanId is also appended to the preference
     * keys for the back-result flag and the saved calendar settings, so those settings are kept
     * separately for each plan.
     */
    private int PlanId;
    private String ProvinceName;
    private String BeginDate;
    private String EndDate;
    private String RemindTime;
    /**
     * Number of days studied. onBackPressed compares it with 3 to decide whether to return
     * RESULT_OK.
     */
    private int StudyDays;
    /**
     * Chooses the visible panel in mHandler: 0 for the join panel, 1 for the task list, 2 for the
     * result panel. Any other value leaves the panel visibility as it was.
     */
    private int PlanState;
    private int TotalExerciseNum;
    /**
     * A fraction, shown as a percentage through an int cast that truncates; 0.857 becomes 85.
     */
    private double RightRate;
    private int StartDays;
    private String FamousRemarkPic;
    private String BadgePic;
    private int BeginDateTimeStamp;
    private int EndDateTimeStamp;
    /**
     * Split into decimal digits by setCountDown.
     */
    private int ExamLastDays;
    private int TotalDays;
    private List<SubjectPlan> mSubjectPlans;
    /**
     * The same instance is held by mAdapter and published to ExamApplication.mSubjectDateInfos, so
     * it is refilled in place and never reassigned.
     */
    private List<SubjectDateInfo> mSubjectDateInfos;

    private RecyclerAdapter mAdapter;
    /**
     * Parses and formats plain dates in addCalender2. It is created in onCreate before initView
     * starts the loads that lead to it.
     */
    private SimpleDateFormat sdf;

    /**
     * Once true, the list buttons stop sending the ad-source report, so they send it at most once
     * per activity instance; startPlan and restartPlan do not check this flag.
     */
    private boolean ishasTJ = false;

    /**
     * Set only when the launching intent carries "form_ad". Without that extra, scene keeps the
     * field default 0; with it but without "scene", scene is -1.
     */
    private boolean isfromAd = false;
    private int scene;

    /**
     * Maps a slot name ("top1", "top2", "top3") to a list cast to ArrayList<Ad2Info>.
     * SuperDistributeRunnable replaces the whole map on each load.
     */
    HashMap<String, Object> adsBySlot;
    /**
     * Null until GetPaperAdConfig succeeds. showAd and mSuperHandler read its
     * QuestionShowPercentage.
     */
    PaperAdConfig mPaperAdConfig;
    /**
     * SUCCESS and FAILED go to mHandler, and the Super_ codes go to mSuperHandler. The numeric
     * values overlap, but each set goes to its own handler, so they do not collide.
     */
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    /**
     * Each Super_Success code starts the next step of the ad chain: 1 fetches the ad config, 3
     * fetches the contact info, 5 calls showAd. No failure code has a case, so any failure ends
     * the chain.
     */
    private static final int Super_Success = 1;
    private static final int Super_Failed = 2;
    private static final int Super_Success1 = 3;
    private static final int Super_Failed1 = 4;
    private static final int Super_Success2 = 5;
    private static final int Super_Failed2 = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content layout has to be set before initView touches the injected views.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.new_activity_study_plan);
        setTitle("学习计划");

        // Ad-origin flags are read here. They are used later to send a source report when the user
        // starts a plan or opens a task.
        if (getIntent().hasExtra("form_ad")) {
            isfromAd = getIntent().getBooleanExtra("form_ad", false);
            scene = getIntent().getIntExtra("scene", -1);
        }

        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Utils.executeTask(new StatisticRunnable(StudyPlanActivity.this, 0, -1, 7, 22));
        initView();
    }

    private void initView() {
        // Slides the ad out when the user scrolls down and back in when the user scrolls up, but
        // only after an ad was placed (isShow) and while ExamApplication.AnimeStatus is set. A
        // scroll from 290 to 300 gives a delta of 10, more than 5, so the ad goes out. isHasAd
        // stops off or in from repeating on every scroll event.
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isShow && ExamApplication.AnimeStatus) {
                    if ((scrollY - oldScrollY) > 5 && isHasAd) {
                        adview.off();
                        isHasAd = false;
                    }
                    if ((scrollY - oldScrollY) < -5 && !isHasAd) {
                        adview.in();
                        isHasAd = true;
                    }
                }
            }
        });
        // Closing the ad clears isShow, which turns off the scroll toggling above for the rest of
        // this screen's life.
        adview.setOnClose(new AdView.Listener1() {
            @Override
            public void onClose() {
                isShow = false;
            }
        });

        mResultName.setText(ExamApplication.getAccountInfo().nickName);

        // Both lists are created before the adapter so that the adapter keeps the very instance
        // mHandler refills later.
        mSubjectPlans = new ArrayList<>();
        mSubjectDateInfos = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new RecyclerAdapter(mSubjectDateInfos);
        mRecyclerView.setAdapter(mAdapter);

        String headerUrl = ExamApplication.getAccountInfo().picUrl;
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.new_mine_default_photo)
                .error(R.drawable.new_mine_default_photo);
        // The default photo is used as the placeholder and as the error image when the avatar
        // cannot be loaded.
        Glide.with(ExamApplication.getInstance()).load(headerUrl).apply(requestOptions).into(mHeaderIcon);
        // The two loads run concurrently with no ordering between them. onActivityResult starts
        // the same pair again.
        Utils.executeTask(new GetUserPlanRunnable());
        Utils.executeTask(new GetUserCheckScoreInfoRunnable());
    }

    /**
     * Runs on the main thread and reads fields that GetUserPlanRunnable wrote on a worker thread;
     * the task lists it gathered are put in place here. FAILED has no case, so a failed load
     * leaves the views as they were.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // msg.obj is a two-element array built in GetUserPlanRunnable: [0] holds
                    // subject date infos and [1] holds subject plans. A null entry keeps the
                    // current list untouched.
                    List[] lists = (List[]) msg.obj;
                    if (lists[0] != null) {
                        mSubjectDateInfos.clear();
                        mSubjectDateInfos.addAll(lists[0]);
                    }
                    if (lists[1] != null) {
                        mSubjectPlans.clear();
                        mSubjectPlans.addAll(lists[1]);
                    }
                    // Read per PlanId only after PlanId has been set by the load. Until the first
                    // SUCCESS it stays false.
                    isShowPriDialog = MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance())
                            .getbooleanValue("isShowPriDialog"+PlanId, false);
                    setCountDown();
                    mStartDays.setText("计划开启第" + StartDays + "天 已坚持");
                    mStudyDays.setText(StudyDays + "");
                    mTotalExerciseNumRightRate.setText("已刷" + TotalExerciseNum + "道题，正确率" + (int) (RightRate * 100) + "%");
                    Glide.with(ExamApplication.getInstance()).load(BadgePic).into(mBadgePic);
                    // Collects the names of subjects with State 2, each followed by "、". The
                    // trailing separator is then cut off, so "A、B、" becomes "A、B". With no
                    // finished subject the string stays empty.
                    String strSubject = "";
                    for (int i = 0; i < mSubjectDateInfos.size(); i++) {
                        if (mSubjectDateInfos.get(i).State == 2)
                            strSubject += mSubjectDateInfos.get(i).SubjectName + "、";
                    }
                    if (!TextUtils.isEmpty(strSubject))
                        strSubject = strSubject.substring(0, strSubject.length() - 1);
                    // Each highlighted figure is wrapped in a font tag whose color comes from the
                    // new_bg string resource, so that resource must hold a value Html.fromHtml
                    // accepts as a color.
                    mResult.setText(Html.fromHtml(
                            "在过去的<font color= " + ExamApplication.getInstance().getString(R.string.new_bg) + ">" + TotalDays + "天</font>内，你一共完成了" +
                                    "<font color= " + ExamApplication.getInstance().getString(R.string.new_bg) + ">" + StudyDays + "天</font>的自学任务；" +
                                    "完成" + strSubject + "科目的<font color= " + ExamApplication.getInstance().getString(R.string.new_bg) + ">" + TotalExerciseNum + "道题</font>；" +
                                    "最终正确率<font color= " + ExamApplication.getInstance().getString(R.string.new_bg) + ">" + (int) (RightRate * 100) + "%</font>"
                    ));
                    if (PlanState == 0) {
                        MobclickAgent.onEvent(StudyPlanActivity.this, "join_plan_exposure");
                        mStudyStartLayout.setVisibility(View.VISIBLE);
                        mScrollView.setVisibility(View.GONE);
                        mScrollViewResult.setVisibility(View.GONE);
                    } else if (PlanState == 1) {
                        MobclickAgent.onEvent(StudyPlanActivity.this, "plan_task_exposure");
                        mStudyStartLayout.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                        mScrollViewResult.setVisibility(View.GONE);
                        // isDone is true when no subject has State 1, which includes an empty
                        // list. It is later passed to the settings screen.
                        isDone = true;
                        for (int i = 0; i < mSubjectDateInfos.size(); i++) {
                            if (mSubjectDateInfos.get(i).State == 1)
                                isDone = false;
                        }
                        // isBack is set only by a 0x222 result. The reminder is refreshed once per
                        // such return, and only when tasks exist and all are done. isBack is
                        // cleared even when the tasks are not done.
                        if (isBack && null != mSubjectDateInfos && mSubjectDateInfos.size() > 0) {
                            isBack = false;
                            if (isDone)
                                addCalender2();
                        }
                    } else if (PlanState == 2) {
                        mStudyStartLayout.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.GONE);
                        mScrollViewResult.setVisibility(View.VISIBLE);
                    }
                    // The adapter is notified after the shared list has been refilled, so rows
                    // match the new data.
                    mAdapter.notifyDataSetChanged();
                    // Starts the ad chain after every successful load, so each reload from
                    // onActivityResult can place an ad again.
                    Utils.executeTask(new SuperDistributeRunnable(StudyPlanActivity.this, 6));
                    break;
            }
        }
    };

    boolean isDone = true;
    private boolean isBack = false;
    /**
     * Shows ExamLastDays one digit per box. 7 shows only the first box. 57 gives n1 = 5 and n2 =
     * 7. 235 gives 2, 3 and 5. A negative value falls into the first branch and is shown whole,
     * and a value of 1000 or more leaves more than one digit in the first box (1234 shows "12",
     * "3", "4").
     */
    private void setCountDown() {
        if (ExamLastDays < 10) {
            mCountDown1.setText(ExamLastDays + "");
            mCountDown1.setVisibility(View.VISIBLE);
            mCountDown2.setVisibility(View.GONE);
            mCountDown3.setVisibility(View.GONE);
        } else if (ExamLastDays < 100) {
            int n1 = ExamLastDays/10;
            int n2 = ExamLastDays%10;
            mCountDown1.setText(n1 + "");
            mCountDown2.setText(n2 + "");
            mCountDown1.setVisibility(View.VISIBLE);
            mCountDown2.setVisibility(View.VISIBLE);
            mCountDown3.setVisibility(View.GONE);
        } else {
            int n1 = ExamLastDays/100;
            int n2 = (ExamLastDays%100)/10;
            int n3 = (ExamLastDays%100)%10;
            mCountDown1.setText(n1 + "");
            mCountDown2.setText(n2 + "");
            mCountDown3.setText(n3 + "");
            mCountDown1.setVisibility(View.VISIBLE);
            mCountDown2.setVisibility(View.VISIBLE);
            mCountDown3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the settings screen in edit mode (Type 1) with the current plan. It is started with
     * startActivity, so returning from it does not trigger a reload.
     */
    @OnClick(R.id.study_plan_setting_btn)
    void gotoSetting() {
        MobclickAgent.onEvent(this, "plan_modify_goals");
        Intent intent = new Intent(this, StudyPlanSettingActivity.class);
        intent.putExtra("isDone", isDone);
        intent.putExtra("Type", 1);
        intent.putExtra("planId", PlanId);
        startActivity(intent);
    }

    /**
     * Opens the rank screen on index 0. The two row handlers below open it on index 1.
     */
    @OnClick(R.id.rank_btn)
    void gotoRank() {
        MobclickAgent.onEvent(this, "plan_endurance_list");
        Intent intent = new Intent(this, StudyPlanRankActivity.class);
        intent.putExtra("PlanId", PlanId);
        intent.putExtra("index", 0);
        startActivity(intent);
    }

    /**
     * The body runs only from the TouristManager callback. Request code 0x111 makes
     * onActivityResult reload the plan on RESULT_OK.
     */
    @OnClick(R.id.study_start_btn)
    void startPlan() {
        TouristManager.onClick(this, 3, 0, new TouristManager.ClickListener() {
            @Override
            public void onClick() {
                MobclickAgent.onEvent(StudyPlanActivity.this, "join_plan_click");
                Intent intent = new Intent(StudyPlanActivity.this, StudyPlanSettingActivity.class);
                if (isfromAd) {
                    ReportMeta.getInstence().execute(StudyPlanActivity.this, ReportMeta.resetData(scene), 6, 2);
                }
                intent.putExtra("Type", 0);
                startActivityForResult(intent, 0x111);
            }
        });
    }

    /**
     * Same as startPlan's callback but with no TouristManager step and no analytics event.
     */
    @OnClick(R.id.study_restart_btn)
    void restartPlan() {
        Intent intent = new Intent(this, StudyPlanSettingActivity.class);
        if (isfromAd) {
            ReportMeta.getInstence().execute(StudyPlanActivity.this, ReportMeta.resetData(scene), 6, 2);
        }
        intent.putExtra("Type", 0);
        startActivityForResult(intent, 0x111);
    }

    @OnClick(R.id.rank_layout)
    void goToRank2() {
        Intent intent = new Intent(this, StudyPlanRankActivity.class);
        intent.putExtra("PlanId", PlanId);
        intent.putExtra("index", 1);
        startActivity(intent);
    }

    @OnClick(R.id.continuity_layout)
    void goToRank3() {
        Intent intent = new Intent(this, StudyPlanRankActivity.class);
        intent.putExtra("PlanId", PlanId);
        intent.putExtra("index", 1);
        startActivity(intent);
    }

    /**
     * Only RESULT_OK reloads. Both request codes refetch plan and ranking. 0x222 also sets isBack,
     * so that the next SUCCESS in mHandler may refresh the calendar reminder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x111) {
                Utils.executeTask(new GetUserPlanRunnable());
                Utils.executeTask(new GetUserCheckScoreInfoRunnable());
            } else if (requestCode == 0x222) {
                isBack = true;
                Utils.executeTask(new GetUserPlanRunnable());
                Utils.executeTask(new GetUserCheckScoreInfoRunnable());
            }
        }
    }

    /**
     * Deletes by title, so this title must match the one built in addCalender2 exactly. If either
     * string changes, earlier events are no longer found.
     */
    private void removeCalendar() {
        String title = getString(R.string.app_show_name) + ExamApplication.subjectParentName + "今日学习任务提醒";
        CalendarReminderUtils.deleteCalendarEvent(StudyPlanActivity.this, title);
    }

    /**
     * Acts only when calendar reminders were turned on for this plan and both the end date and the
     * remind time were saved under its PlanId. The old event is removed first, so at most one
     * reminder from this code exists. until is the plan end date in the yyyyMMdd'T'HHmmss'Z'
     * pattern.
     */
    private void addCalender2() {
        boolean riliCheck = MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance()).getbooleanValue("ischecked"+PlanId, false);
        if (riliCheck) {
            String savedEndDate = MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance()).getValue("endDate"+PlanId, "");
            String savedRemindTime = MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance()).getValue("RemindTime"+PlanId, "");
            if (!TextUtils.isEmpty(savedEndDate) && !TextUtils.isEmpty(savedRemindTime)) {
                removeCalendar();
                String until = "";
                long reminderTime = 0;
                try {
                    Date endDate = sdf.parse(savedEndDate);
                    long end = endDate.getTime();
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
                    until = sdf2.format(end);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // DAY_IN_MILLIS is one day, so tomorrowDate is tomorrow's date. Combined with
                    // RemindTime as "HH:mm", it gives tomorrow's reminder moment.
                    String tomorrowDate = sdf.format(new Date().getTime()+DateUtils.DAY_IN_MILLIS);
                    reminderTime = simpleDateFormat.parse(tomorrowDate+" "+savedRemindTime).getTime();
                    // tomorrow's reminder would fall after the plan's end date
                    if (reminderTime >= end) {
                        // The old event was already removed above, so in this case the plan is
                        // left with no reminder.
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String title = getString(R.string.app_show_name) + ExamApplication.subjectParentName + "今日学习任务提醒";
                String description = "嗨，你制定的今日学习计划开始啦~现在打开万题库app，离过考更近一步！";
                CalendarReminderUtils.addCalendarEvent(StudyPlanActivity.this, title, description, reminderTime, 0, until);
            }
        }
    }

    private boolean isShowPriDialog = false;
    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(this, "BackEvent");
        if (StudyDays >= 3 && !isShowPriDialog) {
            MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance()).setbooleanValue("isShowPriDialog"+PlanId, true);
            setResult(Activity.RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.animation, R.anim.animation_right_out);
    }

    @Override
    public void onBackTopPressed() {
        MobclickAgent.onEvent(this, "BackTop");
        if (StudyDays >= 3 && !isShowPriDialog) {
            MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance()).setbooleanValue("isShowPriDialog"+PlanId, true);
            setResult(Activity.RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.animation, R.anim.animation_right_out);
    }

    /**
     * isHasAd tells whether the ad is currently slid in. isShow tells whether an ad has been
     * placed and not closed. Both drive the scroll listener in initView.
     */
    private boolean isHasAd = false;
    private boolean isShow = false;
    /**
     * Picks at most one ad for the ad view, and only when PlanState is 1 and every subject is
     * finished. The order is "top1" (the WeChat add-contact ad), then "top2", then "top3". Each
     * one is skipped if it was closed or clicked today, going by the date saved under its key.
     * adsBySlot and mPaperAdConfig must already be loaded. The mSuperHandler chain guarantees that.
     */
    private void showAd() {
        if (PlanState == 1) {
            MobclickAgent.onEvent(this, "block_data_total_pv");
            boolean isFinish = true;
            for (int j = 0; j < mSubjectDateInfos.size(); j++) {
                if (mSubjectDateInfos.get(j).State == 1)
                    isFinish = false;
            }
            int totalCount = 0;
            int rightCount = 0;
            double rightPercent = 0;
            for (int j = 0; j < mSubjectDateInfos.size(); j++) {
                SubjectDateInfo info = mSubjectDateInfos.get(j);
                totalCount += info.TotalNum;
                rightCount += info.RightNum;
            }
            // rightPercent is the right-answer percentage over all subjects. For example, 34 right
            // out of 40 gives 85.0. With no questions answered, rightPercent stays 0, which is
            // below any positive threshold.
            if (totalCount != 0) {
                rightPercent = rightCount * 100.0 / totalCount;
            }

            // Set by onResume after the user stayed in WeChat for more than 10 s, keyed by the
            // current parent subject.
            boolean isAddWX = MySharedPreferences.getMySharedPreferences(this).getbooleanValue
                    ("6ad_isAddWeixin"+ExamApplication.subjectParentId, false);
            boolean isCloseOrClick = false;
            String date = MySharedPreferences.getMySharedPreferences(this).getValue
                    ("6ad_isClose_or_click"+ExamApplication.subjectParentId, "");
            Date d = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = sdf.format(d);
            if (date.equals(currentDate))
                isCloseOrClick = true;
            if (isFinish) {
                if (!isAddWX && !isCloseOrClick
                        && adsBySlot.containsKey("top1")
                        && ((ArrayList<Ad2Info>)adsBySlot.get("top1")).size() > 0) {
                    isShow = true;
                    isHasAd = true;
                    MobclickAgent.onEvent(this, "block_plan_source_pv");
                    // The branch chosen here follows the same comparison mSuperHandler used to
                    // pick the contact id. Below the threshold, the ad uses scene 21 with
                    // ToastTitle and ToastButton; otherwise it uses scene 27 with ToastTitle2 and
                    // ToastButton2. With a threshold of 90 and 34 of 40 right (85.0), the first
                    // branch runs.
                    if (rightPercent < mPaperAdConfig.QuestionShowPercentage) {
                        adview.setAd(6, 1, ((ArrayList<Ad2Info>) adsBySlot.get("top1")).get(0), rightPercent, new AdView.Listener() {
                            @Override
                            public void addWeixin() {
                                WeChatStatisticsUtils.getInstence().execute(StudyPlanActivity.this, 21, 1);
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the fetched contact's WeChat id to the clipboard before
                                // the dialog appears, so the user can paste it.
                                cm.setText(mHeadMasterInfo.weChat);
                                new AddWeiXinReportDialog(StudyPlanActivity.this, mHeadMasterInfo, ((ArrayList<Ad2Info>) adsBySlot.get("top1")).get(0).ToastTitle, ((ArrayList<Ad2Info>) adsBySlot.get("top1")).get(0).ToastButton, 21, new AddWeiXinReportDialog.Listener() {
                                    @Override
                                    public void onAddWeiXin() {
                                        callback(21);
                                    }
                                });
                            }
                        }, false);
                        ReportMeta.getInstence().execute(this, 6, 2, 1);
                    } else {
                        adview.setAd(6, 1, ((ArrayList<Ad2Info>) adsBySlot.get("top1")).get(0), rightPercent, new AdView.Listener() {
                            @Override
                            public void addWeixin() {
                                WeChatStatisticsUtils.getInstence().execute(StudyPlanActivity.this, 27, 1);
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(mHeadMasterInfo.weChat);
                                new AddWeiXinReportDialog(StudyPlanActivity.this, mHeadMasterInfo, ((ArrayList<Ad2Info>) adsBySlot.get("top1")).get(0).ToastTitle2, ((ArrayList<Ad2Info>) adsBySlot.get("top1")).get(0).ToastButton2, 27, new AddWeiXinReportDialog.Listener() {
                                    @Override
                                    public void onAddWeiXin() {
                                        callback(27);
                                    }
                                });
                            }
                        }, true);
                        ReportMeta.getInstence().execute(this, 10, 2, 1);
                    }
                } else if (adsBySlot.containsKey("top2") && ((ArrayList<Ad2Info>) adsBySlot.get("top2")).size() > 0) {
                    if (((ArrayList<Ad2Info>) adsBySlot.get("top2")).get(0).ConfigType == 4) {
                        if ((ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1)
                                || (ExamApplication.VipPrivilege == null || ExamApplication.VipPrivilege.getPris() == null || ExamApplication.VipPrivilege.getPris().size() == 0)) {
                            top3(totalCount);
                        } else {
                            top2(totalCount);
                        }
                    } else {
                        top2(totalCount);
                    }
                } else {
                    top3(totalCount);
                }
            }
        }
    }

    /**
     * Shows the top2 ad unless it was closed or clicked today under its own key, in which case
     * top3 is tried. The item count, not the percentage, is passed to setAd here.
     */
    private void top2(int totalCount) {
        boolean isCloseOrClick = false;
        String date = MySharedPreferences.getMySharedPreferences(this).getValue
                ("6ad_isClose_or_click_top2"+ExamApplication.subjectParentId, "");
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(d);
        if (date.equals(currentDate))
            isCloseOrClick = true;
        if (!isCloseOrClick) {
            isShow = true;
            isHasAd = true;
            MobclickAgent.onEvent(this, "block_plan_pay_pv");
            Utils.executeTask(new StatisticRunnable(StudyPlanActivity.this, StatisticRunnable.setData(((ArrayList<Ad2Info>) adsBySlot.get("top2")).get(0).ConfigType), -1, 1, 22));
            adview.setAd(6, ((ArrayList<Ad2Info>) adsBySlot.get("top2")).get(0).ConfigType, ((ArrayList<Ad2Info>) adsBySlot.get("top2")).get(0), totalCount, null);
        } else {
            top3(totalCount);
        }
    }

    /**
     * Shows nothing when the top3 slot is missing or empty, or was closed or clicked today.
     */
    private void top3(int totalCount) {
        if (adsBySlot.containsKey("top3") && ((ArrayList<Ad2Info>) adsBySlot.get("top3")).size() > 0) {
            boolean isCloseOrClick= false;
            String date = MySharedPreferences.getMySharedPreferences(this).getValue
                    ("6ad_isClose_or_click_top3_daka"+ExamApplication.subjectParentId, "");
            Date d = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = sdf.format(d);
            if (date.equals(currentDate))
                isCloseOrClick = true;
            if (!isCloseOrClick) {
                isShow = true;
                isHasAd = true;
                MobclickAgent.onEvent(this, "block_plan_daka_pv");
                ReportMeta.getInstence().execute(this, 6, 2, 3);
                adview.setAd(6, ((ArrayList<Ad2Info>) adsBySlot.get("top3")).get(0).ConfigType, ((ArrayList<Ad2Info>) adsBySlot.get("top3")).get(0), totalCount, null);
            }
        }
    }

    private MyLoadingDialog mMyLoadingDialog;
    /**
     * Shows a loading dialog for 1.5 s and then opens WeChat. The Handler is created on the
     * calling thread, the main thread here, so the delayed step runs there too.
     */
    private void callback(final int sence) {
        mMyLoadingDialog = new MyLoadingDialog(this, R.style.dialog1, false);
        mMyLoadingDialog.show();
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openWeixin(sence);
                mMyLoadingDialog.dismiss();
            }
        }, 1500);
    }

    /**
     * Records studyTime just before launching WeChat. onResume measures the time away from that
     * value.
     */
    private void openWeixin(int sence) {
        WeChatStatisticsUtils.getInstence().execute(this, sence, 2);
        ReportMeta.getInstence().execute(this, ReportMeta.resetData(sence), 4, 1);
        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        api.registerApp(Keys.APP_ID);
        // Requires a WeChat support API level of at least Build.PAY_SUPPORTED_SDK_INT. A lower or absent level is
        // treated as WeChat not being installed.
        boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (!isPaySupported) {
            MyToast.show(this, "检查是否安装微信", Toast.LENGTH_LONG);
        } else {
            ExamApplication.studyTime = System.currentTimeMillis();
            MobclickAgent.onEvent(this, "V4_open_wexin");
            Intent intent = new Intent();
            // Launches WeChat's launcher activity through an explicit component.
            // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // coming back more than 10 s after opening WeChat counts as having added the contact
        if (ExamApplication.studyTime != 0) {
            // Either branch resets studyTime to 0, so each launch is judged once. A return after
            // 12 s sets the flag, and a return after 5 s does not.
            if (System.currentTimeMillis() - ExamApplication.studyTime > 10 * 1000) {
                ExamApplication.studyTime = 0;
                MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance()).setbooleanValue("6ad_isAddWeixin"+ExamApplication.subjectParentId, true);
            } else {
                ExamApplication.studyTime = 0;
            }
        }
    }

    /**
     * Starts as an empty object and is replaced by the parsed result on a worker thread. If
     * parsing yields null, the field becomes null and the chain stops at Super_Failed2.
     */
    private HeadMasterInfo mHeadMasterInfo = new HeadMasterInfo();
    /**
     * Fetches contact info for masterId and, on success, signals Super_Success2, which calls
     * showAd.
     */
    class HeadMasterRunnable implements Runnable {
        int masterId;

        public HeadMasterRunnable(int masterId) {
            this.masterId = masterId;
        }

        @Override
        public void run() {
            String url = String.format(StudyPlanActivity.this.getString(R.string.url_GetHeadMaster), "" + masterId);
            Log.v("HeadMaster", "url = " + url);
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                Log.v("HeadMaster", "content = " + content);
                mHeadMasterInfo = HeadMasterParser.parse(content);
                JSONObject jsonObject = new JSONObject(content);
                if (mHeadMasterInfo != null)
                    mSuperHandler.sendEmptyMessage(Super_Success2);
                else
                    mSuperHandler.sendEmptyMessage(Super_Failed2);
            } catch (Exception e) {
                e.printStackTrace();
                mSuperHandler.sendEmptyMessage(Super_Failed2);
            }
        }
    }

    /**
     * Ad thresholds from the server. QuestionShowPercentage is compared, in percent, with the
     * right-answer percentage.
     */
    class PaperAdConfig {
        String QuestionPicUrl;
        int QuestionTimes;
        int QuestionShowPercentage;
        String QuestionTitle;
        String QuestionButton;
        int QuestionStatus;
        String PaperPicUrl;
        int PaperTimes;
        int PaperShowPercentage;
        String PaperTitle;
        String PaperButton;
        int PaperStatus;
    }

    /**
     * Fills mPaperAdConfig only when MsgCode is 1. Fields missing from the response become 0 or an
     * empty string through the opt getters. The object is assigned before Super_Success1 is sent,
     * so the handler sees it.
     */
    class GetPaperAdConfig implements Runnable {
        @Override
        public void run() {
            String url = getString(R.string.url_GetPaperAdConfig);
            Log.v("HeadMaster", "url = " + url);
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                Log.v("HeadMaster", "content = " + content);
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.has("MsgCode") && jsonObject.optInt("MsgCode") == 1) {
                    mPaperAdConfig = new PaperAdConfig();
                    mPaperAdConfig.QuestionPicUrl = jsonObject.optString("QuestionPicUrl");
                    mPaperAdConfig.QuestionTimes = jsonObject.optInt("QuestionShowTimes");
                    mPaperAdConfig.QuestionShowPercentage = jsonObject.optInt("QuestionShowPercentage");
                    mPaperAdConfig.QuestionTitle = jsonObject.optString("QuestionTitle");
                    mPaperAdConfig.QuestionButton = jsonObject.optString("QuestionButton");
                    mPaperAdConfig.QuestionStatus = jsonObject.optInt("QuestionStatus");
                    mPaperAdConfig.PaperPicUrl = jsonObject.optString("PaperPicUrl");
                    mPaperAdConfig.PaperTimes = jsonObject.optInt("PaperShowTimes");
                    mPaperAdConfig.PaperShowPercentage = jsonObject.optInt("PaperShowPercentage");
                    mPaperAdConfig.PaperTitle = jsonObject.optString("PaperTitle");
                    mPaperAdConfig.PaperButton = jsonObject.optString("PaperButton");
                    mPaperAdConfig.PaperStatus = jsonObject.optInt("PaperStatus");
                    mSuperHandler.sendEmptyMessage(Super_Success1);
                } else {
                    mSuperHandler.sendEmptyMessage(Super_Failed1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mSuperHandler.sendEmptyMessage(Super_Failed1);
            }
        }
    }

    /**
     * Runs the ad chain's steps on the main thread, one message per finished worker task, in the
     * order set by the Super_ codes.
     */
    Handler mSuperHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Super_Success:
                    Utils.executeTask(new GetPaperAdConfig());
                    break;
                // Computes rightPercent the same way showAd does. Both must stay identical so that
                // the contact fetched here (18 or 29) matches the ad variant chosen later.
                case Super_Success1: {
                    int totalCount = 0;
                    int rightCount = 0;
                    double rightPercent = 0;
                    for (int j = 0; j < mSubjectDateInfos.size(); j++) {
                        SubjectDateInfo info = mSubjectDateInfos.get(j);
                        totalCount += info.TotalNum;
                        rightCount += info.RightNum;
                    }
                    if (totalCount != 0) {
                        rightPercent = rightCount * 100.0 / totalCount;
                    }
                    if (rightPercent < mPaperAdConfig.QuestionShowPercentage) {
                        Utils.executeTask(new HeadMasterRunnable(18));
                        ReportMeta.getInstence().execute(StudyPlanActivity.this, 6, 1, 0);
                    } else {
                        Utils.executeTask(new HeadMasterRunnable(29));
                        ReportMeta.getInstence().execute(StudyPlanActivity.this, 10, 1, 0);
                    }
                    break; }
                case Super_Success2:
                    showAd();
                    break;
            }
        }
    };

    /**
     * Fetches the ad slots for the given source; mHandler passes 6. Any exception sends
     * Super_Failed and adsBySlot keeps its earlier value.
     */
    public class SuperDistributeRunnable implements Runnable {
        Context mContext;
        int source;

        public SuperDistributeRunnable(Context context, int source) {
            this.mContext = context;
            this.source = source;
        }

        @Override
        public void run() {
            String url = mContext.getApplicationContext().getString(R.string.url_SuperDistributeConfig, "" + source);
            try {
                HttpDownload download = new HttpDownload(url);
                String content = download.getContent();
                // Replaces adsBySlot on a worker thread before signalling. showAd reads it later on
                // the main thread.
                adsBySlot = SuperDistributeParse.parse(content);
                mSuperHandler.sendEmptyMessage(Super_Success);
            } catch (Exception e) {
                mSuperHandler.sendEmptyMessage(Super_Failed);
            }
        }
    }

    class GetUserCheckScoreInfoRunnable implements Runnable {

        @Override
        public void run() {
            // Runs only when the response has "S" equal to 1. Any exception is printed and the
            // ranking views keep their earlier text.
            String url = getString(R.string.url_Getrank2);
            try {
                HttpDownload download = new HttpDownload(url);
                String content = download.getContent();
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.optInt("S") == 1) {
                    JSONObject dataObject = jsonObject.optJSONObject("Data");
                    mStudyInfo = new StudyInfo();
                    mStudyInfo.TotalJoin = dataObject.optInt("TotalJoin");
                    mStudyInfo.TodayJoin = dataObject.optInt("TodayJoin");
                    mStudyInfo.ContinuesDays = dataObject.optInt("ContinuesDays");
                    mStudyInfo.TotalDays = dataObject.optInt("TotalDays");
                    mStudyInfo.FinishedToday = dataObject.optBoolean("FinishedToday");
                    mStudyInfo.RankNum = dataObject.optInt("RankNum");
                    mStudyInfo.IsJoin = dataObject.optBoolean("IsJoin");

                    // Each successful load also overwrites these ExamApplication static fields.
                    ExamApplication.TotalJoin = mStudyInfo.TotalJoin;
                    ExamApplication.TodayJoin = mStudyInfo.TodayJoin;
                    ExamApplication.ContinuesDays = mStudyInfo.ContinuesDays;
                    ExamApplication.TotalDays = mStudyInfo.TotalDays;
                    ExamApplication.FinishedToday = mStudyInfo.FinishedToday;
                    ExamApplication.RankNum = mStudyInfo.RankNum;
                    ExamApplication.IsJoin = mStudyInfo.IsJoin;
                    ExamApplication.UserName = dataObject.optString("UserName");
                    ExamApplication.PicUrl = dataObject.optString("PicUrl");
                    ExamApplication.ProvinceName = dataObject.optString("ProvinceName");

                    StudyPlanActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            total_people.setText(""+mStudyInfo.TotalJoin);
                            today_people.setText(""+mStudyInfo.TodayJoin);
                            // After today's tasks are finished, the rank number replaces the
                            // image; otherwise the image shows and the number is hidden.
                            if (mStudyInfo.FinishedToday) {
                                today_rank_img.setVisibility(View.GONE);
                                today_rank.setVisibility(View.VISIBLE);
                                today_rank.setText(""+mStudyInfo.RankNum);
                            } else {
                                today_rank_img.setVisibility(View.VISIBLE);
                                today_rank.setVisibility(View.GONE);
                            }
                            study_day.setText(""+mStudyInfo.TotalDays);
                            continuity_study_day.setText(""+mStudyInfo.ContinuesDays);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class GetUserPlanRunnable implements Runnable {

        @Override
        public void run() {
            // Any response other than "S" equal to 1, and any exception, sends FAILED, which
            // mHandler ignores, so the screen keeps its earlier state.
            String url = getString(R.string.url_GetUserPlan);
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.optInt("S") == 1) {
                    PlanId = jsonObject.optInt("PlanId");
                    ProvinceName = jsonObject.optString("ProvinceName");
                    BeginDate = jsonObject.optString("BeginDate");
                    EndDate = jsonObject.optString("EndDate");
                    RemindTime = jsonObject.optString("RemindTime");
                    StudyDays = jsonObject.optInt("StudyDays");
                    PlanState = jsonObject.optInt("PlanState");
                    TotalExerciseNum = jsonObject.optInt("TotalExerciseNum");
                    // optDouble gives NaN when RightRate is missing. The int cast in mHandler
                    // turns NaN*100 into 0.
                    RightRate = jsonObject.optDouble("RightRate");
                    StartDays = jsonObject.optInt("StartDays");
                    FamousRemarkPic = jsonObject.optString("FamousRemarkPic");
                    BadgePic = jsonObject.optString("BadgePic");
                    BeginDateTimeStamp = jsonObject.optInt("BeginDateTimeStamp");
                    EndDateTimeStamp = jsonObject.optInt("EndDateTimeStamp");
                    ExamLastDays = jsonObject.optInt("ExamLastDays");
                    TotalDays = jsonObject.optInt("TotalDays");
                    JSONArray subjectDateInfoArray = jsonObject.optJSONArray("SubjectDateInfo");
                    // Each list is refilled in place only when the response includes it. mAdapter
                    // keeps a reference to mSubjectDateInfos, so the same instance must be reused.
                    // The items are gathered here, on a worker thread, and mHandler puts them in
                    // the lists on the UI thread (msg.obj; null for a list left out).
                    List<SubjectDateInfo> subjectDateInfos = null;
                    List<SubjectPlan> subjectPlans = null;
                    if (subjectDateInfoArray != null) {
                        subjectDateInfos = new ArrayList<>();
                        for (int i = 0; i < subjectDateInfoArray.length(); i++) {
                            SubjectDateInfo subjectDateInfo = new SubjectDateInfo();
                            JSONObject jsb = subjectDateInfoArray.getJSONObject(i);
                            subjectDateInfo.SubjectPlanDetailId = jsb.optInt("SubjectPlanDetailId");
                            subjectDateInfo.PlanId = jsb.optInt("PlanId");
                            subjectDateInfo.ExerciseDate = jsb.optString("ExerciseDate");
                            subjectDateInfo.SubjectId = jsb.optInt("SubjectId");
                            subjectDateInfo.PaperId = jsb.optInt("PaperId");
                            subjectDateInfo.UserExamPaperId = jsb.optInt("UserExamPaperId");
                            subjectDateInfo.TotalNum = jsb.optInt("TotalNum");
                            subjectDateInfo.RightNum = jsb.optInt("RightNum");
                            subjectDateInfo.CreateTime = jsb.optString("CreateTime");
                            subjectDateInfo.SubjectName = jsb.optString("SubjectName");
                            subjectDateInfo.State = jsb.optInt("State");
                            subjectDateInfos.add(subjectDateInfo);
                        }
                        // Publishes the activity's shared list, not the new one just built.
                        // Readers see the new items only after mHandler has handled SUCCESS.
                        ExamApplication.mSubjectDateInfos = mSubjectDateInfos;
                    }

                    JSONArray subjectPlanArray = jsonObject.optJSONArray("SubjectPlans");
                    if (subjectPlanArray != null) {
                        subjectPlans = new ArrayList<>();
                        for (int i = 0; i < subjectPlanArray.length(); i++) {
                            JSONObject jsb = subjectPlanArray.getJSONObject(i);
                            SubjectPlan subjectPlan = new SubjectPlan();
                            subjectPlan.SubjectPlanId = jsb.optInt("SubjectPlanId");
                            subjectPlan.PlanId = jsb.optInt("PlanId");
                            subjectPlan.SubjectId = jsb.optInt("SubjectId");
                            subjectPlan.QuestionNum = jsb.optInt("QuestionNum");
                            subjectPlan.CreateTime = jsb.optString("CreateTime");
                            subjectPlan.SubjectName = jsb.optString("SubjectName");
                            subjectPlans.add(subjectPlan);
                        }
                    }

                    // The array order, date infos first and then plans, is what mHandler expects
                    // when it reads lists[0] and lists[1].
                    mHandler.obtainMessage(SUCCESS, new List[]{subjectDateInfos, subjectPlans}).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(FAILED);
            }
        }
    }

    class SubjectPlan {
        int SubjectPlanId;
        int PlanId;
        int SubjectId;
        int QuestionNum;
        String CreateTime;
        String SubjectName;
    }

    /**
     * State decides a row's look: 1 means a task still to do, and any other value is shown as
     * done. Only State 2 subjects are named in the result text.
     */
    public class SubjectDateInfo {
        int SubjectPlanDetailId;
        int PlanId;
        String ExerciseDate;
        int SubjectId;
        int PaperId;
        int UserExamPaperId;
        int TotalNum;
        int RightNum;
        String CreateTime;
        String SubjectName;
        int State;
    }

    /**
     * Wraps the list it is given without copying it, so changes made by mHandler show up after
     * notifyDataSetChanged.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        private List<SubjectDateInfo> list;

        public RecyclerAdapter(List<SubjectDateInfo> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.plan_name.setText(list.get(position).SubjectName);
            holder.plan_total_num.setText(list.get(position).TotalNum+"道");
            // A to-do row shows "--" for right answers and an animated do-it button. Done rows
            // show the right count and the review button.
            if (list.get(position).State == 1) {
                holder.plan_right_num.setText("--");
                holder.plan_done.setVisibility(View.GONE);
                holder.btn_redone.setVisibility(View.GONE);
                holder.btn_done.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(StudyPlanActivity.this, R.anim.scale_list1);
                holder.btn_done.setAnimation(animation);
            } else {
                holder.plan_right_num.setText(list.get(position).RightNum+"道");
                holder.plan_done.setVisibility(View.VISIBLE);
                holder.btn_redone.setVisibility(View.VISIBLE);
                holder.btn_done.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind and capture the position at bind time. They
            // read the row from the shared list when clicked.
            holder.btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(StudyPlanActivity.this, "plan_go_complete");
                    if (isfromAd && !ishasTJ) {
                        ReportMeta.getInstence().execute(StudyPlanActivity.this, ReportMeta.resetData(scene), 6, 2);
                        ishasTJ = true;
                    }
                    Bundle bundle = new Bundle();
                    // The task screen receives the subject, the question count and the plan id for
                    // this row.
                    bundle.putInt("SubjectID", list.get(position).SubjectId);
                    bundle.putInt("StudyPlan_Count", list.get(position).TotalNum);
                    bundle.putInt("StudyPlan_PlanId", list.get(position).PlanId);
                    bundle.putString("DisplayTitle", "今日学习任务");
                    bundle.putInt("ExamType", 44);
                    bundle.putString("ParseMark", "PaperResult");
                    IntentUtil.startDisplayPapersForAcitvity(StudyPlanActivity.this, bundle);
                }
            });
            holder.btn_redone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(StudyPlanActivity.this, "plan_go_review");
                    if (isfromAd && !ishasTJ) {
                        ReportMeta.getInstence().execute(StudyPlanActivity.this, ReportMeta.resetData(scene), 6, 2);
                        ishasTJ = true;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("DisplayTitle", "今日学习任务");
                    bundle.putInt("ExamType", 44);
                    // The review screen receives its ids as strings, unlike the task screen's
                    // ints.
                    bundle.putString("UserExamPaperId", "" + list.get(position).UserExamPaperId);
                    bundle.putString("PaperID", ""+list.get(position).PaperId);
                    bundle.putString("SubjectID", ""+list.get(position).SubjectId);
                    bundle.putBoolean("isbaogao", false);
                    bundle.putString("ParseMark", "PaperResult");
                    bundle.putBoolean("AnalysisModle", true);
                    IntentUtil.startDisplayAnalysisActivity(StudyPlanActivity.this, bundle);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only ever reused for the same
            // position.
            return position;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView plan_name;
            RelativeLayout plan_done;
            TextView plan_total_num;
            TextView plan_right_num;
            TextView btn_redone, btn_done;

            /**
             * Looks up the row's child views once per holder, and onBindViewHolder reuses them.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                plan_name = (TextView) itemView.findViewById(R.id.plan_name);
                plan_done = (RelativeLayout) itemView.findViewById(R.id.plan_done);
                plan_total_num = (TextView) itemView.findViewById(R.id.plan_total_num);
                plan_right_num = (TextView) itemView.findViewById(R.id.plan_right_num);
                btn_redone = (TextView) itemView.findViewById(R.id.btn_redone);
                btn_done = (TextView) itemView.findViewById(R.id.btn_done);
            }
        }
    }
}
