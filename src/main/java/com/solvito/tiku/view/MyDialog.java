/*
 * Dialog built on the loading layout, with a tip text that can be changed and a theme and
 * cancelability chosen by the caller.
 */
package com.solvito.tiku.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solvito.shiyeDW.R;

/** The loading dialog: a spinner over a short tip. */
public class MyDialog extends Dialog {

    private final TextView tip;

    public MyDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        setCancelable(cancelable);
        // Looked up after setContentView, because the tip view exists only once the layout is
        // inflated.
        tip = (TextView) findViewById(R.id.tip);
    }

    public void setTextTip(String text) {
        tip.setText(text);
    }
}
