/*
 * Splits the column gap so that every cell of a three-column grid gives up the same total width,
 * and puts the row gap under each cell.
 */
package com.solvito.tiku.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spacing of the three-column material grids: a gap between columns and one between rows. */
public class VipAreaSpaceItemZiliao extends RecyclerView.ItemDecoration {

    private final int columnSpace;
    private final int rowSpace;

    public VipAreaSpaceItemZiliao(int columnSpace, int rowSpace) {
        this.columnSpace = columnSpace;
        this.rowSpace = rowSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % 3;
        // With columnSpace 30, column 0 gets left 0 and right 20, column 1 gets 10 and 10, and
        // column 2 gets 20 and 0, so each gap between cells totals 30 and each cell loses 20.
        outRect.left = column * columnSpace / 3;
        outRect.right = columnSpace - (column + 1) * columnSpace / 3;
        outRect.bottom = rowSpace;
    }
}
