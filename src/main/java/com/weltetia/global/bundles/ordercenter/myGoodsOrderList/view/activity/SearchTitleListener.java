package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OnSearchActionListener;

class SearchTitleListener implements OnSearchActionListener {
	final MyOrderSearchActivity activity;

	SearchTitleListener(MyOrderSearchActivity myOrderSearchActivity) {
		this.activity = myOrderSearchActivity;
	}

	@Override
	public void onSearchSubmitted(String text, String mode) {
		MyOrderSearchActivity.performSearch(activity, text);
	}

	/**
	 * The clear button leaves the screen through onTitleBack.
	 */
	@Override
	public void onClearClicked() {
		activity.onTitleBack();
	}

	/**
	 * Fires on both gaining and losing focus; the current results are dropped only on gaining it.
	 */
	@Override
	public void onFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			MyOrderSearchActivity.clearSearch(activity);
		}
	}
}
