/*
 * Scrolls the search list back to the top when the back-to-top button is clicked. scrollToTop
 * skips this while a scroll is in progress.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

	final MyOrderSearchActivity activity;
	SearchButtonClickListener(MyOrderSearchActivity myOrderSearchActivity) {
		this.activity = myOrderSearchActivity;
	}

	@Override
	public void onClick(View v) {
		activity.scrollToTop();
	}
}
