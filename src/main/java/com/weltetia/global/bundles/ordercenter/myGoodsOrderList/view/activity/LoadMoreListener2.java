/*
 * Passes the ware adapter's load-more request to the search screen's presenter, which is asked for
 * the next page each time the adapter needs more.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

class LoadMoreListener2 implements BaseQuickAdapter.RequestLoadMoreListener {
	final MyOrderSearchActivity activity;

	LoadMoreListener2(MyOrderSearchActivity myOrderSearchActivity) {
		this.activity = myOrderSearchActivity;
	}

	@Override
	public void onLoadMoreRequested() {
		activity.getPresenter().loadNextPage();
	}
}
