/*
 * Sets only the title bar text, 考神, over whatever BaseFragmentActivity builds, and adds no content
 * of its own.
 */
package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The top scorers screen. */
public class TestGodActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("考神");
    }
}
