/*
 * Collapses the search title with empty text whenever the result list is touched, and returns
 * false so the list still handles the touch and scrolls.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
	final MyOrderSearchActivity activity;

	SearchTouchListener(MyOrderSearchActivity myOrderSearchActivity) {
		this.activity = myOrderSearchActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.searchTitleView != null) {
			activity.searchTitleView.collapseSearch("");
		}
		return false;
	}
}
