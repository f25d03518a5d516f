package com.solvito.tiku.util;

import android.app.Activity;
import android.content.Intent;

import com.solvito.newer.tiku.test_activity.LoginPreActivity;

/** Opens the screens that several parts of the app lead to. */
public class IntentUtil {

    /** The sign-in screen; from says where the user came from. */
    public static void startLoginPreActivity(Activity activity, int from) {
        activity.startActivity(new Intent(activity, LoginPreActivity.class).putExtra("from", from));
    }
}
