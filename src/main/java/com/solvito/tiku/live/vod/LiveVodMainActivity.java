/*
 * Creates the live courses screen; its only own step is setting the title after the base class's
 * onCreate.
 */
package com.solvito.tiku.live.vod;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The live courses screen. */
public class LiveVodMainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("直播课");
    }
}
