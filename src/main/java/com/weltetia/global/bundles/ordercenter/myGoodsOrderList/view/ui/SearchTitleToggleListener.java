package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.view.View;

/**
 * A single control with two roles, chosen by the search button's visibility.
 */
class SearchTitleToggleListener implements View.OnClickListener {
    final SearchTitleView titleView;

    SearchTitleToggleListener(SearchTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        // If the button is absent or not GONE, the view is in editing mode, so the click empties
        // the input and hides the clear button.
        if (titleView.searchButton == null || titleView.searchButton.getVisibility() != View.GONE) {
            titleView.searchInput.setText("");
            titleView.clearButton.setVisibility(View.GONE);
            return;
        }
        // Otherwise it enters editing mode the same way SearchFocusTouchListener does.
        titleView.searchInput.setFocusableInTouchMode(true);
        titleView.searchInput.setFocusable(true);
        titleView.searchBar.setVisibility(View.GONE);
        titleView.searchInput.requestFocus();
    }
}
