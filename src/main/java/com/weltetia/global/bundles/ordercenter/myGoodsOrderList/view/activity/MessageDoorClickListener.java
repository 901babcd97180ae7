/*
 * Click listener for the message entry view that keeps no reference to the activity it is given
 * and takes no action on click.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import com.weltetia.common.messagecenter.view.GlobalNoTitleMessageDoorView;

class MessageDoorClickListener implements GlobalNoTitleMessageDoorView.MessageClickListener {

	MessageDoorClickListener(MyOrderListActivity activity) {
	}

	@Override
	public void OnMessageClick() {

	}
}
