/*
 * Opens through show(), which starts it from any Activity with no extras, and sets only its title,
 * 学习资料, on the base layout.
 */
package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The screen that hands out study material through WeChat. */
public class WxStudyInfoActivity extends BaseFragmentActivity {

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, WxStudyInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("学习资料");
    }
}
