// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (AndroidX is not served by
// the registries): spanCount columns, each row going to the shortest column; full-span rows
// start below all columns.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    private final int mSpanCount;
    private final int mOrientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = Math.max(1, spanCount);
        mOrientation = orientation;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public int[] findFirstVisibleItemPositions(int[] into) {
        return find(into, true, false);
    }

    public int[] findFirstCompletelyVisibleItemPositions(int[] into) {
        return find(into, true, true);
    }

    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        return find(into, false, true);
    }

    private int[] find(int[] into, boolean first, boolean completely) {
        if (into == null) {
            into = new int[mSpanCount];
        } else if (into.length < mSpanCount) {
            throw new IllegalArgumentException("Provided int[]'s size must be more than or equal to span count. Expected:"
                    + mSpanCount + ", array size:" + into.length);
        }
        for (int i = 0; i < mSpanCount; i++) {
            into[i] = findVisible(first, completely, i);
        }
        return into;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    int lanes() {
        return mSpanCount;
    }

    @Override
    boolean staggered() {
        return true;
    }

    @Override
    int spanSizeOf(int position, RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams && ((LayoutParams) lp).mFullSpan ? mSpanCount : 1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Always MATCH_PARENT wide and WRAP_CONTENT tall in this stub, whatever the orientation.
        // The real StaggeredGridLayoutManager swaps the two for a horizontal layout.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        boolean mFullSpan;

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

        public void setFullSpan(boolean fullSpan) {
            mFullSpan = fullSpan;
        }

        /** The column of this row, or -1 for a full-span row. */
        public final int getSpanIndex() {
            return mSpanIndex;
        }
    }
}
