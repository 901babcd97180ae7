/*
 * Hides the soft keyboard whenever the search screen's pull-to-refresh wrapper is touched, and
 * returns false so the touch still reaches the view's normal handling.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import android.view.MotionEvent;
import android.view.View;

import order.navigation.JumpUtils;

class KeyboardTouchListener implements View.OnTouchListener {
	final MyOrderSearchActivity activity;

	KeyboardTouchListener(MyOrderSearchActivity myOrderSearchActivity) {
		this.activity = myOrderSearchActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		JumpUtils.hideKeyboard(v, activity);
		return false;
	}
}
