/*
 * Connects view ids in the fragment's layout to fields of a FindNewFragment and attaches click
 * listeners that forward to its handler methods, and reset clears those fields again. inject looks
 * up every view through the ButterKnife Finder against the source object and casts it to the
 * field's declared type. Five views get listeners, and two of those are looked up only to receive
 * a listener. Call inject after the layout exists and before any bound field is read. Call reset
 * when that view hierarchy is dropped, so the fragment stops holding references to it.
 */
package com.solvito.newer.tiku.test_fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvito.shiyeDW.R;

public class FindNewFragment$$ViewInjector {
    /**
     * Each lookup passes a description naming the field, the method or both. findRequiredView puts
     * that description in the error it raises when the id is absent from source, so a renamed or
     * removed layout id fails here rather than as a later null field. Lookups run in source order,
     * and each cast must match the view class used in the layout or a ClassCastException is
     * thrown.
     */
    public static void inject(ButterKnife.Finder finder, final FindNewFragment target, Object source) {
        // Reused as a scratch slot for each lookup. Its value only matters between a lookup and
        // the listener attached to that same view a few lines later.
        View view;
        view = finder.findRequiredView(source, R.id.study_plan_big_layout, "field 'mStudyPlanBigLayout' and method 'openStudyActivity1'");
        target.mStudyPlanBigLayout = (RelativeLayout) view;
        // The anonymous listener captures target, which is why the parameter is final. It ignores
        // the clicked view p0 and calls openStudyActivity1 with no arguments.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0) {
                        target.openStudyActivity1();
                    }
                });
        // A field-only binding: the view is cast and stored in one step, and no listener is
        // attached.
        target.mDakaStudyLayout = (LinearLayout) finder.findRequiredView(source, R.id.daka_study_layout, "field 'mDakaStudyLayout'");
        view = finder.findRequiredView(source, R.id.total_daka_num, "field 'mTotalDakaNum'");
        target.mTotalDakaNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.today_daka_num, "field 'mTodayDakaNum'");
        target.mTodayDakaNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.top_StudyDays, "field 'mTopStudyDays'");
        target.mTopStudyDays = (TextView) view;
        view = finder.findRequiredView(source, R.id.top_rate, "field 'mTopRate'");
        target.mTopRate = (TextView) view;
        view = finder.findRequiredView(source, R.id.top_big_study_days, "field 'mTopBigStudyDays'");
        target.mTopBigStudyDays = (TextView) view;
        view = finder.findRequiredView(source, R.id.top_big_rate, "field 'mTopBigRate'");
        target.mTopBigRate = (TextView) view;
        view = finder.findRequiredView(source, R.id.top_big_open_start_plan, "field 'mTopBigOpenStartPlan'");
        target.mTopBigOpenStartPlan = (TextView) view;
        view = finder.findRequiredView(source, R.id.top_big_study_days_layout, "field 'mTopBigStudyDaysLayout'");
        target.mTopBigStudyDaysLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.top_big_rate_layout, "field 'mTopBigRateLayout'");
        target.mTopBigRateLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.top_open_start_plan, "field 'mTopOpenStartPlan'");
        target.mTopOpenStartPlan = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.jianchi, "field 'mJianChi'");
        target.mJianChi = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.rate_layout, "field 'mRateLayout'");
        target.mRateLayout = (LinearLayout) view;
        // The description names both a field and a method because this view is stored and also
        // given a click listener that calls GoToVipCenter.
        view = finder.findRequiredView(source, R.id.btn_vip_center, "field 'mButtonVipCenter' and method 'GoToVipCenter'");
        target.mButtonVipCenter = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0) {
                        target.GoToVipCenter();
                    }
                });
        // Stored in mStudyPlan and wired to startStudyPlan, which the fragment also marks with
        // @OnClick(R.id.study_plan).
        view = finder.findRequiredView(source, R.id.study_plan, "field 'mStudyPlan' and method 'startStudyPlan'");
        target.mStudyPlan = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0) {
                        target.startStudyPlan();
                    }
                });
        // Cast straight to ImageView. The fragment later toggles this badge's visibility from the
        // isShowStudyPlanNew preference.
        target.mStudyPlanNew = (ImageView) finder.findRequiredView(source, R.id.study_plan_new, "field 'mStudyPlanNew'");
        view = finder.findRequiredView(source, R.id.study_day_num, "field 'mStudyDayNum'");
        target.mStudyDayNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.daka_text1, "field 'daka_text1'");
        target.daka_text1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.daka_text2, "field 'daka_text2'");
        target.daka_text2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.lingjiang, "field 'lingjiang'");
        target.lingjiang = (ImageView) view;
        view = finder.findRequiredView(source, R.id.daka_jiaru, "field 'daka_jiaru'");
        target.daka_jiaru = (ImageView) view;
        view = finder.findRequiredView(source, R.id.study_text1, "field 'study_text1'");
        target.study_text1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.study_text2, "field 'study_text2'");
        target.study_text2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.nazheng, "field 'nazheng'");
        target.nazheng = (ImageView) view;
        view = finder.findRequiredView(source, R.id.study_jiaru, "field 'study_jiaru'");
        target.study_jiaru = (ImageView) view;
        view = finder.findRequiredView(source, R.id.daka_danwei1, "field 'daka_danwei1'");
        target.daka_danwei1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.daka_danwei2, "field 'daka_danwei2'");
        target.daka_danwei2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.study_danwei1, "field 'study_danwei1'");
        target.study_danwei1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.study_danwei2, "field 'study_danwei2'");
        target.study_danwei2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.study_big_text1, "field 'study_big_text1'");
        target.study_big_text1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.study_big_text2, "field 'study_big_text2'");
        target.study_big_text2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.study_big_danwei1, "field 'study_big_danwei1'");
        target.study_big_danwei1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.study_big_danwei2, "field 'study_big_danwei2'");
        target.study_big_danwei2 = (TextView) view;
        // small_daka_layout has no field, only a method, so the view is kept in the local variable
        // just long enough to attach the listener.
        view = finder.findRequiredView(source, R.id.small_daka_layout, "method 'dakaMiniProgram'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0) {
                        target.dakaMiniProgram();
                    }
                });
        // small_study_plan_layout, like small_daka_layout, is bound only for its click, so reset
        // has nothing to clear for either.
        view = finder.findRequiredView(source, R.id.small_study_plan_layout, "method 'openStudyActivity'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0) {
                        target.openStudyActivity();
                    }
                });
    }

    /**
     * Nulls each field that inject assigned, so the fragment no longer references the old views.
     * Listeners set by inject stay on those views; they are not removed here.
     */
    public static void reset(FindNewFragment target) {
        target.mStudyPlanBigLayout = null;
        target.mDakaStudyLayout = null;
        target.mTotalDakaNum = null;
        target.mTodayDakaNum = null;
        target.mTopStudyDays = null;
        target.mTopRate = null;
        target.mTopBigStudyDays = null;
        target.mTopBigRate = null;
        target.mTopBigOpenStartPlan = null;
        target.mTopBigStudyDaysLayout = null;
        target.mTopBigRateLayout = null;
        target.mTopOpenStartPlan = null;
        target.mJianChi = null;
        target.mRateLayout = null;
        target.mButtonVipCenter = null;
        target.mStudyPlan = null;
        target.mStudyPlanNew = null;
        target.mStudyDayNum = null;
        target.daka_text1 = null;
        target.daka_text2 = null;
        target.lingjiang = null;
        target.daka_jiaru = null;
        target.study_text1 = null;
        target.study_text2 = null;
        target.nazheng = null;
        target.study_jiaru = null;
        target.daka_danwei1 = null;
        target.daka_danwei2 = null;
        target.study_danwei1 = null;
        target.study_danwei2 = null;
        target.study_big_text1 = null;
        target.study_big_text2 = null;
        target.study_big_danwei1 = null;
        target.study_big_danwei2 = null;
    }
}
