/*
 * Binds StudyPlanActivity's view fields to the views with matching ids in source, and attaches
 * click listeners that forward taps to the activity's handler methods. Every lookup goes through
 * the ButterKnife Finder, so one code path serves any source the Finder accepts. Each quoted
 * description names the field or method in the error the Finder raises when a required id is
 * missing. reset clears only the field references and leaves the views and their listeners as they
 * were.
 */
package com.solvito.newer.tiku.test_activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvito.shiyeDW.R;
import com.solvito.tiku.view.AdView;

public class StudyPlanActivity$$ViewInjector {
  /**
   * Every lookup is required, so an id absent from the layout stops injection at that point and
   * leaves all later fields unset. Each cast assumes the layout declares exactly that view type,
   * or a subclass of it. The anonymous listeners capture target, which is why the parameter is
   * final.
   */
  public static void inject(ButterKnife.Finder finder, final StudyPlanActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.count_dowm1, "field 'mCountDown1'");
    target.mCountDown1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.count_dowm2, "field 'mCountDown2'");
    target.mCountDown2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.count_dowm3, "field 'mCountDown3'");
    target.mCountDown3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.StartDays, "field 'mStartDays'");
    target.mStartDays = (TextView) view;
    view = finder.findRequiredView(source, R.id.StudyDays, "field 'mStudyDays'");
    target.mStudyDays = (TextView) view;
    view = finder.findRequiredView(source, R.id.TotalExerciseNum_RightRate, "field 'mTotalExerciseNumRightRate'");
    target.mTotalExerciseNumRightRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.study_start_layout, "field 'mStudyStartLayout'");
    target.mStudyStartLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.total_people, "field 'total_people'");
    target.total_people = (TextView) view;
    view = finder.findRequiredView(source, R.id.today_people, "field 'today_people'");
    target.today_people = (TextView) view;
    view = finder.findRequiredView(source, R.id.today_rank, "field 'today_rank'");
    target.today_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.continuity_study_day, "field 'continuity_study_day'");
    target.continuity_study_day = (TextView) view;
    view = finder.findRequiredView(source, R.id.study_day, "field 'study_day'");
    target.study_day = (TextView) view;
    view = finder.findRequiredView(source, R.id.today_rank_img, "field 'today_rank_img'");
    target.today_rank_img = (ImageView) view;
    // The same view is stored in rank_layout and also made clickable, so the field and the tap
    // handler refer to one object; continuity_layout below is handled the same way.
    view = finder.findRequiredView(source, R.id.rank_layout, "field 'rank_layout' and method 'goToRank2'");
    target.rank_layout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.goToRank2();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.continuity_layout, "field 'continuity_layout' and method 'goToRank3'");
    target.continuity_layout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.goToRank3();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.adview, "field 'adview'");
    target.adview = (AdView) view;
    view = finder.findRequiredView(source, R.id.scroll_view_result, "field 'mScrollViewResult'");
    target.mScrollViewResult = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.result, "field 'mResult'");
    target.mResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.result_name, "field 'mResultName'");
    target.mResultName = (TextView) view;
    view = finder.findRequiredView(source, R.id.BadgePic, "field 'mBadgePic'");
    target.mBadgePic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.header_icon, "field 'mHeaderIcon'");
    target.mHeaderIcon = (ImageView) view;
    // This view and the three after it have no field. The lookup exists only to attach a click
    // listener, and it fails like the others if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.study_plan_setting_btn, "method 'gotoSetting'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.gotoSetting();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.rank_btn, "method 'gotoRank'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.gotoRank();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.study_start_btn, "method 'startPlan'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.startPlan();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.study_restart_btn, "method 'restartPlan'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.restartPlan();
        }
      }
    );
  }

  /**
   * Nulls each field that inject assigned, in the same order. It does not touch the views or
   * remove their listeners, so the handlers set in inject can still fire while those views exist.
   */
  public static void reset(StudyPlanActivity target) {
    target.mScrollView = null;
    target.mRecyclerView = null;
    target.mCountDown1 = null;
    target.mCountDown2 = null;
    target.mCountDown3 = null;
    target.mStartDays = null;
    target.mStudyDays = null;
    target.mTotalExerciseNumRightRate = null;
    target.mStudyStartLayout = null;
    target.total_people = null;
    target.today_people = null;
    target.today_rank = null;
    target.continuity_study_day = null;
    target.study_day = null;
    target.today_rank_img = null;
    target.rank_layout = null;
    target.continuity_layout = null;
    target.adview = null;
    target.mScrollViewResult = null;
    target.mResult = null;
    target.mResultName = null;
    target.mBadgePic = null;
    target.mHeaderIcon = null;
  }
}
