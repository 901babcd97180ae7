/*
 * Clears the selected bank-account row when a touch lands on a different row of the watched list.
 * It only observes: onInterceptTouchEvent returns false, so the rows still receive the touch.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    final RefundFormAdapter adapter;
    final RefundFormAdapter.SelectionHolder holder;
    final BankAccountAdapter bankAccountAdapter;

    RecyclerTouchListener(RefundFormAdapter adapter, RefundFormAdapter.SelectionHolder holder, BankAccountAdapter bankAccountAdapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.bankAccountAdapter = bankAccountAdapter;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        int position = rv.getChildLayoutPosition(rv.findChildViewUnder(e.getX(), e.getY()));
        // Nothing is cleared while no row is selected. Example: with row 2 selected, a touch on
        // row 5 redraws row 2 and resets the selection.
        if (position != holder.index && holder.index != RecyclerView.NO_POSITION) {
            // Redrawn before the index is reset, while holder.index still names the old row.
            adapter.notifyItemChanged(holder.index);
            holder.index = RecyclerView.NO_POSITION;
            bankAccountAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
