/*
 * Pull-to-refresh header showing one line of grey text, which the library's callbacks change as
 * the pull goes on: first a prompt to pull, then a prompt to release once the pull is far enough,
 * then a loading message.
 */
package com.solvito.tiku.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.view.HeadView;

/** The 快讯 list's pull-down header: tells the user what letting go will do. */
public class HeadRefreshView1 extends FrameLayout implements HeadView {

    private final TextView tip;

    public HeadRefreshView1(Context context) {
        super(context);
        tip = new TextView(context);
        tip.setTextColor(0xFF999999);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Sets the starting text before any callback arrives.
        normal();
    }

    @Override
    public void begin() {
        tip.setText("下拉刷新");
    }

    @Override
    public void progress(float progress, float all) {
        // Once progress reaches all, the release prompt shows, and pulling back below it restores
        // the pull prompt.
        tip.setText(progress >= all ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void loading() {
        tip.setText("正在刷新...");
    }

    @Override
    public void normal() {
        tip.setText("下拉刷新");
    }

    @Override
    public View getView() {
        // The header the library shows is this layout itself.
        return this;
    }
}
