/*
 * Reruns a search when a history entry is tapped by passing its text to performSearch, which
 * records the text in history again. The position is unused.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.SearchHistoryView;

class SearchHistoryListener implements SearchHistoryView.HistoryClickListener {
	final MyOrderSearchActivity activity;

	SearchHistoryListener(MyOrderSearchActivity myOrderSearchActivity) {
		this.activity = myOrderSearchActivity;
	}

	@Override
	public void onHistoryClick(String text, int position) {
		MyOrderSearchActivity.performSearch(activity, text);
	}
}
