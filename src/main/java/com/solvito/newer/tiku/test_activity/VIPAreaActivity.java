package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The VIP course area; its content comes from no URL the app has, so it shows its title. */
public class VIPAreaActivity extends BaseFragmentActivity {

    /**
     * Starts with no extras, since onCreate reads none and shows only its title.
     */
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, VIPAreaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("VIP课程专区");
    }
}
