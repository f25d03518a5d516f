/*
 * Mixed helpers: a shared thread pool for background tasks, default image-loading options,
 * dp-to-pixel and bitmap scaling, lookups of the app's version and manifest meta-data, a
 * mobile-number check, and logging of server answers that report failure.
 */
package com.solvito.tiku.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solvito.shiyeDW.R;

import org.json.JSONObject;

import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {

    /**
     * A cached pool reuses idle threads and makes new ones as needed, so a task never waits behind
     * another.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Images show the default photo while loading and on failure, and loaded images are kept in
     * memory.
     */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.new_mine_default_photo)
            .showImageOnFail(R.drawable.new_mine_default_photo)
            .cacheInMemory(true)
            .build();

    /** Runs the task off the main thread. */
    public static void executeTask(Runnable task) {
        executor.execute(task);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionNumber(Context context) {
        return getPackageInfo(context).versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so a lookup miss is rethrown unchecked
            // instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone1(String text) {
        // matches needs the whole string to fit, so a 1 followed by ten digits passes, while a
        // twelfth digit or a leading space fails.
        return text != null && text.matches("1\\d{10}");
    }

    /** The app's own name among the 题库 apps. */
    public static String getPackageName() {
        return "wantiku";
    }

    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing meta-data bundle or key gives null, and getString also gives null when the
            // manifest value is stored as a number.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Logs a response in which the server reports a failure. */
    public static void FilterContentResult(URL url, String content) {
        try {
            JSONObject json = new JSONObject(content);
            // Only objects that carry S with a value other than 1 are logged; answers without S
            // pass silently.
            if (json.has("S") && json.optInt("S") != 1) {
                LogUtil.print("FilterContentResult", url + " failed: " + json.optString("Msg"));
            }
        } catch (Exception e) {
            // not a JSON object: nothing to filter
        }
    }
}
