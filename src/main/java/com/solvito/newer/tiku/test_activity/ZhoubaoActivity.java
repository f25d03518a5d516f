package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** 周报, the weekly report; its content comes from no URL the app has, so it shows its title. */
public class ZhoubaoActivity extends BaseFragmentActivity {

    /**
     * The screen sets only its title; no report is fetched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("周报");
    }
}
