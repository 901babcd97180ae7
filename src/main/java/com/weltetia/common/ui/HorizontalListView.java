/*
 * Lays an adapter's item views side by side in one horizontal LinearLayout inside the scroll view,
 * and keeps that container in step with the adapter through a DataSetObserver. fillItems builds
 * the items when setAdapter is called and whenever the adapter reports a change, reusing existing
 * children as convert views. A GestureDetector turns a single tap into performClick while drags
 * still scroll.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of a ListAdapter's views, rebuilt when the adapter's data changes.
 * A tap anywhere on the row (not consumed by an item) reaches the row's OnClickListener.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout itemContainer;
    private final GestureDetector tapDetector;
    private ListAdapter adapter;
    private int dividerWidth;

    /**
     * Change and invalidation rebuild the row the same way; the observer is registered only on the
     * current adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView takes a single child, so every item goes into this container; its
        // wrap-content width lets it grow wider than the view and scroll.
        addView(itemContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter is unregistered first so its later changes no longer rebuild this
            // row.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Clearing the children keeps the old adapter's views from being handed to the new adapter
        // as convert views.
        itemContainer.removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillItems();
    }

    /** Space in pixels between two items. */
    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        // Starts at 1 because the first item never gets a left margin. Existing items are updated
        // in place, and items that fillItems adds later pick up the stored width.
        for (int i = 1; i < itemContainer.getChildCount(); i++) {
            View child = itemContainer.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.leftMargin = dividerWidth;
            child.setLayoutParams(params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so every event still reaches the scroll view's own
        // handling.
        tapDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    /** Recycles the current item views as convert views. */
    private void fillItems() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Child i is offered as the convert view for position i; positions beyond the current
            // children get null.
            View old = i < itemContainer.getChildCount() ? itemContainer.getChildAt(i) : null;
            View item = adapter.getView(i, old, itemContainer);
            // A reused view is already in place with its margin, so it is left untouched.
            if (item == old) {
                continue;
            }
            if (old != null) {
                itemContainer.removeViewAt(i);
            }
            // addView throws for a view that still has a parent, so a view that getView returns
            // attached elsewhere is detached first.
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            LinearLayout.LayoutParams params;
            ViewGroup.LayoutParams given = item.getLayoutParams();
            if (given != null) {
                // Only width and height are carried over into new LinearLayout params, and the
                // left margin is then set here.
                params = new LinearLayout.LayoutParams(given.width, given.height);
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.leftMargin = i > 0 ? dividerWidth : 0;
            itemContainer.addView(item, i, params);
        }
        // Trailing children beyond the adapter's count are dropped from the end. With 5 children
        // and a count of 3, positions 4 and then 3 are removed.
        while (itemContainer.getChildCount() > count) {
            itemContainer.removeViewAt(itemContainer.getChildCount() - 1);
        }
    }
}
