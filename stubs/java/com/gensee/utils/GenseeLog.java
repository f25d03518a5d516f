/*
 * Stand-in for the Gensee live-video SDK's log (the SDK is not served): writes to the Android log.
 */
package com.gensee.utils;

import android.util.Log;

public class GenseeLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
