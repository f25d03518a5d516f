/*
 * Drives a home-screen page of buttons and study/daka panels. onCreateView inflates the layout,
 * wires buttons to this fragment's onClick by hand and binds the rest through ButterKnife.
 * onActivityCreated then sets mainActity, loads cached and then fresh feature config, and fills
 * the panels from HomeActivity.dakaInfo. Each onResume starts background runnables whose results
 * reach the UI through three Handlers. The rank fetch also overwrites static fields on
 * ExamApplication. Most clicks pass through TouristManager.onClick before an activity starts.
 */
package com.solvito.newer.tiku.test_fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.scoreinquire.ScoreInquireActivity;
import com.solvito.newer.tiku.test_activity.AlarmListActivity;
import com.solvito.newer.tiku.test_activity.AppRecommmedActivity;
import com.solvito.newer.tiku.test_activity.CouponAcitvity;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.MemberActivity;
import com.solvito.newer.tiku.test_activity.MicrocommunityActivity;
import com.solvito.newer.tiku.test_activity.StudyPlanActivity;
import com.solvito.newer.tiku.test_activity.TestGodActivity;
import com.solvito.newer.tiku.test_activity.WebviewActivityTest;
import com.solvito.newer.tiku.test_activity.WxStudyInfoActivity;
import com.solvito.newer.tiku.tools.TouristManager;
import com.solvito.newer.tiku.wanneng.WanNengHomeActivity;
import com.solvito.newer.tiku.wanneng.WanNengSearchActivity;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.StudyInfo;
import com.solvito.tiku.live.vod.LiveVodMainActivity;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.LogUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindNewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onActivityCreated by casting getActivity to HomeActivity. It is null before that, so
     * code reached from onCreateView must not read it.
     */
    private Activity mainActity;
    private View mainView;

    private LayoutInflater inflater;

    private int PlanId;
    private double RightRate;
    private int StudyDays;
    private int TotalDays;

    private Button btn_search;
    private Button btn_app_extension;
    private Button btn_recommend;
    private Button btn_community;
    private Button btn_vip;
    private Button btn_lucky;//幸运活动
    private Button btn_kaoshen;
    private Button btn_alarm;//闹钟
    private Button btn_examtime;

    private RelativeLayout layout_result_inquiry;

    /**
     * Starts true, so the first onResume also starts the red-point fetch. statusHandler then sets
     * it from the status response, and later resumes skip that fetch while it is false.
     */
    private boolean IsResultVisible = true;

    private TextView red_point;

    /**
     * status_* and User_* share the values 1 and 2 without clashing, because each pair is only
     * sent to its own Handler.
     */
    private static final int status_SUCCESS = 1;
    private static final int status_FAILED = 2;
    private static final int User_SUCCESS = 1;
    private static final int User_FAILED = 2;

    private Button mBtnWxStudyInfo;

    @InjectView(R.id.daka_danwei1)
    TextView daka_danwei1;
    @InjectView(R.id.daka_danwei2)
    TextView daka_danwei2;
    @InjectView(R.id.daka_jiaru)
    ImageView daka_jiaru;
    @InjectView(R.id.daka_text1)
    TextView daka_text1;
    @InjectView(R.id.daka_text2)
    TextView daka_text2;
    @InjectView(R.id.lingjiang)
    ImageView lingjiang;
    @InjectView(R.id.btn_vip_center)
    Button mButtonVipCenter;
    @InjectView(R.id.daka_study_layout)
    LinearLayout mDakaStudyLayout;
    @InjectView(R.id.jianchi)
    LinearLayout mJianChi;
    @InjectView(R.id.rate_layout)
    LinearLayout mRateLayout;
    /**
     * Written by GetUserCheckScoreInfoRunnable on its worker thread and read by
     * mUserCheckScoreHandler and setDakaStudyLayout. It stays null until a rank response with S
     * equal to 1 has been parsed.
     */
    private StudyInfo mStudyInfo;
    @InjectView(R.id.study_day_num)
    TextView mStudyDayNum;
    @InjectView(R.id.study_plan)
    RelativeLayout mStudyPlan;
    @InjectView(R.id.study_plan_big_layout)
    RelativeLayout mStudyPlanBigLayout;
    @InjectView(R.id.study_plan_new)
    ImageView mStudyPlanNew;
    @InjectView(R.id.today_daka_num)
    TextView mTodayDakaNum;
    @InjectView(R.id.top_big_open_start_plan)
    TextView mTopBigOpenStartPlan;
    @InjectView(R.id.top_big_rate)
    TextView mTopBigRate;
    @InjectView(R.id.top_big_rate_layout)
    LinearLayout mTopBigRateLayout;
    @InjectView(R.id.top_big_study_days)
    TextView mTopBigStudyDays;
    @InjectView(R.id.top_big_study_days_layout)
    LinearLayout mTopBigStudyDaysLayout;
    @InjectView(R.id.top_open_start_plan)
    LinearLayout mTopOpenStartPlan;
    @InjectView(R.id.top_rate)
    TextView mTopRate;
    @InjectView(R.id.top_StudyDays)
    TextView mTopStudyDays;
    @InjectView(R.id.total_daka_num)
    TextView mTotalDakaNum;
    @InjectView(R.id.nazheng)
    ImageView nazheng;
    @InjectView(R.id.study_big_danwei1)
    TextView study_big_danwei1;
    @InjectView(R.id.study_big_danwei2)
    TextView study_big_danwei2;
    @InjectView(R.id.study_big_text1)
    TextView study_big_text1;
    @InjectView(R.id.study_big_text2)
    TextView study_big_text2;
    @InjectView(R.id.study_danwei1)
    TextView study_danwei1;
    @InjectView(R.id.study_danwei2)
    TextView study_danwei2;
    @InjectView(R.id.study_jiaru)
    ImageView study_jiaru;
    @InjectView(R.id.study_text1)
    TextView study_text1;
    @InjectView(R.id.study_text2)
    TextView study_text2;

    /**
     * Runs after onCreateView, so btn_examtime and the injected views already exist when this body
     * touches them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActity = (HomeActivity) getActivity();
        //幸运活动
        initLuckyShow();

        // Countdown label: the exam time stored under ExamTime_ plus the subject parent key (empty
        // string when unset) goes through HomeActivity.getShengYuDays, and the result is placed
        // between the label text and the day unit.
        btn_examtime.setText("距考试倒计时" + HomeActivity.getShengYuDays(MySharedPreferences.getMySharedPreferences(mainActity).getValue("ExamTime_" + VersionConfig.getSubjectParent(), "")) + "天");

        // Passes the freshly set mainActity, so the daka panel reflects dakaInfo as HomeActivity
        // holds it at this point.
        refreshDakaView(mainActity);

        //是否显示计划页面的new
        boolean isShowStudyPlanNew = MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance()).getbooleanValue("isShowStudyPlanNew", true);
        if (isShowStudyPlanNew) {
            mStudyPlanNew.setVisibility(View.VISIBLE);
        } else {
            mStudyPlanNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    /**
     * Switches the top area between the big study plan layout and the daka panel depending on
     * whether HomeActivity.dakaInfo is set. It does nothing when the activity is not a
     * HomeActivity or the fragment is not added, which makes it callable from outside the
     * fragment's own lifecycle.
     */
    public void refreshDakaView(Activity mainActity) {
        if (mainActity instanceof HomeActivity) {
            if (isAdded()) {
                HomeActivity homeActivity = (HomeActivity) mainActity;
                if (homeActivity.dakaInfo != null) {
                    mStudyPlanBigLayout.setVisibility(View.GONE);
                    mDakaStudyLayout.setVisibility(View.VISIBLE);
                    // IsJoin chooses the figures. A joined user sees ContinuesDays and TotalDays
                    // with day units and the lingjiang image; otherwise TotalJoin and TodayJoin
                    // appear with person units and the daka_jiaru image. For example,
                    // ContinuesDays 5 and TotalDays 12 put 5 in mTotalDakaNum and 12 in
                    // mTodayDakaNum.
                    if (homeActivity.dakaInfo.IsJoin) {
                        // Concatenating with an empty string turns the int into text. Passing a
                        // bare int to setText would be taken as a string resource id.
                        mTotalDakaNum.setText(homeActivity.dakaInfo.ContinuesDays + "");
                        mTodayDakaNum.setText(homeActivity.dakaInfo.TotalDays + "");

                        daka_text1.setText("连续打卡");
                        daka_text2.setText("已打卡");
                        lingjiang.setVisibility(View.VISIBLE);
                        daka_jiaru.setVisibility(View.GONE);

                        daka_danwei1.setText("天");
                        daka_danwei2.setText("天");
                    } else {
                        mTotalDakaNum.setText(homeActivity.dakaInfo.TotalJoin + "");
                        mTodayDakaNum.setText(homeActivity.dakaInfo.TodayJoin + "");

                        daka_text1.setText("参与人数");
                        daka_text2.setText("今日加入");
                        lingjiang.setVisibility(View.GONE);
                        daka_jiaru.setVisibility(View.VISIBLE);

                        daka_danwei1.setText("人");
                        daka_danwei2.setText("人");
                    }
                } else {
                    // Without dakaInfo, only the big study plan layout is shown.
                    mStudyPlanBigLayout.setVisibility(View.VISIBLE);
                    mDakaStudyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root element's layout parameters are not resolved
        // against container.
        this.mainView = inflater.inflate(R.layout.new_fragment_find, null);
        this.inflater = inflater;

        this.btn_search = (Button) mainView.findViewById(R.id.btn_search);
        this.btn_recommend = (Button) mainView.findViewById(R.id.btn_recommend);
        this.btn_community = (Button) mainView.findViewById(R.id.btn_community);
        this.btn_kaoshen = (Button) mainView.findViewById(R.id.btn_kaoshen);
        this.btn_vip = (Button) mainView.findViewById(R.id.btn_vip);
        this.layout_result_inquiry = (RelativeLayout) mainView.findViewById(R.id.layout_result_inquiry);
        this.red_point = (TextView) mainView.findViewById(R.id.red_point);
        this.btn_alarm = (Button) mainView.findViewById(R.id.btn_alarm);
        this.btn_examtime = (Button) mainView.findViewById(R.id.btn_examtime);
        this.btn_lucky = (Button) mainView.findViewById(R.id.btn_lucky);
        this.btn_app_extension = (Button) mainView.findViewById(R.id.btn_app_extension);
        mBtnWxStudyInfo = (Button) mainView.findViewById(R.id.btn_get_wx_study_info);
        // Like the buttons below, it shares this fragment as its listener, and onClick tells them
        // apart by view id.
        mBtnWxStudyInfo.setOnClickListener(this);

        this.btn_search.setOnClickListener(this);
        this.btn_recommend.setOnClickListener(this);
        this.btn_community.setOnClickListener(this);
        this.btn_app_extension.setOnClickListener(this);
        this.btn_alarm.setOnClickListener(this);
        this.btn_examtime.setOnClickListener(this);
        this.btn_lucky.setOnClickListener(this);
        this.btn_kaoshen.setOnClickListener(this);
        this.btn_vip.setOnClickListener(this);
        this.layout_result_inquiry.setOnClickListener(this);

        // Must come after btn_app_extension is looked up, because it may hide that button.
        disallowAppExtensionMarkets();

        // Fills the @InjectView fields and binds the @OnClick methods. It has to run here, before
        // onActivityCreated reads mStudyPlanNew and the daka views.
        ButterKnife.inject(this, mainView);
        return mainView;
    }

    /**
     * 在这些渠道中隐藏应用推广入口
     */
    private void disallowAppExtensionMarkets() {
        // The channel is read from the manifest meta-data UMENG_CHANNEL and compared ignoring
        // case, so "oppo" matches "Oppo" and hides the button. A null channel, or any channel not
        // in the list, leaves the button visible.
        String channel = Utils.getMetaValue(getContext(), "UMENG_CHANNEL");
        String[] markets = {"Vivo", "near", "Oppo"};
        if (channel != null) {
            for (String c : markets) {
                if (channel.equalsIgnoreCase(c)) {
                    btn_app_extension.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds a WeChat mini program launch request whose path carries the current subject, the
     * user's token unless the account is a tourist, and two area parameters, then sends it through
     * the WeChat SDK.
     */
    @OnClick({R.id.small_daka_layout})
    public void dakaMiniProgram() {
        MobclickAgent.onEvent(mainActity, "v3_find_daka_new");
        // Only the two subjectParentId values tested below change these defaults. Any other
        // subject sends 0 and "0", so the path always carries both area parameters.
        int provinceId = 0;
        String strAreaId = "0";
        if (ExamApplication.subjectParentId == 432) {
            provinceId = ExamApplication.getProvinceID();
            strAreaId = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            provinceId = 0;
            strAreaId = ExamApplication.getShiYeDWAreID();
        }

        // The mini program request goes through the third entry of VersionConfig.getShareIds, used
        // as the app id.
        String appId = VersionConfig.getShareIds()[2];
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_USERNAME"; // 小程序原始 id
        String path = "packageClock/pages/clockThemeList/clockThemeList?IsShare=1";
        String tokenParam = "";
        // Tourist accounts get no Token parameter. tokenParam then stays empty, which the log line
        // below checks to decide whether anything needs masking.
        if (!ExamApplication.getAccountInfo().isTourist) {
            tokenParam = "&Token=" + ExamApplication.Token;
            path += tokenParam;
        }
        // Parameters are appended in a fixed order after the optional Token. For example, a
        // tourist with subjectParentId 10 gets a path ending in
        // ...?IsShare=1&SubjectParentId=10&SubjectLevel=... followed by the remaining subject and
        // area values.
        path += "&SubjectParentId=" + ExamApplication.subjectParentId;
        path += "&SubjectLevel=" + ExamApplication.getSubjectLevel();
        path += "&SubjectId=" + ExamApplication.getSubjectID();
        path += "&SubjectParentName=" + ExamApplication.subjectParentName;
        path += "&SubjectName=" + ExamApplication.getExamSubjectName();

        path += "&UserAreaId=" + provinceId;
        path += "&InstitutionAreaId=" + strAreaId;

        // 日志中不输出 Token
        LogUtil.print("FindNewFragment ", TextUtils.isEmpty(tokenParam) ? path : path.replace(tokenParam, "&Token=***"));

        // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

        // Hands the request to the WeChat SDK. Nothing here waits for or handles a result.
        api.sendReq(req);

        // After the launch, the badge on HomeActivity is hidden through setFuliBadgeVisible.
        if (mainActity instanceof HomeActivity) {
            ((HomeActivity) mainActity).setFuliBadgeVisible(View.GONE, true);
        }
    }

    /**
     * Started through getActivity().startActivityForResult, so the result for request code 1110
     * reaches the host activity's onActivityResult, not this fragment.
     */
    @OnClick({R.id.small_study_plan_layout})
    void openStudyActivity() {
        MobclickAgent.onEvent(getActivity(), "plan-find-top");
        getActivity().startActivityForResult(new Intent(getActivity(), StudyPlanActivity.class), 1110);

        // Hides the badge now and stores false, so onActivityCreated keeps it hidden on later
        // visits.
        mStudyPlanNew.setVisibility(View.GONE);
        MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance()).setbooleanValue("isShowStudyPlanNew", false);
    }

    /**
     * Bound to study_plan_big_layout. It repeats openStudyActivity step for step, including the
     * event name it logs.
     */
    @OnClick({R.id.study_plan_big_layout})
    void openStudyActivity1() {
        MobclickAgent.onEvent(getActivity(), "plan-find-top");
        getActivity().startActivityForResult(new Intent(getActivity(), StudyPlanActivity.class), 1110);

        mStudyPlanNew.setVisibility(View.GONE);
        MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance()).setbooleanValue("isShowStudyPlanNew", false);
    }


    /**
     * Each resume starts fresh background fetches. Their results arrive later through the
     * handlers, so the views show the previous state until then.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utils.executeTask(new StatusConfigRunnable());
        Utils.executeTask(new GetUserCheckScoreInfoRunnable());
        // IsResultVisible still holds the result of an earlier status response here, because the
        // StatusConfigRunnable started just above has not answered yet.
        if (IsResultVisible) {
            Utils.executeTask(new IsGetUserCheckScoreInfoRunnable());
        }


        // Refreshed on every resume, so a change in ExamApplication.VipPrivilege shows up when the
        // page returns.
        refreshVipView();
    }

    // 刷新查询分数的IsGetUserCheckScoreInfo
    class IsGetUserCheckScoreInfoRunnable implements Runnable {

        private String getIsGetUserCheckScoreInfoURL() {
            return getString(R.string.url_IsGetUserCheckScoreInfo);
        }

        /**
         * Only S equal to 1 with Data equal to 1 shows the red point. Any other S or Data value,
         * and any download or parse exception, sends FAILED and hides it.
         */
        public void run() {
            // Checked once before getString, which needs an attached fragment. The fragment can
            // still detach while the download runs.
            if (!isAdded())
                return;

            String url = getIsGetUserCheckScoreInfoURL();
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String strContent = httpDownload.getContent();
                JSONObject jsonObject = new JSONObject(strContent);
                if (jsonObject.optInt("S") == 1) {
                    int flag = jsonObject.optInt("Data");
                    // 1 显示
                    if (flag == 1) {
                        // The view change is posted to mHandler instead of being made on this
                        // worker thread.
                        mHandler.sendEmptyMessage(SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(FAILED);
                    }
                } else {
                    mHandler.sendEmptyMessage(FAILED);
                }

            } catch (Exception e1) {
                mHandler.sendEmptyMessage(FAILED);
                e1.printStackTrace();
            }
        }
    }

    // 刷新查询分数的StatusConfig
    class StatusConfigRunnable implements Runnable {

        private String getStatusConfigURL() {
            return getString(R.string.url_StatusConfig);
        }

        /**
         * Applies the same S/Data rule, but sends the outcome to statusHandler, which toggles the
         * score inquiry entry and records IsResultVisible for the next resume.
         */
        public void run() {
            if (!isAdded())
                return;
            String url = getStatusConfigURL();
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String strContent = httpDownload.getContent();
                JSONObject jsonObject = new JSONObject(strContent);
                if (jsonObject.optInt("S") == 1) {
                    int flag = jsonObject.optInt("Data");
                    // 1 显示
                    if (flag == 1) {
                        statusHandler.sendEmptyMessage(status_SUCCESS);
                    } else {
                        statusHandler.sendEmptyMessage(status_FAILED);
                    }
                } else {
                    statusHandler.sendEmptyMessage(status_FAILED);
                }

            } catch (Exception e1) {
                e1.printStackTrace();
                statusHandler.sendEmptyMessage(status_FAILED);
            }
        }
    }

    // 查询分数状态显示
    Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case status_SUCCESS:
                    IsResultVisible = true;
                    layout_result_inquiry.setVisibility(View.VISIBLE);
                    break;
                case status_FAILED:
                    IsResultVisible = false;
                    layout_result_inquiry.setVisibility(View.GONE);
                    break;
            }

        }
    };

    /**
     * These are instance fields, not compile-time constants, so mHandler compares them with if
     * instead of switch case labels.
     */
    public int SUCCESS = 0x11;
    public int FAILED = 0x22;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SUCCESS) {
                red_point.setVisibility(View.VISIBLE);
            } else if (msg.what == FAILED) {
                red_point.setVisibility(View.GONE);
            }
        }
    };

    // 读取功能配置（先用缓存，再从网络更新），控制微社群入口的显示
    private void initLuckyShow() {
        // The key includes subjectParentId, so each subject keeps its own cached response. An
        // empty value means nothing has been cached yet.
        String content = MySharedPreferences.getMySharedPreferences(mainActity).getValue("guagua_" + ExamApplication.subjectParentId, "");
        if (!"".equals(content)) {
            try {
                parserGuaGua(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Utils.executeTask(new Runnable() {
            private String getLuckyShowURL() {
                return getString(R.string.url_lucky_funcs);
            }

            @Override
            public void run() {
                try {
                    HttpDownload httpDownload = new HttpDownload(getLuckyShowURL());
                    String strContent = httpDownload.getContent();
                    parserGuaGua(strContent);
                    MySharedPreferences.getMySharedPreferences(mainActity).setValue("guagua_" + ExamApplication.subjectParentId, strContent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Only MsgCode 1 is read. Each FuncType 200 entry shows btn_community and stores its FuncHref
     * as the button tag, which onClick later passes on. With several such entries the last posted
     * runnable sets the tag. With no such entry, or any other MsgCode, the button is hidden.
     */
    protected void parserGuaGua(String strContent) throws Exception {
        System.out.println("shequ:" + strContent);
        boolean has200 = false;
        JSONObject jsonObject = new JSONObject(strContent);
        final int code = jsonObject.optInt("MsgCode");
        if (code == 1) {
            // getJSONArray throws when Funcs is missing. The exception then skips the hide below,
            // so the button keeps its previous state.
            JSONArray jsonArray = jsonObject.getJSONArray("Funcs");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Final so the UI runnable can read FuncHref from this entry after the loop has
                // moved on.
                final JSONObject jsonFuncs = jsonArray.getJSONObject(i);
                int funcType = jsonFuncs.optInt("FuncType");
                if (funcType == 200) {
                    has200 = true;

                    mainActity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            btn_community.setVisibility(View.VISIBLE);
                            btn_community.setTag(jsonFuncs.optString("FuncHref"));
                        }
                    });
                }

            }
        }

        if (!has200) {
            // 可能在后台线程调用，界面操作切回主线程
            mainActity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    btn_community.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Most cases wrap their action in a TouristManager.ClickListener passed to
     * TouristManager.onClick, which decides whether the action runs. The numeric arguments, flag
     * and message differ per entry and are passed as they stand.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_alarm:
                TouristManager.onClick(getActivity(), 3, 0, false, new TouristManager.ClickListener() {
                    @Override
                    public void onClick() {
                        MobclickAgent.onEvent(mainActity, "V3_btn_alarm");
                        startActivity(new Intent(mainActity, AlarmListActivity.class));
                    }
                }, -1);
                break;
            case R.id.btn_examtime:
                // Hands the stored exam time and btn_examtime itself to
                // HomeActivity.showDateDialog.
                TouristManager.onClick(getActivity(), 3, 0, false, new TouristManager.ClickListener() {
                    @Override
                    public void onClick() {
                        MobclickAgent.onEvent(mainActity, "V3_btn_examtime");
                        ((HomeActivity) mainActity).showDateDialog(true, MySharedPreferences.getMySharedPreferences(mainActity).getValue("ExamTime_" + VersionConfig.getSubjectParent(), ""), btn_examtime);
                    }
                }, -1);
                break;

            // Opens score inquiry directly, without going through TouristManager.
            case R.id.layout_result_inquiry:
                MobclickAgent.onEvent(getActivity(), "score_query_entry");
                ScoreInquireActivity.show(getActivity());
                break;

            case R.id.btn_search:
                TouristManager.onClick(getActivity(), 3, 0, true, "登录/注册后即可搜索题目。", new TouristManager.ClickListener() {
                    @Override
                    public void onClick() {
                        MobclickAgent.onEvent(getActivity(), "V3_TopicSearch");
                        startActivity(new Intent(mainActity, WanNengSearchActivity.class));
                    }
                }, -1);
                break;

            case R.id.btn_vip:
                // A non-empty ExamApplication.sMingtianUrl opens WebviewActivityTest with the
                // source extra w_a_dvb. Otherwise LiveVodMainActivity opens behind TouristManager
                // with its own arguments.
                if (!TextUtils.isEmpty(ExamApplication.sMingtianUrl)) {
                    Intent intent = new Intent(getActivity(), WebviewActivityTest.class);
                    intent.putExtra("source", "w_a_dvb");
                    startActivity(intent);
                } else {
                    TouristManager.onClick(getActivity(), 2, 8, false, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(getActivity(), "V3_live_btn_openvip");
                            startActivity(new Intent(getActivity(), LiveVodMainActivity.class));

                        }
                    }, -1);
                }
                break;
            // Opens WxStudyInfoActivity directly, without going through TouristManager.
            case R.id.btn_get_wx_study_info:
                MobclickAgent.onEvent(getActivity(), "find_get_study_data");
                WxStudyInfoActivity.show(getActivity());
                break;
            case R.id.btn_recommend:
                TouristManager.onClick(getActivity(), 3, 0, true, "登录/注册后即可参与有奖活动。", new TouristManager.ClickListener() {
                    @Override
                    public void onClick() {
                        MobclickAgent.onEvent(getActivity(), "V3_SettingRecommendMine");
                        startActivity(new Intent(mainActity, CouponAcitvity.class));
                    }
                }, -1);
                break;
            case R.id.btn_lucky:
                TouristManager.onClick(getActivity(), 3, 0, true, "登录/注册后即可参与幸运活动。", new TouristManager.ClickListener() {
                    @Override
                    public void onClick() {
                        MobclickAgent.onEvent(mainActity, "V3_XYEvent");
                        Bundle Luckybundle = new Bundle();
                        // Passes on whatever tag btn_lucky carries at click time, read when the
                        // listener runs rather than when it is created.
                        Luckybundle.putString("LuckyURL", (String) btn_lucky.getTag());
                        IntentUtil.startLuckyEventActivity(mainActity, Luckybundle);
                    }
                }, -1);

                break;
            case R.id.btn_kaoshen:
                TouristManager.onClick(getActivity(), 3, 0, false, new TouristManager.ClickListener() {
                    @Override
                    public void onClick() {
                        MobclickAgent.onEvent(mainActity, "btn_findNew_kaoshen");
                        startActivity(new Intent(mainActity, TestGodActivity.class));
                    }
                }, -1);

                break;
            case R.id.btn_app_extension:
                TouristManager.onClick(getActivity(), 3, 0, false, new TouristManager.ClickListener() {
                    @Override
                    public void onClick() {
                        MobclickAgent.onEvent(mainActity, "V3_btn_app_extension");
                        startActivity(new Intent(mainActity, AppRecommmedActivity.class));
                    }
                }, -1);
                break;
            case R.id.btn_community:
                TouristManager.onClick(getActivity(), 3, 0, false, new TouristManager.ClickListener() {
                    @Override
                    public void onClick() {
                        MobclickAgent.onEvent(mainActity, "V3_XYWeiSheQu");
                        Bundle ShequBundle = new Bundle();
                        // The URL is the FuncHref that parserGuaGua stored as this button's tag.
                        ShequBundle.putString("SheQuURL", (String) btn_community.getTag());
                        Intent intent = new Intent(mainActity, MicrocommunityActivity.class);
                        intent.putExtras(ShequBundle);
                        mainActity.startActivity(intent);
                        // overridePendingTransition applies to the activity start just requested,
                        // so it has to follow startActivity directly.
                        mainActity.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                    }
                }, -1);
                break;
        }
    }


    /**
     * The countdown is only rewritten when the package name equals one of the two names checked,
     * and for any other name the label is left as it is. Each of the two calls is skipped before
     * onCreateView or after detach.
     */
    public void refresh() {
        if (btn_examtime != null && isAdded()) {
            String pkgName = Utils.getPackageName();
            if ("wannengku".equalsIgnoreCase(pkgName)) {
                btn_examtime.setText("距考试倒计时" + WanNengHomeActivity.getShengYuDays(MySharedPreferences.getMySharedPreferences(mainActity).getValue("ExamTime_" + VersionConfig.getSubjectParent(), "")) + "天");
            } else if ("wantiku".equalsIgnoreCase(pkgName)) {
                btn_examtime.setText("距考试倒计时" + HomeActivity.getShengYuDays(MySharedPreferences.getMySharedPreferences(mainActity).getValue("ExamTime_" + VersionConfig.getSubjectParent(), "")) + "天");
            }
        }
        if (isAdded()) {
            initLuckyShow();
        }
    }

    /**
     * The VIP center button shows only when VipPrivilege exists, its getPris list exists and that
     * list is not empty. Otherwise it is hidden.
     */
    public void refreshVipView() {
        if (isAdded()) {
            if (ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getPris() != null && ExamApplication.VipPrivilege.getPris().size() != 0)
                mButtonVipCenter.setVisibility(View.VISIBLE);
            else
                mButtonVipCenter.setVisibility(View.GONE);
        }
    }


    /**
     * Used for users who have not joined. It fills the study counts with TotalJoin and TodayJoin
     * in person units, into the small panel when HomeActivity.dakaInfo is set and into the big
     * layout otherwise. It reads mStudyInfo, so it follows a successful rank response.
     */
    private void setDakaStudyLayout() {
        if (mainActity instanceof HomeActivity) {
            if (isAdded()) {
                HomeActivity homeActivity = (HomeActivity) mainActity;
                if (homeActivity.dakaInfo != null) {
                    mTopOpenStartPlan.setVisibility(View.GONE);
                    mJianChi.setVisibility(View.VISIBLE);
                    mRateLayout.setVisibility(View.VISIBLE);

                    study_text1.setText("参与人数");
                    mTopStudyDays.setText(mStudyInfo.TotalJoin + "");
                    study_text2.setText("今日加入");
                    mTopRate.setText(mStudyInfo.TodayJoin + "");

                    nazheng.setVisibility(View.GONE);
                    study_jiaru.setVisibility(View.VISIBLE);
                    study_danwei1.setText("人");
                    study_danwei2.setText("人");
                } else {
                    study_big_text1.setText("参与人数");
                    study_big_text2.setText("今日加入");

                    study_big_danwei1.setText("人");
                    mTopBigStudyDays.setText(mStudyInfo.TotalJoin + "");
                    mTopBigRate.setText(mStudyInfo.TodayJoin + "");
                    study_big_danwei2.setText("人");

                    mTopBigStudyDaysLayout.setVisibility(View.VISIBLE);
                    mTopBigRateLayout.setVisibility(View.VISIBLE);
                    mTopBigOpenStartPlan.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * On User_SUCCESS a joined user gets the study-day line and the day counts. For example,
     * ContinuesDays 3 and TotalDays 20 give mStudyDayNum the text 已连续3/20天 and show 3 and 20 in
     * the two count views. User_FAILED changes nothing.
     */
    Handler mUserCheckScoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case User_SUCCESS:
                    if (mStudyInfo.IsJoin) {
                        mStudyDayNum.setText("已连续" + mStudyInfo.ContinuesDays + "/" + mStudyInfo.TotalDays + "天");
                        mStudyDayNum.setVisibility(View.VISIBLE);
                        if (mainActity instanceof HomeActivity) {
                            if (isAdded()) {
                                HomeActivity homeActivity = (HomeActivity) mainActity;
                                DecimalFormat df = new DecimalFormat("0.0");

                                // dakaInfo picks the target: the small mJianChi/mRateLayout panel
                                // when it is set, the big layout otherwise, which mirrors
                                // refreshDakaView's split.
                                if (homeActivity.dakaInfo != null) {
                                    mTopOpenStartPlan.setVisibility(View.GONE);
                                    mJianChi.setVisibility(View.VISIBLE);
                                    mRateLayout.setVisibility(View.VISIBLE);

                                    study_text1.setText("连续学习");
                                    mTopStudyDays.setText(mStudyInfo.ContinuesDays + "");
                                    study_text2.setText("已学习");
                                    mTopRate.setText(mStudyInfo.TotalDays + "");

                                    nazheng.setVisibility(View.VISIBLE);
                                    study_jiaru.setVisibility(View.GONE);
                                    study_danwei1.setText("天");
                                    study_danwei2.setText("天");
                                } else {
                                    study_big_text1.setText("连续学习");
                                    study_big_text2.setText("已学习");

                                    study_big_danwei1.setText("天");
                                    mTopBigStudyDays.setText(mStudyInfo.ContinuesDays + "");
                                    mTopBigRate.setText(mStudyInfo.TotalDays + "");
                                    study_big_danwei2.setText("天");

                                    mTopBigStudyDaysLayout.setVisibility(View.VISIBLE);
                                    mTopBigRateLayout.setVisibility(View.VISIBLE);
                                    mTopBigOpenStartPlan.setVisibility(View.GONE);
                                }

                            }
                        }
                    } else {
                        // A user who has not joined loses the study-day line and gets participant
                        // totals through setDakaStudyLayout instead.
                        mStudyDayNum.setVisibility(View.GONE);
                        setDakaStudyLayout();
                    }
                    break;
                case User_FAILED:

                    break;
            }
        }
    };

    /**
     * Parses Data into a new StudyInfo and copies its fields, plus the user name, picture URL and
     * province name, into ExamApplication statics before signalling mUserCheckScoreHandler.
     */
    class GetUserCheckScoreInfoRunnable implements Runnable {

        @Override
        public void run() {
            if (!isAdded())
                return;
            String url = getString(R.string.url_Getrank2);
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String strContent = httpDownload.getContent();
                JSONObject jsonObject = new JSONObject(strContent);
                if (jsonObject.optInt("S") == 1) {
                    // optJSONObject returns null when Data is absent. The reads below then throw,
                    // and the catch sends no message, so the views stay unchanged.
                    JSONObject obj = jsonObject.optJSONObject("Data");
                    // Replaced rather than updated on each success, so the handler sees whichever
                    // object is current when its message runs.
                    mStudyInfo = new StudyInfo();
                    mStudyInfo.TotalJoin = obj.optInt("TotalJoin");
                    mStudyInfo.TodayJoin = obj.optInt("TodayJoin");
                    mStudyInfo.ContinuesDays = obj.optInt("ContinuesDays");
                    mStudyInfo.TotalDays = obj.optInt("TotalDays");
                    mStudyInfo.FinishedToday = obj.optBoolean("FinishedToday");
                    mStudyInfo.RankNum = obj.optInt("RankNum");
                    mStudyInfo.IsJoin = obj.optBoolean("IsJoin");

                    ExamApplication.TotalJoin = mStudyInfo.TotalJoin;                         // 累计参与人数
                    ExamApplication.TodayJoin = mStudyInfo.TodayJoin;                         //今日加入人数
                    ExamApplication.ContinuesDays = mStudyInfo.ContinuesDays;                 //连续打卡/学习天数
                    ExamApplication.TotalDays = mStudyInfo.TotalDays;                         //累计打卡/学习天数
                    ExamApplication.FinishedToday = mStudyInfo.FinishedToday;                 //今日是否已完成
                    ExamApplication.RankNum = mStudyInfo.RankNum;                             //排名
                    ExamApplication.IsJoin = mStudyInfo.IsJoin;                               //是否加入

                    ExamApplication.UserName = obj.optString("UserName");              //用户名
                    ExamApplication.PicUrl = obj.optString("PicUrl");                  //头像
                    ExamApplication.ProvinceName = obj.optString("ProvinceName");       //省份名称

                    mUserCheckScoreHandler.sendEmptyMessage(User_SUCCESS);
                } else {
                    mUserCheckScoreHandler.sendEmptyMessage(User_FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens MemberActivity with the argument 1. It is bound to btn_vip_center, which
     * refreshVipView hides when there are no privileges.
     */
    @OnClick(R.id.btn_vip_center)
    void GoToVipCenter() {
        MemberActivity.show(getActivity(), 1);
    }
    /**
     * Logs a different event name from the two openStudyActivity methods but otherwise takes the
     * same steps, including clearing the badge preference.
     */
    @OnClick(R.id.study_plan)
    void startStudyPlan() {
        //点击去掉New标志
        MobclickAgent.onEvent(getActivity(), "plan_find_new");
        Intent intent = new Intent(getActivity(), StudyPlanActivity.class);
        getActivity().startActivityForResult(intent, 1110);

        mStudyPlanNew.setVisibility(View.GONE);
        MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance()).setbooleanValue("isShowStudyPlanNew", false);
    }
}
