package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.view.View;

/**
 * Forwards a clear tap to the title view's search listener, when one is set.
 */
class SearchTitleClearListener implements View.OnClickListener {
    final SearchTitleView titleView;

    SearchTitleClearListener(SearchTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (titleView.searchListener != null) {
            titleView.searchListener.onClearClicked();
        }
    }
}
