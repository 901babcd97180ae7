// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX is not served by the
// registries): rows of spanCount equal cells, each row as high as its tallest cell.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    int lanes() {
        return mSpanCount;
    }
}
