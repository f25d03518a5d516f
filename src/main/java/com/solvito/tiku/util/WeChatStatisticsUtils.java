package com.solvito.tiku.util;

import android.content.Context;

import com.solvito.shiyeDW.R;

/**
 * Reports the add-WeChat steps to the server (url_WeChatStatistics): the scene (21 or 27 on the
 * study plan) and the action (1 the ad's WeChat button, 2 WeChat opened).
 */
public class WeChatStatisticsUtils {

    private static WeChatStatisticsUtils instance;

    /**
     * Made on first use under the class lock.
     */
    public static synchronized WeChatStatisticsUtils getInstence() {
        if (instance == null) {
            instance = new WeChatStatisticsUtils();
        }
        return instance;
    }

    public void execute(Context context, int scene, int action) {
        // Goes off the main thread like ReportMeta's reports; the format takes scene, then action.
        ReportMeta.send(context.getApplicationContext().getString(R.string.url_WeChatStatistics, scene, action));
    }
}
