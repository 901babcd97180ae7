// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX is not served by the registries):
// a ViewGroup that binds and lays out only the rows of its Adapter that fall into its height, in the
// lanes of its LayoutManager, and recycles the others. It scrolls vertically (scrollBy,
// scrollToPosition, drags); there are no animations.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    private static final int UNBOUNDED = Integer.MAX_VALUE / 4;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final Recycler mRecycler = new Recycler();
    private final State mState = new State();
    // attached rows in position order, and the heights and span sizes of the rows measured so far
    private final ArrayList<ViewHolder> mAttached = new ArrayList<>();
    private final SparseIntArray mSizes = new SparseIntArray();
    private final SparseIntArray mSpans = new SparseIntArray();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> mItemTouchListeners = new ArrayList<>();
    private OnItemTouchListener mActiveItemTouchListener;
    private final ItemAnimator mItemAnimator = new SimpleItemAnimator() { };
    private final int mTouchSlop;
    private int mOffset;
    private int mPendingPosition = NO_POSITION;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mFillWidth;
    private int mFillHeight;
    private int mContentHeight = -1;
    private int mFirstShown = NO_POSITION;
    private int mLastShown = NO_POSITION;
    private boolean mInLayout;
    private boolean mDragging;
    private float mDownY;
    private float mLastY;
    private final Runnable mRelayout = new Runnable() {
        @Override
        public void run() {
            relayout();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        recycleAll();
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mRecycler.mPool.clear();
        mAdapter = adapter;
        mOffset = 0;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        dataChanged(0, -1);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        recycleAll();
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        // There is no check that the manager already belongs to another RecyclerView; the library
        // throws IllegalArgumentException in that case.
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        dataChanged(0, -1);
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        mSizes.clear();
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mItemTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        mItemTouchListeners.remove(listener);
        if (mActiveItemTouchListener == listener) {
            mActiveItemTouchListener = null;
        }
    }

    public void scrollToPosition(int position) {
        mPendingPosition = position;
        relayout();
        requestLayout();
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null || mAdapter == null || !mLayout.canScrollVertically() || y == 0 || mInLayout
                || !isLaidOut()) {
            return;
        }
        int old = mOffset;
        mOffset = Math.max(0, mOffset + y);
        fill();
        afterLayout(mOffset - old);
        invalidate();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return mOffset > 0;
        }
        return mContentHeight < 0 ? !mAttached.isEmpty() : mContentHeight - mOffset > mFillHeight;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            float tx = c.getTranslationX();
            float ty = c.getTranslationY();
            if (x >= c.getLeft() + tx && x <= c.getRight() + tx && y >= c.getTop() + ty && y <= c.getBottom() + ty) {
                return c;
            }
        }
        return null;
    }

    private ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams p = child == null ? null : child.getLayoutParams();
        return p instanceof LayoutParams ? ((LayoutParams) p).mViewHolder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : h.getAdapterPosition();
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : h.getLayoutPosition();
    }

    // ---- layout

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthSpec);
        int hMode = MeasureSpec.getMode(heightSpec);
        int h = MeasureSpec.getSize(heightSpec);
        if (hMode != MeasureSpec.EXACTLY) {
            int pads = getPaddingTop() + getPaddingBottom();
            int avail = hMode == MeasureSpec.AT_MOST ? h - pads : UNBOUNDED;
            layoutRows(w, avail);
            int content = (mLayout == null || mAdapter == null ? 0 : mContentHeight >= 0 ? mContentHeight : avail) + pads;
            h = Math.max(getSuggestedMinimumHeight(), hMode == MeasureSpec.AT_MOST ? Math.min(h, content) : content);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRows(r - l, b - t - getPaddingTop() - getPaddingBottom());
        afterLayout(0);
    }

    private void layoutRows(int width, int avail) {
        if (width != mFillWidth) {
            mSizes.clear();
        }
        mFillWidth = width;
        mFillHeight = avail;
        if (mLayout == null || mAdapter == null) {
            recycleAll();
            return;
        }
        mLayout.onLayoutChildren(mRecycler, mState);
    }

    private void relayout() {
        if (isLaidOut() && mLayout != null && mAdapter != null && !mInLayout) {
            fill();
            afterLayout(0);
        }
    }

    void dataChanged(int start, int count) {
        if (count < 0) {
            mSizes.clear();
            mSpans.clear();
            mContentHeight = -1;
        }
        for (ViewHolder h : mAttached) {
            if (count < 0 || (h.mPosition >= start && h.mPosition < start + count)) {
                h.mInvalid = true;
            }
        }
        for (int p = start; p < start + count; p++) {
            mSizes.delete(p);
            mSpans.delete(p);
        }
        requestLayout();
        // A change reported during a layout is put off to the next turn of the main loop here;
        // RecyclerView instead throws IllegalStateException for notify calls made while it
        // computes a layout or scrolls.
        if (mInLayout) {
            removeCallbacks(mRelayout);
            post(mRelayout);
        } else {
            relayout();
        }
    }

    void fill() {
        if (mInLayout || mLayout == null || mAdapter == null) {
            return;
        }
        mInLayout = true;
        try {
            for (int pass = 0; pass < 3 && fillOnce(); pass++) {
                // the scroll offset moved (pending position or end of the rows): lay out again
            }
        } finally {
            mInLayout = false;
        }
    }

    /** Lays out the rows that meet [mOffset, mOffset + mFillHeight); true when mOffset had to move. */
    private boolean fillOnce() {
        int count = mAdapter.getItemCount();
        // A pending position past the end is moved to the last row here (with no rows it becomes
        // NO_POSITION), whereas LinearLayoutManager drops an out-of-range pending position and
        // keeps its place.
        mPendingPosition = Math.min(mPendingPosition, count - 1);
        int lanes = Math.max(1, mLayout.lanes());
        boolean staggered = mLayout.staggered();
        // Integer division leaves up to lanes - 1 pixels unused at the right; GridLayoutManager
        // instead spreads that remainder over the spans, a pixel at a time.
        int laneWidth = (mFillWidth - getPaddingLeft() - getPaddingRight()) / lanes;
        int[] bottoms = new int[lanes];
        int cursor = lanes;
        int rowTop = 0;
        SparseArray<ViewHolder> old = new SparseArray<>();
        for (ViewHolder h : mAttached) {
            old.put(h.mPosition, h);
        }
        ArrayList<ViewHolder> shown = new ArrayList<>();
        boolean moved = false;
        int pos = 0;
        for (; pos < count; pos++) {
            ViewHolder h = null;
            int size = mSizes.get(pos, -1);
            int span = mSpans.get(pos, -1);
            if (span < 0 && staggered) {
                // a full-span row is known from its view
                h = obtain(pos, old);
                span = mLayout.spanSizeOf(pos, (LayoutParams) h.itemView.getLayoutParams());
            } else if (span < 0) {
                span = mLayout.spanSizeOf(pos, null);
            }
            span = Math.max(1, Math.min(span, lanes));
            int lane = 0;
            int top;
            if (staggered) {
                if (span < lanes) {
                    for (int i = 1; i < lanes; i++) {
                        if (bottoms[i] < bottoms[lane]) {
                            lane = i;
                        }
                    }
                    top = bottoms[lane];
                } else {
                    top = max(bottoms);
                }
            } else {
                if (cursor + span > lanes) {
                    cursor = 0;
                    rowTop = max(bottoms);
                }
                lane = cursor;
                top = rowTop;
                cursor += span;
            }
            if (pos == mPendingPosition) {
                mPendingPosition = NO_POSITION;
                if (top != mOffset) {
                    mOffset = top;
                    return true;
                }
            }
            if (top >= mOffset + mFillHeight && mPendingPosition == NO_POSITION) {
                break;
            }
            if (h == null && (size < 0 || top + size > mOffset)) {
                h = obtain(pos, old);
            }
            if (h != null) {
                boolean full = staggered && span == lanes;
                size = place(h, full ? 0 : lane, span, laneWidth, top, full);
                mSizes.put(pos, size);
                mSpans.put(pos, span);
                if (top + size > mOffset && top < mOffset + mFillHeight) {
                    shown.add(h);
                }
            }
            for (int i = lane; i < lane + span; i++) {
                bottoms[i] = Math.max(bottoms[i], top + size);
            }
        }
        int content = max(bottoms);
        mContentHeight = pos >= count ? content : -1;
        if (mContentHeight >= 0 && mOffset > 0 && content - mOffset < mFillHeight) {
            mOffset = Math.max(0, content - mFillHeight);
            moved = true;
        }
        ArrayList<ViewHolder> gone = new ArrayList<>(mAttached);
        gone.removeAll(shown);
        for (ViewHolder h : gone) {
            recycle(h);
        }
        if (!mAttached.equals(shown)) {
            // children in position order, as the layout managers read them
            detachAllViewsFromParent();
            mAttached.clear();
            for (ViewHolder h : shown) {
                attachViewToParent(h.itemView, -1, h.itemView.getLayoutParams());
                mAttached.add(h);
            }
        }
        invalidate();
        return moved;
    }

    private static int max(int[] values) {
        int m = 0;
        for (int v : values) {
            m = Math.max(m, v);
        }
        return m;
    }

    private ViewHolder obtain(int pos, SparseArray<ViewHolder> old) {
        int type = mAdapter.getItemViewType(pos);
        ViewHolder h = old.get(pos);
        if (h != null) {
            old.remove(pos);
            if (!h.mInvalid) {
                return h;
            }
            if (h.mItemViewType != type) {
                recycle(h);
                h = null;
            }
        }
        if (h == null) {
            h = mRecycler.take(type);
            if (h == null) {
                h = mAdapter.onCreateViewHolder(this, type);
                h.mItemViewType = type;
            }
            ViewGroup.LayoutParams p = h.itemView.getLayoutParams();
            LayoutParams lp = (LayoutParams) (p == null ? generateDefaultLayoutParams()
                    : checkLayoutParams(p) ? p : generateLayoutParams(p));
            lp.mViewHolder = h;
            h.itemView.setLayoutParams(lp);
        }
        h.mPosition = pos;
        h.mOwner = this;
        h.mInvalid = false;
        mAdapter.onBindViewHolder(h, pos);
        if (h.itemView.getParent() == null) {
            addViewInLayout(h.itemView, -1, h.itemView.getLayoutParams(), true);
            mAttached.add(h);
            mAdapter.onViewAttachedToWindow(h);
        }
        return h;
    }

    /** Measures and positions a row whose content top is {@code top}; returns the height it takes. */
    private int place(ViewHolder h, int lane, int span, int laneWidth, int top, boolean fullSpan) {
        View v = h.itemView;
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        lp.mSpanIndex = fullSpan ? NO_POSITION : lane;
        Rect dec = new Rect();
        Rect r = new Rect();
        for (ItemDecoration d : mDecorations) {
            r.set(0, 0, 0, 0);
            d.getItemOffsets(r, v, this, mState);
            dec.left += r.left;
            dec.top += r.top;
            dec.right += r.right;
            dec.bottom += r.bottom;
        }
        int w = Math.max(0, laneWidth * span - dec.left - dec.right - lp.leftMargin - lp.rightMargin);
        int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(w, lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        int hs = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : lp.height == LayoutParams.MATCH_PARENT && mFillHeight < UNBOUNDED
                ? MeasureSpec.makeMeasureSpec(mFillHeight, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        v.measure(ws, hs);
        int left = getPaddingLeft() + lane * laneWidth + dec.left + lp.leftMargin;
        int y = getPaddingTop() + top - mOffset + dec.top + lp.topMargin;
        v.layout(left, y, left + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        return v.getMeasuredHeight() + dec.top + dec.bottom + lp.topMargin + lp.bottomMargin;
    }

    private void recycle(ViewHolder h) {
        mAttached.remove(h);
        if (h.itemView.getParent() == this) {
            removeViewInLayout(h.itemView);
        }
        mAdapter.onViewRecycled(h);
        h.mPosition = NO_POSITION;
        h.mOwner = null;
        mRecycler.put(h);
    }

    private void recycleAll() {
        for (ViewHolder h : new ArrayList<>(mAttached)) {
            recycle(h);
        }
        mSizes.clear();
        mSpans.clear();
    }

    /** Tells the scroll listeners of a scroll, or of a changed range of shown rows after a layout. */
    private void afterLayout(int dy) {
        int first = mAttached.isEmpty() ? NO_POSITION : mAttached.get(0).mPosition;
        int last = mAttached.isEmpty() ? NO_POSITION : mAttached.get(mAttached.size() - 1).mPosition;
        if (dy != 0 || first != mFirstShown || last != mLastShown) {
            mFirstShown = first;
            mLastShown = last;
            for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                l.onScrolled(this, 0, dy);
            }
        }
    }

    // ---- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return itemTouch(e) || drag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (itemTouch(e)) {
            return true;
        }
        drag(e);
        return mLayout != null && mLayout.canScrollVertically();
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener l : mItemTouchListeners) {
            l.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private boolean itemTouch(MotionEvent e) {
        int action = e.getActionMasked();
        if (mActiveItemTouchListener != null) {
            mActiveItemTouchListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveItemTouchListener = null;
            }
            return true;
        }
        for (OnItemTouchListener l : new ArrayList<>(mItemTouchListeners)) {
            if (l.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                mActiveItemTouchListener = l;
                return true;
            }
        }
        return false;
    }

    /**
     * Drags are not offered to parents as nested scrolls here, as RecyclerView does through its
     * nested scrolling support.
     */
    private boolean drag(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(e.getY() - mDownY) > mTouchSlop && mLayout != null
                        && mLayout.canScrollVertically()) {
                    mDragging = true;
                    mLastY = e.getY();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mDragging) {
                    int dy = (int) (mLastY - e.getY());
                    mLastY -= dy;
                    scrollBy(0, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the list stops at once and goes idle; RecyclerView would fling on a
                // fast release and report SCROLL_STATE_SETTLING until the fling ends.
                if (mDragging) {
                    mDragging = false;
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                l.onScrollStateChanged(this, state);
            }
        }
    }

    // ---- layout params

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams()
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return mLayout != null ? mLayout.generateLayoutParams(getContext(), attrs) : new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return mLayout != null ? mLayout.generateLayoutParams(p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (mLayout == null || mLayout.checkLayoutParams((LayoutParams) p));
    }

    // ---- nested types

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder mViewHolder;
        int mSpanIndex = NO_POSITION;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> mRecyclerViews = new ArrayList<>(1);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onViewRecycled(VH holder) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) {
                rv.dataChanged(0, -1);
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) {
                rv.dataChanged(position, 1);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;
        boolean mInvalid;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            // A holder marked invalid by notifyDataSetChanged or notifyItemChanged still reports
            // its old position until it is bound again, unlike RecyclerView, which gives
            // NO_POSITION for an invalid holder.
            return mOwner == null ? NO_POSITION : mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public abstract LayoutParams generateDefaultLayoutParams();

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            return lp instanceof ViewGroup.MarginLayoutParams
                    ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
        }

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        /**
         * The base class fills the rows itself here; in the library the base onLayoutChildren only
         * logs an error and each layout manager must override it.
         */
        public void onLayoutChildren(Recycler recycler, State state) {
            if (mRecyclerView != null) {
                mRecyclerView.fill();
            }
        }

        public boolean canScrollVertically() {
            return false;
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getItemCount() {
            Adapter a = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return a == null ? 0 : a.getItemCount();
        }

        int lanes() {
            return 1;
        }

        boolean staggered() {
            return false;
        }

        int spanSizeOf(int position, LayoutParams lp) {
            return 1;
        }

        /** First or last shown (or wholly shown) row, in one lane or (lane < 0) in all of them. */
        int findVisible(boolean fromStart, boolean completely, int lane) {
            RecyclerView rv = mRecyclerView;
            int n = rv == null ? 0 : rv.getChildCount();
            for (int k = 0; k < n; k++) {
                View c = rv.getChildAt(fromStart ? k : n - 1 - k);
                LayoutParams lp = (LayoutParams) c.getLayoutParams();
                if (lane >= 0 && lp.mSpanIndex >= 0 && lp.mSpanIndex != lane) {
                    continue;
                }
                int top = rv.getPaddingTop();
                int bottom = rv.getHeight() - rv.getPaddingBottom();
                // The bounds are the view's own edges and always the padded area, while
                // LinearLayoutManager counts decoration insets and margins and uses the padding
                // only when clipToPadding is set.
                if (completely ? c.getTop() >= top && c.getBottom() <= bottom : c.getBottom() > top && c.getTop() < bottom) {
                    return lp.mViewHolder.getLayoutPosition();
                }
            }
            return NO_POSITION;
        }
    }

    public final class Recycler {
        final SparseArray<ArrayList<ViewHolder>> mPool = new SparseArray<>();

        ViewHolder take(int type) {
            ArrayList<ViewHolder> list = mPool.get(type);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }

        void put(ViewHolder h) {
            ArrayList<ViewHolder> list = mPool.get(h.mItemViewType);
            if (list == null) {
                list = new ArrayList<>();
                mPool.put(h.mItemViewType, list);
            }
            if (list.size() < 5) {
                list.add(h);
            }
        }
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public abstract static class ItemAnimator {
    }
}
