/*
 * Titles the base title-bar screen; setTitle works only after super.onCreate has set the layout
 * holding the title view.
 */
package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The app recommendation screen. */
public class AppRecommmedActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("应用推荐");
    }
}
