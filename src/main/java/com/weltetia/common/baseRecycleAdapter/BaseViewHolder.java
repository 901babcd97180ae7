/*
 * Wraps one row's view for a RecyclerView adapter and caches child views by id, so each found view
 * is looked up with findViewById only once. Every setter goes through getView and then returns the
 * holder, so calls can be chained, as in holder.setText(a, x).setVisible(b, false). When an id is
 * not found, the cache stores null, and SparseArray.get treats that as missing, so the next call
 * searches again.
 */
package com.weltetia.common.baseRecycleAdapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that finds the row's views by id once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps view id to child view, filled lazily by getView and kept for the life of the holder.
     */
    private final SparseArray<View> views = new SparseArray<>();

    /**
     * The row's view.
     */
    public View convertView;

    public BaseViewHolder(View view) {
        super(view);
        convertView = view;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The caller's expected type decides T, so a view of another type fails with
     * ClassCastException where the result is used, for example setText on an ImageView id; an id
     * that is not found gives null and then a NullPointerException in the setters.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * VISIBLE or INVISIBLE; an invisible view keeps its space.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
