package com.solvito.tiku.live.vod;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/**
 * Plays one recording (extra play_param, the recording's id). The live-video platform's player is
 * not to be had here, so the screen shows only its title.
 */
public class PlayerSingleVodActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The play_param extra is not read; the screen shows only this title.
        setTitle("直播回放");
    }
}
