/*
 * Keeps one SQLite table, livevod, with one row per recording id that holds the recording's
 * download status and local file path. queryByVodId reads a row into a LiveVod. UpdateVodId writes
 * a LiveVod's status and path back onto the row with the given id, and neither call creates rows.
 * The helper opens the database on the first getReadableDatabase or getWritableDatabase call and
 * creates the table there through onCreate.
 */
package com.solvito.tiku.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvito.tiku.json.LiveVod;

/**
 * 本地数据库：直播录制件（点播）及其下载状态、本地路径。
 * A recording's row is written when the app lists it, with an empty status until it is downloaded.
 */
public class DatabaseUtil extends SQLiteOpenHelper {

    private static final String DB_NAME = "tiku.db";
    /**
     * Raising this version runs onUpgrade on existing installs, and onUpgrade leaves the table as
     * it is.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE_LIVE_VOD = "livevod";

    public DatabaseUtil(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // status defaults to the empty string, which LiveVod describes as not downloaded, and the
        // primary key allows at most one row per vodId.
        db.execSQL("CREATE TABLE " + TABLE_LIVE_VOD
                + " (vodId TEXT PRIMARY KEY, status TEXT DEFAULT '', localPath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 按点播id查询，没有则返回null */
    public LiveVod queryByVodId(String vodId) {
        Cursor cursor = getReadableDatabase().query(TABLE_LIVE_VOD, new String[]{"vodId", "status", "localPath"},
                "vodId = ?", new String[]{vodId}, null, null, null);
        try {
            // An id with no row gives null rather than an empty LiveVod, and the finally block
            // still closes the cursor.
            if (!cursor.moveToFirst()) {
                return null;
            }
            LiveVod vod = new LiveVod();
            vod.vodId = cursor.getString(0);
            vod.status = cursor.getString(1);
            vod.localPath = cursor.getString(2);
            return vod;
        } finally {
            cursor.close();
        }
    }

    /** 更新点播的下载状态和本地路径 */
    public void UpdateVodId(LiveVod vod, String vodId) {
        ContentValues values = new ContentValues();
        values.put("status", vod.status);
        values.put("localPath", vod.localPath);
        // Only a row already holding vodId changes; when there is none, update matches 0 rows and
        // nothing is stored. The vod's own vodId field is not read.
        getWritableDatabase().update(TABLE_LIVE_VOD, values, "vodId = ?", new String[]{vodId});
    }
}
