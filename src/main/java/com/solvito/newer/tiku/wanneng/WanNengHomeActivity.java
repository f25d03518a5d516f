package com.solvito.newer.tiku.wanneng;

import android.app.Activity;

import com.solvito.newer.tiku.test_activity.HomeActivity;

/** The home screen of the 万能库 build; this build only shares its countdown. */
public class WanNengHomeActivity extends Activity {

    /**
     * Delegates to HomeActivity so that both builds count the days the same way.
     */
    public static int getShengYuDays(String examDate) {
        return HomeActivity.getShengYuDays(examDate);
    }
}
