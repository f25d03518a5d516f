package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseActivity;

/**
 * Stand-in for the answer analysis screen: reviewing papers is a part of the app not rebuilt here, so
 * this screen only shows which paper it was opened for (extras DisplayTitle, SubjectID, ...).
 */
public class DisplayAnalysisActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a DisplayTitle extra, the title is left empty.
        setTitle(getIntent().getStringExtra("DisplayTitle"));
    }
}
