package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseActivity;

/**
 * Stand-in for the plan settings: making or changing a plan is a part of the app not rebuilt
 * here, so this screen only shows which it was opened for (extra Type: 0 a new plan, 1 a change
 * of plan planId, with isDone telling whether today's tasks are done).
 */
public class StudyPlanSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing Type reads as 0, so a plain start shows the new-plan title. Any nonzero Type
        // shows the change title.
        setTitle(getIntent().getIntExtra("Type", 0) == 0 ? "制定学习计划" : "修改学习计划");
    }
}
