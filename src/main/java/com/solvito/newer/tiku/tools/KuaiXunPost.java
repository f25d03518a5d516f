package com.solvito.newer.tiku.tools;

import android.content.Context;

import com.solvito.shiyeDW.R;
import com.solvito.tiku.http.HttpDownload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The 快讯 statistics: screens buffer what the user did with the news (JsonNewsDetail) and how
 * they shared it (JsonNewsShare); run() sends the buffer of its type to the server and empties it.
 */
public class KuaiXunPost implements Runnable {

    // What was done with an item (CreatNewDetailJson).
    public static final int NEWS_list_v = 1;          // the list was shown
    public static final int NEWS_list_click = 2;      // an item opened or expanded in the list
    public static final int NEWS_list_share = 3;      // 分享 tapped in the list
    public static final int NEWS_list_share_suc = 4;  // shared from the share screen opened by the list
    public static final int NEWS_det_share = 5;       // the share button of the detail
    public static final int NEWS_det_share_suc = 6;   // shared from the share screen opened by the detail
    public static final int NEWS_share = 7;           // shared from the detail's share bar
    public static final int NEWS_ding = 8;            // 顶
    public static final int NEWS_cai = 9;             // 踩
    public static final int NEWS_list_push_click = 10;// the detail opened from a push

    // Where it was shared to (CreatNewShareJson).
    public static final int NEWS_SHARE_wx = 1;
    public static final int NEWS_SHARE_freind = 2;
    public static final int NEWS_SHARE_qq = 3;
    public static final int NEWS_SHARE_weibo = 4;
    public static final int NEWS_SHARE_xiazai = 5;

    /**
     * These static buffers are shared by every screen. Only the synchronized methods touch them,
     * and take() swaps in a new array instead of clearing the old one.
     */
    public static JSONArray JsonNewsDetail = new JSONArray();
    public static JSONArray JsonNewsShare = new JSONArray();

    private final Context context;
    private final int type;

    /** type 1 sends JsonNewsDetail, 2 sends JsonNewsShare. */
    public KuaiXunPost(Context context, int type) {
        // The application context is kept so that a queued run does not hold on to a screen.
        this.context = context.getApplicationContext();
        this.type = type;
    }

    /**
     * Synchronized with take(), so an append never lands in an array that is already being sent.
     */
    public static synchronized void setNewsDetailJson(JSONObject json) {
        JsonNewsDetail.put(json);
    }

    public static synchronized void setNewsShareJson(JSONObject json) {
        JsonNewsShare.put(json);
    }

    public static JSONObject CreatNewDetailJson(int typeId, int fastNewsId, int operation) {
        // A detail event is a share event (Operation, Time) with TypeId and FastNewsId added.
        JSONObject json = CreatNewShareJson(operation);
        try {
            json.put("TypeId", typeId).put("FastNewsId", fastNewsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject CreatNewShareJson(int operation) {
        JSONObject json = new JSONObject();
        try {
            // Time is the device's local time to the second, with no zone offset. SimpleDateFormat
            // is not thread-safe, so a new one is made for each call.
            json.put("Operation", operation)
                    .put("Time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Takes the buffer of this type, leaving an empty one behind. */
    private static synchronized JSONArray take(int type) {
        JSONArray events;
        // Any type other than 1 takes the share buffer.
        if (type == 1) {
            events = JsonNewsDetail;
            // Because the swap happens under the lock, events added after it wait for the next
            // run; they are neither lost nor sent twice.
            JsonNewsDetail = new JSONArray();
        } else {
            events = JsonNewsShare;
            JsonNewsShare = new JSONArray();
        }
        return events;
    }

    @Override
    public void run() {
        JSONArray events = take(type);
        // When nothing is buffered, no request is made.
        if (events.length() == 0) {
            return;
        }
        try {
            int url = type == 1 ? R.string.url_FastNewsDetailLog : R.string.url_FastNewsShareLog;
            // The whole batch is URL-encoded as UTF-8 and placed into the address through the
            // string resource's format argument.
            new HttpDownload(context.getString(url, URLEncoder.encode(events.toString(), "UTF-8"))).getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
