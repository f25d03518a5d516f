package com.solvito.tiku.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvito.newer.tiku.test_activity.LoginPreActivity;
import com.solvito.newer.tiku.test_activity.LuckyEventActivity;

/** Opens the screens that several parts of the app lead to. */
public class IntentUtil {

    /** The sign-in screen; from says where the user came from. */
    public static void startLoginPreActivity(Activity activity, int from) {
        activity.startActivity(new Intent(activity, LoginPreActivity.class).putExtra("from", from));
    }

    /** The lucky event page; the bundle carries LuckyURL. */
    public static void startLuckyEventActivity(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, LuckyEventActivity.class).putExtras(bundle));
    }
}
