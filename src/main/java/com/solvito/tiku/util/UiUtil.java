/*
 * Reads the screen width in pixels from the application's display metrics.
 */
package com.solvito.tiku.util;

import com.solvito.newer.tiku.ExamApplication;

public class UiUtil {

    public static int getScreenWidth() {
        return ExamApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
