package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The list of live playbacks; its content comes from no URL the app has, so it shows its title. */
public class PlaybackActivity extends BaseFragmentActivity {

    /**
     * The screen sets only its title and loads nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("直播回放");
    }
}
