package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The lucky event page; its address comes as LuckyURL. */
public class LuckyEventActivity extends BaseFragmentActivity {

    /**
     * Only the title is set; the LuckyURL extra is not read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("幸运活动");
    }
}
