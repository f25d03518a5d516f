/*
 * Uses the same loading layout as MyDialog but gives no access to its tip; the theme and whether
 * back cancels it come from the caller.
 */
package com.solvito.tiku.view;

import android.app.Dialog;
import android.content.Context;

import com.solvito.shiyeDW.R;

/** A small "加载中…" dialog with a spinner. */
public class MyLoadingDialog extends Dialog {

    public MyLoadingDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        setCancelable(cancelable);
    }
}
