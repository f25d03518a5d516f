package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The VIP web page; source says which entry opened it. */
public class WebviewActivityTest extends BaseFragmentActivity {

    /**
     * Only the title is set; the source extra is not read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("明天会员");
    }
}
