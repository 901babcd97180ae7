/*
 * Opens the order behind a tapped ware in the search results, choosing the target from the order's
 * redirect protocol type. M opens a web page, Native opens the order detail screen and openApp
 * opens a URI. Other types and a null protocol do nothing.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import android.os.Bundle;

import com.jd.lib.ordercenter.core.model.Order;
import com.jd.lib.ordercenter.core.model.RedirectProtocol;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.common.deeplinkhelper.DeepLinkOrderCenterHelper;
import com.weltetia.global.bundles.ordercenter.orderlist.adapter.WareListAdapter;
import com.weltetia.jdsdk.utils.NetUtils;

import order.navigation.JumpUtils;

class SearchOrderItemListener implements WareListAdapter.OnWareClickListener {

	final MyOrderSearchActivity activity;

	SearchOrderItemListener(MyOrderSearchActivity myOrderSearchActivity) {
		this.activity = myOrderSearchActivity;
	}

	@Override
	public void onWareClick(WareInfo wareInfo, Order order, int orderIndex) {
		//点击
		String testId = activity.getPresenter().getCacheText();
		// A null order is ignored. Virtual orders open only while the device is online; other
		// orders open whatever the network state.
		if (order != null && (!order.virtualOrder || !NetUtils.isOffNetwork())) {
			RedirectProtocol redirectProtocol = order.redirectProtocol;
			if (redirectProtocol != null) {
				String type = redirectProtocol.type;
				if ("M".equals(type)) {
					JumpUtils.openWeb(activity, order.redirectProtocol.url);
				} else if ("Native".equals(type)) {
					Bundle bundle = new Bundle();
					bundle.putString("orderId", order.getOrderId());
					bundle.putBoolean("isNew", true);
					// The presenter's cached text is sent as testId next to the order id. 0 is the
					// request code for the detail screen.
					bundle.putString("testId", testId);
					bundle.putString("function", "completedOrderList");
					bundle.putBoolean("autoOpenEVoucher", false);
					DeepLinkOrderCenterHelper.startOrderDetailForResult(activity, bundle, 0);
				} else if ("openApp".equals(type)) {
					JumpUtils.openUri(activity, order.redirectProtocol.url);
				}
			}
		}
	}
}
