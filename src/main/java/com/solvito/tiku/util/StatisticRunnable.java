package com.solvito.tiku.util;

import android.content.Context;

import com.solvito.shiyeDW.R;

/**
 * Reports one count to the server (url_Statistic): what was counted (type: 0 the screen itself,
 * else an ad's kind from setData), its id (-1 for none), the action (7 the screen opened, 1 the
 * ad shown) and the page (22 the study plan).
 */
public class StatisticRunnable implements Runnable {

    private final String url;

    public StatisticRunnable(Context context, int type, int id, int action, int page) {
        // The URL is built here, so the counted values are fixed before the task runs.
        url = context.getApplicationContext().getString(R.string.url_Statistic, type, id, action, page);
    }

    /** The counted type of an ad by its ConfigType: a VIP privilege (4) counts as 1, the rest as themselves. */
    public static int setData(int configType) {
        // setData(4) is 1; setData(2) stays 2.
        return configType == 4 ? 1 : configType;
    }

    @Override
    public void run() {
        // Makes the request on whatever thread runs the task; use an executor, never the main
        // thread.
        ReportMeta.post(url);
    }
}
