package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import com.weltetia.global.bundles.ordercenter.orderlist.adapter.OrderListPagerAdapter;

class OrderListLoadListener implements OrderListPagerAdapter.TitleCallback {

	final MyOrderListActivity activity;

	OrderListLoadListener(MyOrderListActivity myOrderListActivity) {
		this.activity = myOrderListActivity;
	}

	/**
	 * Any title change reloads the extra order info, and the text itself is ignored.
	 */
	@Override
	public void onTitleChanged(String text) {
		activity.getPresenter().loadExtOrderInfo();
	}
}
