package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/**
 * Stand-in for the sign-in screen: signing in is an account service that is not rebuilt here, so
 * this screen only shows where a tourist is sent.
 */
public class LoginPreActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One screen serves both signing in and registering, so the title names both.
        setTitle("登录/注册");
    }
}
