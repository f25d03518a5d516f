package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.view.MyToast;

/**
 * Lets a signed-in user through to the action; a tourist is sent to sign in instead (from says
 * which entry sent them), first told the tip when showTip is set. type and scene are the callers'
 * codes for the action and take no part in the gate.
 */
public class TouristManager {

    public interface ClickListener {
        void onClick();
    }

    public static void onClick(Activity activity, int type, int from, ClickListener listener) {
        // This form shows no tip and passes scene -1.
        onClick(activity, type, from, false, null, listener, -1);
    }

    public static void onClick(Activity activity, int type, int from, boolean showTip, ClickListener listener, int scene) {
        onClick(activity, type, from, showTip, null, listener, scene);
    }

    public static void onClick(Activity activity, int type, int from, boolean showTip, String tip, ClickListener listener, int scene) {
        // A signed-in user goes straight to the action; for a tourist, the listener is never
        // called.
        if (!ExamApplication.getAccountInfo().isTourist) {
            listener.onClick();
            return;
        }
        // The tip shows only when asked for and non-empty. The six-argument form passes a null
        // tip, so it never shows one.
        if (showTip && !TextUtils.isEmpty(tip)) {
            MyToast.show(activity, tip, Toast.LENGTH_SHORT);
        }
        IntentUtil.startLoginPreActivity(activity, from);
    }
}
