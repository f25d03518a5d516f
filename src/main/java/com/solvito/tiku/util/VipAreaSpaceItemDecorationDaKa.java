package com.solvito.tiku.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spacing of the member area's card lists (materials, check-in): the gap between cards and at both ends. */
public class VipAreaSpaceItemDecorationDaKa extends RecyclerView.ItemDecoration {

    private final int space;

    public VipAreaSpaceItemDecorationDaKa(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the first card gets a left gap, and every card gets a right one. So both ends and
        // each gap between cards equal space.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
        }
        outRect.right = space;
    }
}
