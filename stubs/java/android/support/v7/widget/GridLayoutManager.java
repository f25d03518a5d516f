/* Stand-in for the support library's GridLayoutManager: vertical rows of spanCount equal cells. */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A spanCount below 1 is kept as given here; the library throws IllegalArgumentException
        // for it.
        this.spanCount = spanCount;
    }
}
