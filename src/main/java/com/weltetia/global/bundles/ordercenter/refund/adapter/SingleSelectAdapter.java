/*
 * Base for list adapters that keep one checked row and report each check or uncheck to a listener
 * set through setListener.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.widget.BaseAdapter;

public abstract class SingleSelectAdapter extends BaseAdapter {
    protected SelectionListener listener;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean checkState);
    }
}
