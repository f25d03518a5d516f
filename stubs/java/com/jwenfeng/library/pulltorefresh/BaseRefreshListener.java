/* Stand-in for the jwenfeng pull-to-refresh library (not served): what the layout calls back. */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    /** Pulled down at the top, or autoRefresh(). */
    void refresh();

    /** Pulled up at the end. */
    void loadMore();
}
