/*
 * Sets only the title 搜题 on the base screen layout; no search runs here.
 */
package com.solvito.newer.tiku.wanneng;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The question search screen. */
public class WanNengSearchActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜题");
    }
}
