// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX is not served by the registries):
// shows the current page of its PagerAdapter full size and keeps the pages within the offscreen
// limit (1) on either side of it, laid out beside it; setCurrentItem switches pages (without
// animation or swiping) and tells the OnPageChangeListeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewPager extends ViewGroup {
    private PagerAdapter mAdapter;
    private int mCurItem;
    /**
     * Fixed at 1 in this stub. The real ViewPager starts at 1 but lets setOffscreenPageLimit
     * change it.
     */
    private final int mOffscreenPageLimit = 1;
    private final ArrayList<Object[]> mItems = new ArrayList<>(); // {Integer position, Object page}
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private boolean mFirstLayout = true;
    private boolean mPopulating;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.startUpdate(this);
            for (Object[] item : mItems) {
                mAdapter.destroyItem(this, (Integer) item[0], item[1]);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            mCurItem = 0;
        }
        mAdapter = adapter;
        if (adapter != null && !mFirstLayout) {
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * The smoothScroll flag is ignored here, so the page always switches at once. The real
     * ViewPager animates the move when the flag is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (item == mCurItem && !mItems.isEmpty()) {
            return;
        }
        boolean changed = item != mCurItem;
        mCurItem = item;
        if (!mFirstLayout) {
            populate();
            layoutPages();
        }
        requestLayout();
        if (changed) {
            // Only onPageSelected is called in this stub. The real ViewPager also reports
            // onPageScrolled and onPageScrollStateChanged as the pages move.
            for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
                l.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    /** Makes the pages around the current one and drops the others. */
    void populate() {
        if (mAdapter == null || mPopulating) {
            return;
        }
        mPopulating = true;
        try {
            int start = Math.max(0, mCurItem - mOffscreenPageLimit);
            int end = Math.min(mAdapter.getCount() - 1, mCurItem + mOffscreenPageLimit);
            mAdapter.startUpdate(this);
            for (Iterator<Object[]> it = mItems.iterator(); it.hasNext(); ) {
                Object[] item = it.next();
                int pos = (Integer) item[0];
                if (pos < start || pos > end) {
                    it.remove();
                    mAdapter.destroyItem(this, pos, item[1]);
                }
            }
            for (int pos = start; pos <= end; pos++) {
                if (itemAt(pos) == null) {
                    mItems.add(new Object[]{pos, mAdapter.instantiateItem(this, pos)});
                }
            }
            Object[] cur = itemAt(mCurItem);
            mAdapter.setPrimaryItem(this, mCurItem, cur == null ? null : cur[1]);
            mAdapter.finishUpdate(this);
        } finally {
            mPopulating = false;
        }
    }

    private Object[] itemAt(int position) {
        for (Object[] item : mItems) {
            if ((Integer) item[0] == position) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        populate();
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutPages();
        mFirstLayout = false;
    }

    /** Puts the current page in view and the others beside it, a page width per position. */
    private void layoutPages() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int offset = 0;
            for (Object[] item : mItems) {
                if (mAdapter.isViewFromObject(child, item[1])) {
                    offset = ((Integer) item[0] - mCurItem) * w;
                }
            }
            int left = getPaddingLeft() + offset;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFirstLayout = true;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
