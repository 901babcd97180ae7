/*
 * Generic adapter base that holds a list of items and an enabled flag for subclasses; it counts
 * and fetches items, tolerating a null list, and leaves views to subclasses.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * list base adapter
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    List<T> items;
    protected boolean enabled = true;

    public ListBaseAdapter(List<T> items, boolean enabled) {
        super();
        this.items = items;
        this.enabled = enabled;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}
