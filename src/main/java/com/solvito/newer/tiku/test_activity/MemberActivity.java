package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/**
 * Stand-in for the VIP centre: buying VIP is a billing service that is not rebuilt here, so this
 * screen grants nothing.
 */
public class MemberActivity extends BaseFragmentActivity {

    /** Opens the VIP centre; source says which entry led here. */
    public static void show(Activity activity, int source) {
        // The entry code travels as the "source" extra; onCreate does not read it, so every source
        // opens the same screen.
        activity.startActivity(new Intent(activity, MemberActivity.class).putExtra("source", source));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("会员中心");
    }
}
