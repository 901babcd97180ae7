/*
 * Handles taps on the order list's tab view: selecting a tab switches the activity's tab layout,
 * and reselecting opens the order search screen for the current vendor.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import android.content.Intent;

import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderTabView;

class OrderListSearchListener implements OrderTabView.OnTabSelectListener {
	final MyOrderListActivity activity;

	OrderListSearchListener(MyOrderListActivity myOrderListActivity) {
		this.activity = myOrderListActivity;
	}

	@Override
	public void onTabSelected(int index) {
		MyOrderListActivity.switchTabLayout(activity, index);
	}

	@Override
	public void onTabReselected() {
		// The search screen reads venderId from this extra, and on finish it may return RESULT_OK
		// with refresh_list. 1 is the request code.
		String venderId = activity.venderId;
		Intent intent = new Intent(activity, MyOrderSearchActivity.class);
		intent.putExtra("venderId", venderId);
		activity.startActivityForResultNoException(intent, 1);
	}
}
