/*
 * Click handler that jumps the list to its first row and hides the top image; clicks are ignored
 * while the list is still scrolling.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.view.View;

/**
 * Scroll to Top, hide {@link NewOrderDetailActivity#headerImage}
 */
class ScrollToTopListener implements View.OnClickListener {

    NewOrderDetailActivity activity;

    ScrollToTopListener(NewOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.hasScrolled) {
            activity.recyclerView.scrollToPosition(0);
            activity.headerImage.setVisibility(View.INVISIBLE);
        }
    }
}
