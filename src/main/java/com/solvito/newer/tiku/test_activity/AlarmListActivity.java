/*
 * Sets its title once the base class has created the title bar, so the call must follow
 * super.onCreate.
 */
package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The study alarms screen. */
public class AlarmListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("学习闹钟");
    }
}
