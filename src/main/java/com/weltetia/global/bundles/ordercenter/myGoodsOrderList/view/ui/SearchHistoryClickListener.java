package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.view.View;

/**
 * Clicks are passed to SearchHistoryView.clearHistory on the wrapped history view.
 */
class SearchHistoryClickListener implements View.OnClickListener {
    final SearchHistoryView historyView;

    SearchHistoryClickListener(SearchHistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    public void onClick(View v) {
        SearchHistoryView.clearHistory(historyView);
    }
}
