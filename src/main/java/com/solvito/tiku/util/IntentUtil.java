package com.solvito.tiku.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvito.newer.tiku.test_activity.DisplayAnalysisActivity;
import com.solvito.newer.tiku.test_activity.DisplayPapersActivity;
import com.solvito.newer.tiku.test_activity.LoginPreActivity;
import com.solvito.newer.tiku.test_activity.LuckyEventActivity;

/** Opens the screens that several parts of the app lead to. */
public class IntentUtil {

    /** The sign-in screen; from says where the user came from. */
    public static void startLoginPreActivity(Activity activity, int from) {
        // Started from an Activity, so the intent needs no new-task flag.
        activity.startActivity(new Intent(activity, LoginPreActivity.class).putExtra("from", from));
    }

    /** The question screen for the bundle's paper, for result 0x222 (RESULT_OK once answered). */
    public static void startDisplayPapersForAcitvity(Activity activity, Bundle bundle) {
        // 0x222 is 546. The caller's onActivityResult must check this same code to get the answer.
        activity.startActivityForResult(new Intent(activity, DisplayPapersActivity.class).putExtras(bundle), 0x222);
    }

    /** The answers and explanations of the bundle's paper. */
    public static void startDisplayAnalysisActivity(Activity activity, Bundle bundle) {
        // putExtras copies the bundle's values into the intent.
        activity.startActivity(new Intent(activity, DisplayAnalysisActivity.class).putExtras(bundle));
    }

    /** The lucky event page; the bundle carries LuckyURL. */
    public static void startLuckyEventActivity(Activity activity, Bundle bundle) {
        // The bundle must hold LuckyURL; nothing here checks for it.
        activity.startActivity(new Intent(activity, LuckyEventActivity.class).putExtras(bundle));
    }
}
