package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The community page; its address comes as SheQuURL. */
public class MicrocommunityActivity extends BaseFragmentActivity {

    /**
     * Only the title is set; the SheQuURL extra is not read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("微社群");
    }
}
