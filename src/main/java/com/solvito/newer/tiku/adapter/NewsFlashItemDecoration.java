/*
 * Reserves a 32dp gap above each item that the adapter reports as the first of a group, and paints
 * a grey band with the group name into that gap. getItemOffsets creates the space and onDraw fills
 * it for the children currently laid out. Both cast the RecyclerView's adapter to
 * NewsFlashAdapter2, so the decoration works only with that adapter.
 */
package com.solvito.newer.tiku.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.solvito.tiku.util.Utils;

/** Date group headers over the news list: a band with the group's name above its first item. */
public class NewsFlashItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerHeight;
    private final int padding;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NewsFlashItemDecoration(Context context) {
        headerHeight = Utils.dip2px(context, 32);
        padding = Utils.dip2px(context, 15);
        background.setColor(Color.parseColor("#F5F5F5"));
        text.setColor(Color.parseColor("#333333"));
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        NewsFlashAdapter2 adapter = (NewsFlashAdapter2) parent.getAdapter();
        if (adapter.isItemHeader(parent.getChildAdapterPosition(view))) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        NewsFlashAdapter2 adapter = (NewsFlashAdapter2) parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (adapter.isItemHeader(position)) {
                // The band occupies the offset added by getItemOffsets directly above the child,
                // so its top is the child's top minus the header height.
                int top = child.getTop() - headerHeight;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), child.getTop(), background);
                // Centres the text vertically; ascent is negative, so with headerHeight 96px,
                // descent 10 and ascent -36 the baseline is top + (96 - 10 + 36) / 2 = top + 61.
                float baseline = top + (headerHeight - text.descent() - text.ascent()) / 2;
                c.drawText(adapter.getGroupName(position), parent.getPaddingLeft() + padding, baseline, text);
            }
        }
    }
}
