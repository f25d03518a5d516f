package com.solvito.newer.tiku;

import android.content.Context;
import android.support.v4.app.Fragment;

/** A tab page that learns when the user first sees it. */
public class BaseFragment extends Fragment {

    /**
     * Keeps onFirstUserVisible to a single call for the fragment's lifetime.
     */
    private boolean isFirstVisible = true;

    @Override
    public void onResume() {
        super.onResume();
        // The visible hint and the resume can come in either order. Whichever arrives second fires
        // the callback.
        if (isFirstVisible && getUserVisibleHint()) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFirstVisible && isVisibleToUser && isResumed()) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    /** Called once, when the page is first shown to the user. */
    public void onFirstUserVisible() {
    }

    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is not attached.
        return getActivity();
    }
}
