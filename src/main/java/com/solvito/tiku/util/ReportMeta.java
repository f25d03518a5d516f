package com.solvito.tiku.util;

import android.content.Context;

import com.solvito.shiyeDW.R;
import com.solvito.tiku.http.HttpDownload;

/**
 * Reports a step on an ad's way to the server (url_ReportMeta): the ad's source, the step (1 the
 * ad's data loaded, 2 the ad shown or acted on, 3 the add-WeChat dialog shown, 4 WeChat opened, 6
 * an action on a screen reached from an ad) and a value (the slot or the action).
 */
public class ReportMeta {

    private static ReportMeta instance;

    /**
     * Made on first use under the class lock, so all threads get one instance.
     */
    public static synchronized ReportMeta getInstence() {
        if (instance == null) {
            instance = new ReportMeta();
        }
        return instance;
    }

    /** The source a WeChat scene reports under: 21 (the low-score ad) is 6, 27 (high score) 10. */
    public static int resetData(int scene) {
        switch (scene) {
            case 21:
                return 6;
            case 27:
                return 10;
            default:
                return scene;
        }
    }

    public void execute(Context context, int source, int type, int value) {
        // The format takes three numbers in this order: source, type, value.
        send(context.getApplicationContext().getString(R.string.url_ReportMeta, source, type, value));
    }

    /** Sends a report off the main thread. */
    static void send(final String url) {
        // Runs on the shared pool, so a slow server never holds up the caller.
        Utils.executeTask(new Runnable() {
            @Override
            public void run() {
                post(url);
            }
        });
    }

    /** Sends a report on this thread; a failed report is only logged. */
    static void post(String url) {
        // Any exception from the request ends here; callers get no result either way.
        try {
            new HttpDownload(url).getContent();
        } catch (Exception e) {
            LogUtil.print("Report", url + " failed: " + e);
        }
    }
}
