/*
 * Forwards a click on a form row to the screen by casting the adapter's context to ApplyRefundView
 * and asking it to update the bound item. The position is fixed when the listener is created, and
 * the context must implement ApplyRefundView.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.view.View;

import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.FormItem;
import com.weltetia.global.bundles.ordercenter.refund.apply.ApplyRefundView;

class ItemSelectClickListener implements View.OnClickListener {
    final RefundFormAdapter adapter;
    final FormItem item;
    final int position;

    ItemSelectClickListener(RefundFormAdapter adapter, FormItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((ApplyRefundView) adapter.context).updateFormItem(item, position);
    }
}
