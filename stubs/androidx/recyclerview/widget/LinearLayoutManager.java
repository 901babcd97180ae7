// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX is not served by the
// registries): one lane of rows, stacked from the top; RecyclerView does the layout.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private int mOrientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Other orientations only stop vertical scrolling here; rows still stack top down, where
     * LinearLayoutManager lays them side by side.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true, false, -1);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisible(true, true, -1);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false, false, -1);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true, -1);
    }
}
