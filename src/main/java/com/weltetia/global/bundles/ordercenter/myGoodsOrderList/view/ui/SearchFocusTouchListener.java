package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Switches the search input into editable, focused mode on touch, hiding the search bar.
 */
class SearchFocusTouchListener implements View.OnTouchListener {
    final SearchTitleView titleView;

    SearchFocusTouchListener(SearchTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        titleView.searchInput.setFocusableInTouchMode(true);
        titleView.searchInput.setFocusable(true);
        titleView.searchBar.setVisibility(View.GONE);
        titleView.searchInput.requestFocus();
        // Returning false lets the touch continue to the input's own handling, for example placing
        // the cursor.
        return false;
    }
}
