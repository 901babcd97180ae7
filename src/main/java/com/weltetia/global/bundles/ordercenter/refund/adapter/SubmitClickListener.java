/*
 * On click, opens the image picker by casting the adapter's context to ApplyRefundView, so that
 * context must implement the interface.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.view.View;

import com.weltetia.global.bundles.ordercenter.refund.apply.ApplyRefundView;

class SubmitClickListener implements View.OnClickListener {

    final RefundFormAdapter adapter;

    SubmitClickListener(RefundFormAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((ApplyRefundView) adapter.context).showImagePicker();
    }
}
