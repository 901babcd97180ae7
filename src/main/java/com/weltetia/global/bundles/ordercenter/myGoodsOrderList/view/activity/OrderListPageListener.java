/*
 * Keeps the tab strips of MyOrderListActivity in step with its view pager by selecting the tab
 * whose index matches each newly selected page. Scroll callbacks are ignored.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import androidx.viewpager.widget.ViewPager;

class OrderListPageListener implements ViewPager.OnPageChangeListener {

	final MyOrderListActivity activity;

	OrderListPageListener(MyOrderListActivity myOrderListActivity) {
		this.activity = myOrderListActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// orderType 2 selects on the second tab layout. Otherwise, or when that layout is null,
		// the main order tab layout is used.
		if (activity.orderType == 2 && activity.secondTabLayout != null) {
			activity.secondTabLayout.selectTab(position);
		} else if (activity.orderTabLayout != null) {
			activity.orderTabLayout.selectTab(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
