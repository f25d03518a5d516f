/*
 * Opens a screen that only sets a title. show starts it from any activity, and onCreate sets the
 * title after the base class has installed the title-bar layout, which setTitle needs.
 */
package com.solvito.newer.tiku.scoreinquire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvito.newer.tiku.BaseFragmentActivity;

/** The score inquiry screen. */
public class ScoreInquireActivity extends BaseFragmentActivity {

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, ScoreInquireActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("成绩查询");
    }
}
