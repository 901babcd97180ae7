package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import com.weltetia.global.bundles.ordercenter.common.NewCloudTagLayout;

/**
 * Turns a tag tap into a history callback with the tapped word and its position.
 */
class SearchHistoryTagListener implements NewCloudTagLayout.OnTagClickListener {
    final SearchHistoryView historyView;

    SearchHistoryTagListener(SearchHistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    public void onTagClick(int position) {
        // The size check drops taps beyond the list; with 3 words, position 3 is ignored.
        if (historyView.historyListener != null && historyView.historyWords != null && historyView.historyWords.size() > position) {
            historyView.historyListener.onHistoryClick(historyView.historyWords.get(position), position);
        }
    }
}
