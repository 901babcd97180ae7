/*
 * Forwards each click on its view to the order list activity's onTitleBack.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {

	final MyOrderListActivity activity;

	TitleBackClickListener(MyOrderListActivity myOrderListActivity) {
		this.activity = myOrderListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onTitleBack();
	}
}
