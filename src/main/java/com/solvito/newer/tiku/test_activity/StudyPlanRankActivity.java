package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseActivity;

/**
 * Stand-in for the plan's rankings: the ranking lists are a part of the app not rebuilt here, so
 * this screen only shows its title (extras PlanId and index, the list to open on).
 */
public class StudyPlanRankActivity extends BaseActivity {

    /**
     * The PlanId and index extras are accepted but not read; only the title is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("学习排行榜");
    }
}
