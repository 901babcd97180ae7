/*
 * Copies the displayed order id to the clipboard on a long press, using the string resource passed
 * with it.
 */
package com.weltetia.global.bundles.ordercenter.myOrderDetail.view.activity;

import order.navigation.CartHelper;

import android.view.View;

import com.weltetia.global.bundles.ordercenter.feature.R;

class CancelTitleLongClickListener implements View.OnLongClickListener {
    final CancelProgressActivity activity;

    CancelTitleLongClickListener(CancelProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        CartHelper.copyToClipboard(activity.getThisActivity(), activity.orderIdText.getText().toString(), activity.getString(R.string.fx));
        // Returning true consumes the long press, so no click or other handling follows.
        return true;
    }
}
