/*
 * On click, asks RefundFormAdapter to show its single-button dialog, the same dialog
 * SecondaryActionClickListener opens.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    final RefundFormAdapter adapter;

    ExpandClickListener(RefundFormAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        RefundFormAdapter.showSingleButtonDialog(adapter);
    }
}
