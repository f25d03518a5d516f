package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseActivity;

/**
 * Stand-in for the question screen: answering papers is a part of the app not rebuilt here, so
 * this screen only shows which paper it was opened for (extras DisplayTitle, SubjectID, ...).
 */
public class DisplayPapersActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a DisplayTitle extra, the title is left empty.
        setTitle(getIntent().getStringExtra("DisplayTitle"));
    }
}
