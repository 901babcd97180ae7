package com.weltetia.global.bundles.ordercenter.refund.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Clears the row selection when the list moves. The one-element arrays are state shared with the
 * creator.
 */
class ScrollSyncListener extends RecyclerView.OnScrollListener {
    final RefundFormAdapter adapter;
    final int[] scrollState;
    final RefundFormAdapter.SelectionHolder holder;
    final int[] lastPosition;
    final BankAccountAdapter bankAccountAdapter;

    ScrollSyncListener(RefundFormAdapter adapter, int[] scrollState, RefundFormAdapter.SelectionHolder holder,
                       int[] lastPosition, BankAccountAdapter bankAccountAdapter) {
        this.adapter = adapter;
        this.scrollState = scrollState;
        this.holder = holder;
        this.lastPosition = lastPosition;
        this.bankAccountAdapter = bankAccountAdapter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState[0] = newState;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Acts only while the list is dragging or settling and dy differs from the previous dy by more than 5.
        // For example, a previous dy of 0 and a new dy of 8 clears the selection, but 3 does not.
        if (holder.index != RecyclerView.NO_POSITION &&
                scrollState[0] != RecyclerView.SCROLL_STATE_IDLE &&
                Math.abs(dy - lastPosition[0]) > 5) {
            holder.index = RecyclerView.NO_POSITION;
            bankAccountAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
        // This stores the last scroll delta, not a position.
        lastPosition[0] = dy;
    }
}
