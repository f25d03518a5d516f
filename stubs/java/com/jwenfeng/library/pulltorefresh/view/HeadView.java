/* Stand-in for the jwenfeng pull-to-refresh library (not served): a header the layout drives. */
package com.jwenfeng.library.pulltorefresh.view;

import android.view.View;

public interface HeadView {

    /** A pull starts. */
    void begin();

    /** Pulled this far of the distance that refreshes. */
    void progress(float progress, float all);

    /** Refreshing. */
    void loading();

    /** Back at rest. */
    void normal();

    View getView();
}
