package com.solvito.tiku.config;

import android.content.Context;

/** What this build of the app is: 事业单位 (subject parent 715) of 万题库. */
public class VersionConfig {

    public static int getSubjectParent() {
        return 715;
    }

    public static int getSubjectMergerId() {
        return 0;
    }

    /**
     * context is ignored; this returns the same parent as getSubjectParent.
     */
    public static int FakesubjectParentId(Context context) {
        return getSubjectParent();
    }

    public static int geTikuType() {
        return 1;
    }

    public static int getWNKSubjectParentId() {
        return 0;
    }

    public static int getAppPackageId() {
        return 1;
    }

    /** QQ app id, Weibo app key, WeChat app id. */
    public static String[] getShareIds() {
        // Callers read these by position: QQ first, then Weibo, then WeChat.
        return new String[]{"qq_app_id", "weibo_app_key", "wx_app_id"};
    }
}
