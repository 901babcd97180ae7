/*
 * When a tab is picked, jumps the view pager to the same index without animation, reloads the
 * extra order info through the presenter and stores the index as a string.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderListTabLayout;

class OrderListTabListener implements OrderListTabLayout.TabSelectListener {
	final MyOrderListActivity activity;

	OrderListTabListener(MyOrderListActivity myOrderListActivity) {
		this.activity = myOrderListActivity;
	}

	@Override
	public void onTabSelected(OrderListTabLayout.TabItem tab, int index) {
		activity.viewPager.setCurrentItem(index, false);
		activity.getPresenter().loadExtOrderInfo();
		activity.secondTabIndex = String.valueOf(index);
	}
}
