/*
 * Click handler for the back-to-top button: it jumps the fragment's list to its first row and
 * hides the button.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment;

import android.view.View;

class BackToTopClickListener implements View.OnClickListener {

    final OrderListFragment fragment;

    BackToTopClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when no adapter is set, the list has no rows, or the list is being
        // dragged or flung, as ListScrollListener tracks in userScrolling.
        if (fragment.orderListView.getAdapter() == null || fragment.orderListView.getAdapter().getCount() <= 0 || fragment.userScrolling) {
            return;
        }
        fragment.orderListView.setSelection(0);
        fragment.backToTopButton.setVisibility(View.INVISIBLE);
    }
}
