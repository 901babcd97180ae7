/*
 * Scroll listener that drives two pieces of fragment state. The back-to-top button shows once the
 * list has scrolled past its first rows. userScrolling records whether a drag or fling is under
 * way, and BackToTopClickListener reads that flag.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final OrderListFragment fragment;

    ListScrollListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The test is strict: a first visible index of 6 or more shows the button, and 0 to 5
        // hides it, which includes the state right after a jump to row 0.
        if (firstVisibleItem > 5) {
            fragment.backToTopButton.setVisibility(View.VISIBLE);
        } else {
            fragment.backToTopButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scroll and fling both set the flag, and only the idle state clears it.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                fragment.userScrolling = true;
                break;
            case SCROLL_STATE_IDLE:
                fragment.userScrolling = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.userScrolling = true;
        }
    }
}
