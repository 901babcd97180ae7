/*
 * On click, asks RefundFormAdapter to show its single-button dialog, the same dialog
 * ExpandClickListener opens.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.view.View;

class SecondaryActionClickListener implements View.OnClickListener {
    final RefundFormAdapter adapter;

    SecondaryActionClickListener(RefundFormAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        RefundFormAdapter.showSingleButtonDialog(adapter);
    }
}
