/*
 * Shows only a titled base screen; the title is set after super.onCreate, which inflates the bar
 * it writes into.
 */
package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The recommend-and-win coupon screen. */
public class CouponAcitvity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("有奖推荐");
    }
}
