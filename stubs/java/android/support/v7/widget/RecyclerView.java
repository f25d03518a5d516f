/*
 * Stand-in for the support library's RecyclerView, which no registry here serves. A small real
 * list: it binds every item through the adapter, lays them out by its layout manager, applies the
 * item decorations, scrolls by touch or position and rebinds on notifyDataSetChanged(). Items are
 * not recycled.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private LayoutManager layout;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private int scrollOffset;
    private int contentExtent;
    private int pendingPosition = -1;
    private float lastTouch;
    private boolean dragging;
    private boolean bound;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        adapter.views.add(this);
        dataChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * The animator is ignored, so changes show at once; the support library's RecyclerView uses it
     * to animate item adds, removes, moves and changes.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return -1;
    }

    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    private boolean vertical() {
        return layout == null || layout.orientation == VERTICAL;
    }

    /** Rebinds the items at the next layout, as the data then stands. */
    void dataChanged() {
        bound = false;
        requestLayout();
        invalidate();
    }

    /** Creates and binds a holder for every item. */
    @SuppressWarnings("unchecked")
    private void bindAll() {
        // Unlike the support library's RecyclerView, which creates holders only for items in view
        // and recycles them as they scroll off, this drops all old views and creates and binds a
        // new holder for every item at each rebind, so onCreateViewHolder runs getItemCount()
        // times.
        if (bound || adapter == null) {
            return;
        }
        bound = true;
        removeAllViews();
        holders.clear();
        state.itemCount = adapter.getItemCount();
        for (int i = 0; i < state.itemCount; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private Rect offsets(View child) {
        Rect total = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decoration : decorations) {
            one.setEmpty();
            decoration.getItemOffsets(one, child, this, state);
            total.left += one.left;
            total.top += one.top;
            total.right += one.right;
            total.bottom += one.bottom;
        }
        return total;
    }

    private static int childSpec(int lp, int available) {
        if (lp >= 0) {
            return MeasureSpec.makeMeasureSpec(lp, MeasureSpec.EXACTLY);
        }
        if (available < 0) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(0, available),
                lp == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    /**
     * Measures the children and places them in content coordinates (tops and lefts before
     * scrolling); returns the content's extent along the scrolling axis and across it.
     */
    private int[] arrange(int width, int height, int[][] frames) {
        int spans = layout == null ? 1 : layout.spanCount;
        boolean vertical = vertical();
        int cross = vertical ? width - getPaddingLeft() - getPaddingRight() : height - getPaddingTop() - getPaddingBottom();
        int cell = cross < 0 ? -1 : cross / spans;
        int main = 0, line = 0, crossMax = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            Rect o = offsets(child);
            LayoutParams lp = child.getLayoutParams();
            int col = i % spans;
            if (col == 0) {
                main += line;
                line = 0;
            }
            if (vertical) {
                child.measure(childSpec(lp.width, cell < 0 ? -1 : cell - o.left - o.right), childSpec(lp.height, -1));
                frames[i][0] = getPaddingLeft() + col * Math.max(cell, 0) + o.left;
                frames[i][1] = getPaddingTop() + main + o.top;
                line = Math.max(line, child.getMeasuredHeight() + o.top + o.bottom);
                crossMax = Math.max(crossMax, (col + 1) * Math.max(cell, 0) + child.getMeasuredWidth() + o.left + o.right);
            } else {
                child.measure(childSpec(lp.width, -1), childSpec(lp.height, cell < 0 ? -1 : cell - o.top - o.bottom));
                frames[i][0] = getPaddingLeft() + main + o.left;
                frames[i][1] = getPaddingTop() + col * Math.max(cell, 0) + o.top;
                line = Math.max(line, child.getMeasuredWidth() + o.left + o.right);
                crossMax = Math.max(crossMax, child.getMeasuredHeight() + o.top + o.bottom);
            }
        }
        return new int[]{main + line, crossMax};
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        bindAll();
        int w = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(heightSpec);
        int[] extent = arrange(vertical() ? w : -1, vertical() ? -1 : h, new int[holders.size()][2]);
        int pw = getPaddingLeft() + getPaddingRight(), ph = getPaddingTop() + getPaddingBottom();
        int contentW = vertical() ? extent[1] + pw : extent[0] + pw;
        int contentH = vertical() ? extent[0] + ph : extent[1] + ph;
        setMeasuredDimension(resolveSize(contentW, widthSpec), resolveSize(contentH, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        bindAll();
        int[][] frames = new int[holders.size()][2];
        int[] extent = arrange(r - l, b - t, frames);
        contentExtent = extent[0] + (vertical() ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
        if (pendingPosition >= 0 && pendingPosition < frames.length) {
            // the item's decorated edge, as RecyclerView scrolls to it: its decoration shows too
            Rect o = offsets(holders.get(pendingPosition).itemView);
            // The item's decorated edge goes to the start of the list, clamped to the scroll
            // range, even when the item is already in view; the support library's
            // LinearLayoutManager scrolls only as far as needed to bring the item into view.
            scrollOffset = vertical() ? frames[pendingPosition][1] - o.top - getPaddingTop() : frames[pendingPosition][0] - o.left - getPaddingLeft();
        }
        pendingPosition = -1;
        scrollOffset = clamp(scrollOffset);
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            int x = frames[i][0] - (vertical() ? 0 : scrollOffset);
            int y = frames[i][1] - (vertical() ? scrollOffset : 0);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    private int viewport() {
        return vertical() ? getHeight() : getWidth();
    }

    private int clamp(int offset) {
        return Math.max(0, Math.min(offset, contentExtent - viewport()));
    }

    @Override
    public void scrollBy(int x, int y) {
        int target = clamp(scrollOffset + (vertical() ? y : x));
        int delta = target - scrollOffset;
        scrollOffset = target;
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical()) {
                getChildAt(i).offsetTopAndBottom(-delta);
            } else {
                getChildAt(i).offsetLeftAndRight(-delta);
            }
        }
        invalidate();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return vertical() ? contentExtent : getHeight();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return vertical() ? scrollOffset : 0;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return vertical() ? getWidth() : contentExtent;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return vertical() ? 0 : scrollOffset;
    }

    private float axis(MotionEvent e) {
        return vertical() ? e.getY() : e.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch = axis(e);
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(axis(e) - lastTouch) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && contentExtent > viewport()) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch = axis(e);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Scrolling follows the finger only while it moves, and nothing continues after
            // release; the support library's RecyclerView flings on with the lifted finger's
            // velocity.
            int delta = (int) (lastTouch - axis(e));
            lastTouch = axis(e);
            scrollBy(delta, delta);
        }
        return true;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(c, this, state);
        }
    }

    @Override
    protected void dispatchDraw(Canvas c) {
        super.dispatchDraw(c);
        for (ItemDecoration decoration : decorations) {
            decoration.onDrawOver(c, this, state);
        }
    }

    {
        setWillNotDraw(false);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.dataChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        int orientation = VERTICAL;
        int spanCount = 1;
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }
}
