/*
 * Starts a presenter refresh on each pull-to-refresh, using the search activity's refreshing flag
 * to ignore pulls while one is running. showOrders clears that flag.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

	final MyOrderSearchActivity activity;

	RefreshListener(MyOrderSearchActivity myOrderSearchActivity) {
		this.activity = myOrderSearchActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<RecyclerView> view) {
		if (activity.refreshing) {
			return;
		}
		activity.refreshing = true;
		activity.getPresenter().refresh();
		// Fallback that ends the pull indicator, posted with 10000 as its second argument, in case
		// showOrders does not end it. It leaves refreshing unchanged.
		this.activity.post(new Runnable() {
			@Override
			public void run() {
				activity.pullToRefresh.onRefreshComplete();
			}
		}, 10000);
	}
}
