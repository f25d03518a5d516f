package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** 充值记录, the wallet's recharge history: billing is not rebuilt here, so it shows its title. */
public class RechargeListActivity extends BaseFragmentActivity {

    /**
     * The screen sets only its title; no recharge records are read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充值记录");
    }
}
