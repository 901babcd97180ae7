package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.view.MotionEvent;
import android.view.View;

import order.navigation.JumpUtils;

/**
 * Hides the soft keyboard whenever the history view is touched.
 */
class SearchHistoryTouchListener implements View.OnTouchListener {
    final SearchHistoryView historyView;

    SearchHistoryTouchListener(SearchHistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        JumpUtils.hideKeyboard(v, historyView.getContext());
        // False keeps the touch event flowing, so taps and scrolling still work.
        return false;
    }
}
