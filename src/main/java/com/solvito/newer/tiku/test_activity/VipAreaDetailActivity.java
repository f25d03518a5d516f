package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/**
 * One zone of the VIP area (extras ZONE_ID_KEY, ZONE_TITLE_KEY); its content comes from no URL the
 * app has, so it shows the zone's title.
 */
public class VipAreaDetailActivity extends BaseFragmentActivity {

    /**
     * Every key in the bundle becomes an extra. The bundle should hold ZONE_TITLE_KEY, which is
     * the only key read.
     */
    public static void show(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, VipAreaDetailActivity.class).putExtras(bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without ZONE_TITLE_KEY, getStringExtra gives null, and null is what the title gets.
        setTitle(getIntent().getStringExtra("ZONE_TITLE_KEY"));
    }
}
