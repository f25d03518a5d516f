/*
 * Stand-in for the jwenfeng pull-to-refresh library (not served). A FrameLayout around one
 * scrolling view: pulled down while that view is at its top it shows the header and, let go far
 * enough, refreshes; pulled up while the view is at its end it shows a footer and loads more.
 * The listener's work ends with finishRefresh() / finishLoadMore().
 */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.view.HeadView;

public class PullToRefreshLayout extends FrameLayout {

    private final int trigger;
    private final int touchSlop;
    private final TextView footer;
    private View content;
    private HeadView header;
    private BaseRefreshListener listener;
    private boolean refreshing, loading, pulling, down;
    private float downY;
    private int pull;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("正在加载...");
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, Gravity.BOTTOM));
    }

    public void setHeaderView(HeadView headView) {
        if (header != null) {
            removeView(header.getView());
        }
        header = headView;
        header.getView().setVisibility(GONE);
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, Gravity.TOP));
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows the header refreshing and refreshes, as a full pull would. */
    public void autoRefresh() {
        startRefresh();
    }

    public void finishRefresh() {
        refreshing = false;
        rest();
    }

    public void finishLoadMore() {
        loading = false;
        rest();
    }

    private void startRefresh() {
        refreshing = true;
        offset(trigger);
        if (header != null) {
            header.loading();
        }
        if (listener != null) {
            listener.refresh();
        }
    }

    private void startLoadMore() {
        loading = true;
        offset(-trigger);
        if (listener != null) {
            listener.loadMore();
        }
    }

    private void rest() {
        offset(0);
        if (header != null) {
            header.normal();
        }
    }

    private void offset(int value) {
        pull = value;
        content.setTranslationY(value);
        if (header != null) {
            header.getView().setVisibility(value > 0 ? VISIBLE : GONE);
        }
        footer.setVisibility(value < 0 ? VISIBLE : GONE);
    }

    /** Whether a move of dy from the touch-down is a pull this layout takes over. */
    private boolean pulls(float dy) {
        if (refreshing || loading) {
            return false;
        }
        return dy > touchSlop && !content.canScrollVertically(-1)
                || dy < -touchSlop && !content.canScrollVertically(1);
    }

    private void startPull(float dy) {
        pulling = true;
        down = dy > 0;
        if (header != null && down) {
            header.begin();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling && pulls(ev.getY() - downY)) {
            startPull(ev.getY() - downY);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!pulling && pulls(dy)) {
                    startPull(dy);
                }
                if (pulling) {
                    offset(down ? Math.max(0, (int) (dy / 2)) : Math.min(0, (int) (dy / 2)));
                    if (header != null && pull > 0) {
                        header.progress(pull, trigger);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling && pull >= trigger) {
                    startRefresh();
                } else if (pulling && pull <= -trigger) {
                    startLoadMore();
                } else if (!refreshing && !loading) {
                    rest();
                }
                pulling = false;
                return true;
        }
        return true;
    }
}
